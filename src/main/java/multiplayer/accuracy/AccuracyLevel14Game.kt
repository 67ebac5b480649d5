/*
 * Runs one multiplayer accuracy level in which five coloured lines each carry a numeric factor and
 * the player must pick the line holding the target factor. prepareInBackground fills
 * factor1..factor5 from a per-level pool of values and then picks target from them.
 * onLevelPrepared copies those factors into the fragment's five line views and sets the prompt,
 * and useHint hides two lines whose factor is not the target. Both of those read the fields that
 * prepareInBackground writes, so they rely on it having run first for the current round.
 */
package multiplayer.accuracy

import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import net.selvovex.business.application.repository.media.MediaRepository
import selvolix.AccuracyLevel14Fragment
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import android.view.View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8LineView
import java.util.Collections
import kotlin.math.max
import kotlin.math.min

/**
 * The constructor passes every dependency straight to BaseMultiplayerLevelPresenter; this class
 * adds only the round setup, view binding and hint behaviour.
 */
class AccuracyLevel14Game(

    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    leaderboardFactory: LeaderboardFactory,
    cloudUserProfileFactory: CloudUserProfileFactory,
    schedulerProvider: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
    multiplayerApiObserver: MultiplayerApiObserver

) : BaseMultiplayerLevelPresenter(
    levelsUseCaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    schedulerProvider,
    interstitialAdRepository,
    analyticsRepository,
    multiplayerGameLogicApiRepository,
    multiplayerApiObserver
) {
    /**
     * Five factors, one per line. prepareInBackground draws them without repeats, so exactly one of them
     * equals target.
     */
    var factor1 = 0f
    var factor2 = 0f
    var factor3 = 0f
    var factor4 = 0f
    var factor5 = 0f
    /**
     * This is the factor the player must pick: the largest one normally, and the smallest when
     * isEvenRound().
     */
    var target = 0f


    /**
     * Returns 1, the first of the levels 1 to 5 that prepareInBackground has value pools for.
     */
    fun getStartLevel(): Int {
        return 1
    }

    /**
     * Allows four hints. A line hidden by an earlier hint is still counted when a later hint picks
     * its two lines, so a later hint may hide fewer new lines.
     */
    override fun maxHelps(): Int {
        return 4
    }

    /**
     * Five rounds. isEvenRound alternates between them, so the task switches between the largest
     * and the smallest factor.
     */
    override fun roundsCount(): Int {
        return 5
    }

    override fun onLevelPrepared() {
        (requireView() as AccuracyLevel14Fragment).apply {
            // The prompt flips with isEvenRound(), and prepareInBackground flips target the same way, so
            // change both together.
            animateAskTitle(
                if (isEvenRound()) StringResources.getString(R.string.least_saturated_color)
                else StringResources.getString(R.string.most_saturated_color)
            )
            // Each line keeps the same theme colour in every round, so only the assigned factor
            // decides which line is the answer.
            line1.apply {
                factor = factor1
                setColor(ThemeResources.colorCardFront)
            }
            line2.apply {
                factor = factor2
                setColor(ThemeResources.colorCardBack)
            }
            line3.apply {
                factor = factor3
                setColor(ThemeResources.defaultColor)
            }
            line4.apply {
                factor = factor4
                setColor(ThemeResources.colorTextSecondary)
            }
            line5.apply {
                factor = factor5
                setColor(ThemeResources.colorButton)
            }
        }
    }

    /**
     * For each level, builds a pool of whole numbers, shuffles it and scales the first five
     * entries into factors. Every pool holds at least five entries, so indices 0 to 4 always
     * exist. For a level outside 1 to 5 no branch runs, and the factors keep their previous
     * values, which are 0 before the first round.
     */
    override fun prepareInBackground() {
        when (level) {
            1 -> {
                val randomNumbers = mutableListOf<Int>()
                // Level 1 uses a pool of 1 to 8 (eight values) divided by 10, giving factors 0.1
                // to 0.8 that are at least 0.1 apart.
                for (i in 1..8 step 1) randomNumbers.add(i)
                Collections.shuffle(randomNumbers)
                factor1 = randomNumbers[0].toFloat() / 10f
                factor2 = randomNumbers[1].toFloat() / 10f
                factor3 = randomNumbers[2].toFloat() / 10f
                factor4 = randomNumbers[3].toFloat() / 10f
                factor5 = randomNumbers[4].toFloat() / 10f
            }
            2 -> {
                val randomNumbers = mutableListOf<Int>()
                // Level 2 uses 30, 35, …, 60 (seven values) divided by 100, giving factors from
                // 0.30 to 0.60 that are at least 0.05 apart.
                for (i in 30..60 step 5) randomNumbers.add(i)
                Collections.shuffle(randomNumbers)
                factor1 = randomNumbers[0].toFloat() / 100f
                factor2 = randomNumbers[1].toFloat() / 100f
                factor3 = randomNumbers[2].toFloat() / 100f
                factor4 = randomNumbers[3].toFloat() / 100f
                factor5 = randomNumbers[4].toFloat() / 100f
            }
            3 -> {
                val randomNumbers = mutableListOf<Int>()
                // Level 3 uses 50, 52, …, 70 (eleven values), giving factors from 0.50 to 0.70
                // that are at least 0.02 apart.
                for (i in 50..70 step 2) randomNumbers.add(i)
                Collections.shuffle(randomNumbers)
                factor1 = randomNumbers[0].toFloat() / 100f
                factor2 = randomNumbers[1].toFloat() / 100f
                factor3 = randomNumbers[2].toFloat() / 100f
                factor4 = randomNumbers[3].toFloat() / 100f
                factor5 = randomNumbers[4].toFloat() / 100f
            }
            4 -> {
                val randomNumbers = mutableListOf<Int>()
                // Level 4 uses 60, 62, …, 70, which is only six values, so five of the six are
                // always used.
                for (i in 60..70 step 2) randomNumbers.add(i)
                Collections.shuffle(randomNumbers)
                factor1 = randomNumbers[0].toFloat() / 100f
                factor2 = randomNumbers[1].toFloat() / 100f
                factor3 = randomNumbers[2].toFloat() / 100f
                factor4 = randomNumbers[3].toFloat() / 100f
                factor5 = randomNumbers[4].toFloat() / 100f
            }
            5 -> {
                val randomNumbers = mutableListOf<Int>()
                // Level 5 uses 50 to 55 (six values), giving factors only 0.01 apart, the
                // narrowest spread of all the levels.
                for (i in 50..55 step 1) randomNumbers.add(i)
                Collections.shuffle(randomNumbers)
                factor1 = randomNumbers[0].toFloat() / 100f
                factor2 = randomNumbers[1].toFloat() / 100f
                factor3 = randomNumbers[2].toFloat() / 100f
                factor4 = randomNumbers[3].toFloat() / 100f
                factor5 = randomNumbers[4].toFloat() / 100f
            }
        }
        // Example: with factors 0.30, 0.50, 0.40, 0.60 and 0.35, an even round sets target to 0.30
        // and an odd round sets it to 0.60.
        target = if (isEvenRound()) {
            min(min(min(factor1, factor2), min(factor3, factor4)), factor5)
        } else {
            max(max(max(factor1, factor2), max(factor3, factor4)), factor5)
        }
    }

    // Hides two random lines that are not the answer.
    override fun useHint() {
        super.useHint()
        // Counts how many non-answer lines are still to be hidden by this hint.
        var countShow = 2
        (requireView() as AccuracyLevel14Fragment).apply {
            val views = mutableListOf<AccuracyLevel8LineView>(
                line1,
                line2,
                line3,
                line4,
                line5
            )
            // The shuffle makes the choice of wrong lines random; without it, the lines earliest
            // in the list would always be hidden first.
            Collections.shuffle(views)
            for (view in views) {
                // Exact float comparison works because target was copied from one of the factors,
                // and onLevelPrepared gives the views those same values, provided each view returns
                // the factor it was given.
                if (view.factor == target) continue
                // The count drops for every non-target line reached, even one that is already
                // invisible.
                countShow--
                view.visibility = View.INVISIBLE
                // The return leaves the apply block and useHint together, so no more than two
                // lines are touched per hint.
                if (countShow <= 0) {
                    return
                }
            }
        }
    }
}
