/*
 * Runs a level that shows four lines scaled by random factors and asks a question about them, with
 * the factor pool chosen by levelNumber. prepareInBackground picks four distinct factors from that
 * pool and records the largest in maxFactor. onLevelPrepared gives each factor and a theme colour
 * to one of the fragment's four line views. useHint uses maxFactor to find the line that must stay
 * visible.
 */
package app.accuracy

import android.view.View
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels2.AccuracyLevel3Fragment
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import java.util.Collections
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel3LineView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class LineEstimateLevel3(
    schedulerProvider: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter(
    schedulerProvider, interstitialAdRepository, analyticsRepository, mediaRepository,
    cloudUserProfileFactory, leaderboardFactory, levelsUseCaseFactory, localUserProfileFactory
) {

    /**
     * Scale values for ac3_line1..ac3_line4. They stay at 0 until prepareInBackground sets them.
     */
    private var factor1: Float = 0.toFloat()
    private var factor2: Float = 0.toFloat()
    private var factor3: Float = 0.toFloat()
    private var factor4: Float = 0.toFloat()
    /**
     * The largest of the four factors. useHint uses it to find the line it must never hide.
     */
    var maxFactor: Float = 0f

    val optionCount: Int
        get() = 5
    override fun roundsCount(): Int = trialCount

    val difficulty: Int
        get() = 1

    val trialCount: Int
        get() = 2

    /**
     * Each branch fills a pool, shuffles it and takes the first four values, so the four factors
     * are always distinct.
     */
    override fun prepareInBackground() {
        when (levelNumber) {
            1 -> {
                val factorArray = ArrayList<Int>()

                //Easiest one
                var current = 1
                // Pool 1..8, divided by 10: four of 0.1 to 0.8.
                while (current < 9) {
                    factorArray.add(current)
                    current += 1
                }

                Collections.shuffle(factorArray)

                factor1 = factorArray[0] / 10f
                factor2 = factorArray[1] / 10f
                factor3 = factorArray[2] / 10f
                factor4 = factorArray[3] / 10f
            }

            2 -> {
                // The pool is exactly 30, 40, 50 and 60, so the factors are always 0.3, 0.4, 0.5
                // and 0.6 in shuffled order.
                val factorArray = ArrayList<Int>()

                //Easy
                for (current in 30..60 step 10) {
                    factorArray.add(current)
                }
                Collections.shuffle(factorArray)
                factor1 = factorArray[0] / 100f
                factor2 = factorArray[1] / 100f
                factor3 = factorArray[2] / 100f
                factor4 = factorArray[3] / 100f
            }

            3 -> {
                val factorArray = ArrayList<Int>()

                // Six values, 50 to 70 in steps of 4, giving factors from 0.50 to 0.70.
                for (current in 50..70 step 4) {
                    factorArray.add(current)
                }

                Collections.shuffle(factorArray)

                factor1 = factorArray[0] / 100f
                factor2 = factorArray[1] / 100f
                factor3 = factorArray[2] / 100f
                factor4 = factorArray[3] / 100f
            }

            4 -> {
                val factorArray = ArrayList<Int>()

                // The step of 3 stops at 69, so the pool is 60, 63, 66 and 69, and all four are
                // used.
                for (current in 60..70 step 3) {
                    factorArray.add(current)
                }


                Collections.shuffle(factorArray)

                factor1 = factorArray[0] / 100f
                factor2 = factorArray[1] / 100f
                factor3 = factorArray[2] / 100f
                factor4 = factorArray[3] / 100f
            }

            5 -> {
                val factorArray = ArrayList<Int>()

                // Pool 45, 48, 51 and 54, so factors 0.45 to 0.54 and all four are used.
                for (current in 45..55 step 3) {
                    factorArray.add(current)
                }

                Collections.shuffle(factorArray)

                factor1 = factorArray[0] / 100f
                factor2 = factorArray[1] / 100f
                factor3 = factorArray[2] / 100f
                factor4 = factorArray[3] / 100f
            }
        }

        // For any other levelNumber no branch runs, so the factors keep their previous values and
        // maxFactor is computed from those.
        maxFactor = Math.max(Math.max(factor1, factor2), Math.max(factor3, factor4))
    }


    //question
    override fun onLevelPrepared() {
        val g: BaseLevelFragment<*> = this.requireView() as AccuracyLevel3Fragment
        // The question text comes from a fixed string resource and does not depend on the factors.
        g.animateAskTitle(StringResources.getString(2131820601))

        val draw1 = this.requireView() as AccuracyLevel3Fragment
        // Each line gets its factor and a different theme colour, so the player can tell the four
        // apart.
        draw1.ac3_line1.factor = factor1
        draw1.ac3_line1.setColor(ThemeResources.colorCardFront)

        val draw2 = this.requireView() as AccuracyLevel3Fragment
        draw2.ac3_line2.factor = factor2
        draw2.ac3_line2.setColor(ThemeResources.colorButton)

        val draw3 = this.requireView() as AccuracyLevel3Fragment
        draw3.ac3_line3.factor = factor3
        draw3.ac3_line3.setColor(ThemeResources.defaultColor)

        val draw4 = this.requireView() as AccuracyLevel3Fragment
        draw4.ac3_line4.factor = factor4
        draw4.ac3_line4.setColor(ThemeResources.colorTextSecondary)
    }

    // Hides every line except the longest one and one other
    override fun useHint() {
        super.useHint()
        val hide = this.requireView() as AccuracyLevel3Fragment
        val lines = ArrayList<AccuracyLevel3LineView>()
        lines.add(hide.ac3_line1)
        lines.add(hide.ac3_line2)
        lines.add(hide.ac3_line3)
        lines.add(hide.ac3_line4)
        // Shuffling makes the kept non-longest line random on each hint.
        Collections.shuffle(lines)
        var otherKept = false
        for (line in lines) {
            // The line whose factor equals maxFactor is skipped and stays visible. The factors are
            // distinct, so only one line matches.
            if (line.factor == maxFactor) {
                continue
            }
            // The first other line in shuffled order is kept, and the two after it are hidden.
            if (!otherKept) {
                otherKept = true
                continue
            }
            // INVISIBLE keeps the line's space in the layout, so the remaining lines do not move.
            // Lines hidden by an earlier hint stay hidden; a later hint may keep one of those as
            // its other line and hide the last visible one.
            line.visibility = View.INVISIBLE
        }
    }


}

/** The name the level's screen (levels2 AccuracyLevel3Fragment) gives this presenter. */
typealias LineEstimateLevel = LineEstimateLevel3
