/*
 * Runs a five-round comparison of five lines of random length. In the background it draws five
 * distinct length factors from a pool chosen by the level, and records the shortest or the longest
 * as the answer. On the UI side it writes the question and gives each factor and a theme color to
 * one of the five line views. The same round-parity test picks both the question and targetFactor,
 * so prepareInBackground must run before onLevelPrepared and useHint. The hint hides two of the
 * lines that do not hold targetFactor.
 */
package app.accuracy

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import android.view.View.INVISIBLE
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R
import kotlin.math.max
import kotlin.math.min
import presenters.ask
import presenters.accuracyLine1
import presenters.accuracyLine2
import presenters.accuracyLine3
import presenters.accuracyLine4
import presenters.accuracyLine5

class Accuracy8LineLevel(
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
) : AbstractLevelPresenter(
    executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, 
    cloudUserProfileFactory, leaderboardFactory, levelsUseCaseFactory, localUserProfileFactory
) {

    /**
     * Length factors for the five line views, each a fraction below 1 drawn in
     * prepareInBackground; level numbers outside 1 to 5 leave them unchanged.
     */
    private var firstFactor = 0f
    private var secondFactor = 0f
    private var thirdFactor = 0f
    private var fourthFactor = 0f
    private var fifthFactor = 0f
    /**
     * The factor the player must pick: the minimum of the five when the round asks for the lowest,
     * otherwise the maximum; useHint matches the line views against it.
     */
    var targetFactor = 0f

    val optionCount: Int
        get() = 5

    val stepCount: Int
        get() = 5
    /**
     * One round per step, so the level plays five rounds.
     */
    override fun roundsCount(): Int = stepCount

    val rotationSteps: Int
        get() = 1

    /** Even rounds ask for the smallest line, odd ones for the largest (as the net level 14 / 32 asks). */
    fun isLowerIsBetter(): Boolean = isEvenRound()

    override fun prepareInBackground() {
        val list = mutableListOf<Int>()

        // Each branch fills a pool of distinct whole numbers, shuffles it and scales the first
        // five entries; because the pool entries are distinct, the five factors differ and exactly
        // one line holds targetFactor.
        when (levelNumber) {
            // The pool is 1 to 8 divided by 10, giving factors from 0.1 to 0.8 in steps of 0.1.
            1 -> {
                var i = 1
                while (i < 9) {
                    list.add(i)
                    i++
                }
                list.shuffle()
                firstFactor = list[0].toFloat() / 10f
                secondFactor = list[1].toFloat() / 10f
                thirdFactor = list[2].toFloat() / 10f
                fourthFactor = list[3].toFloat() / 10f
                fifthFactor = list[4].toFloat() / 10f
            }
            // The pool 30, 35, ..., 60 has seven entries, so only two go unused; factors range
            // from 0.30 to 0.60.
            2 -> {
                for (i in 30..60 step 5) {
                    list.add(i)
                }
                list.shuffle()
                firstFactor = list[0].toFloat() / 100f
                secondFactor = list[1].toFloat() / 100f
                thirdFactor = list[2].toFloat() / 100f
                fourthFactor = list[3].toFloat() / 100f
                fifthFactor = list[4].toFloat() / 100f
            }
            // The pool 45 to 75 in steps of 3 has eleven entries, giving factors from 0.45 to 0.75
            // that are three hundredths apart.
            3 -> {
                for (i in 45..75 step 3) {
                    list.add(i)
                }
                list.shuffle()
                firstFactor = list[0].toFloat() / 100f
                secondFactor = list[1].toFloat() / 100f
                thirdFactor = list[2].toFloat() / 100f
                fourthFactor = list[3].toFloat() / 100f
                fifthFactor = list[4].toFloat() / 100f
            }
            // The pool runs 50, 53, ..., 68, because the step of 3 never lands on 70; that is
            // seven entries, giving factors from 0.50 to 0.68.
            4 -> {
                for (i in 50..70 step 3) {
                    list.add(i)
                }
                list.shuffle()
                firstFactor = list[0].toFloat() / 100f
                secondFactor = list[1].toFloat() / 100f
                thirdFactor = list[2].toFloat() / 100f
                fourthFactor = list[3].toFloat() / 100f
                fifthFactor = list[4].toFloat() / 100f
            }
            // The pool holds the twelve consecutive values 46 to 57, so lines can differ by only
            // 0.01, the closest spacing of any level.
            5 -> {
                var i = 46
                while (i < 58) {
                    list.add(i)
                    i++
                }
                list.shuffle()
                firstFactor = list[0].toFloat() / 100f
                secondFactor = list[1].toFloat() / 100f
                thirdFactor = list[2].toFloat() / 100f
                fourthFactor = list[3].toFloat() / 100f
                fifthFactor = list[4].toFloat() / 100f
            }
        }

        // Example: factors 0.50, 0.53, 0.47, 0.56 and 0.49 give 0.47 on a lowest round and 0.56 on
        // a highest round.
        targetFactor = if (isLowerIsBetter()) {
            min(min(min(firstFactor, secondFactor), min(thirdFactor, fourthFactor)), fifthFactor)
        } else {
            max(max(max(firstFactor, secondFactor), max(thirdFactor, fourthFactor)), fifthFactor)
        }
    }

    override fun onLevelPrepared() {
        // The prompt uses the same parity test as targetFactor, so the text and the answer always
        // agree.
        view.ask = if (!isLowerIsBetter()) {
            StringResources.getString(R.string.ask_find_highest)
        } else {
            StringResources.getString(R.string.ask_find_lowest)
        }

        // Each line view gets its own factor and a fixed theme color, so the colors tell the lines
        // apart but carry no hint of the answer.
        view.accuracyLine1.factor = firstFactor
        view.accuracyLine1.color = ThemeResources.colorCardFront

        view.accuracyLine2.factor = secondFactor
        view.accuracyLine2.color = ThemeResources.colorCardBack

        view.accuracyLine3.factor = thirdFactor
        view.accuracyLine3.color = ThemeResources.defaultColor

        view.accuracyLine4.factor = fourthFactor
        view.accuracyLine4.color = ThemeResources.colorTextSecondary

        view.accuracyLine5.factor = fifthFactor
        view.accuracyLine5.color = ThemeResources.colorButton
    }

    override fun useHint() {
        super.useHint()

        val factor = targetFactor

        // Budget of lines to hide: with five lines and one target, two of the four wrong lines are
        // hidden and two stay visible.
        var countAllowed = 2
        val list = arrayListOf(
            view.accuracyLine1,
            view.accuracyLine2,
            view.accuracyLine3,
            view.accuracyLine4,
            view.accuracyLine5
        )
        // Shuffling means a different random pair of wrong lines disappears each time the hint is
        // used.
        list.shuffle()

        for (accuracyLine in list) {
            // Exact float equality holds here because targetFactor was copied from the same factor
            // values that were assigned to the views.
            if (accuracyLine.factor == factor) {
                //don't hide this
            } else {
                countAllowed--
                accuracyLine.visibility = INVISIBLE
                // Stops as soon as the budget is spent, so the remaining wrong lines stay visible.
                if (countAllowed <= 0) {
                    return
                }
            }
        }
    }


}
