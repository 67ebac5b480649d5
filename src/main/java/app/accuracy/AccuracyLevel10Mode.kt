/*
 * Runs a five-round level that gives five line views each a random size factor, with value bands
 * that narrow as the level rises, and offers a hint that hides two lines other than the one with
 * the smallest factor. prepareInBackground fills the five factor fields and minFactor.
 * onLevelPrepared copies the factors onto the fragment's lines with theme colours and animates the
 * question title. useHint later compares the views' factors with minFactor. These fields are the
 * only state shared between the calls, so prepareInBackground must run before the other two.
 */
package app.accuracy

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import android.view.View
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.levels2.AccuracyLevel10Fragment
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel10LineView
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.ui.util.StringResources
import app.ui.util.ThemeResources

class AccuracyLevel10Mode(
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    ) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory
) {

    /**
     * Size factors for the five lines, written by prepareInBackground and read by onLevelPrepared.
     * For levels 1 to 5 they are distinct, because they are the head of a shuffled list of
     * distinct values. For any other level they keep their previous values.
     */
    internal var factor1: Float = 0.toFloat()
    internal var factor2: Float = 0.toFloat()
    internal var factor3: Float = 0.toFloat()
    internal var factor4: Float = 0.toFloat()
    internal var factor5: Float = 0.toFloat()
    /**
     * Smallest of the five factors; useHint never hides a line whose factor equals it.
     */
    internal var minFactor: Float = 0.toFloat()

    val levelKind: Int
        get() = 5
    val typeId: Int
        get() = 1
    val stepCount: Int
        get() = 5
    /**
     * Reports stepCount, so the level runs 5 rounds.
     */
    override fun roundsCount(): Int = stepCount

    override fun prepareInBackground() {
        if (level == 1) {
            val list = mutableListOf<Int>()
            var i = 1
            // Collects 1 to 8. After shuffling, the first five divided by 10 become the factors.
            // For example, a head of 3, 7, 1, 5, 8 gives 0.3, 0.7, 0.1, 0.5, 0.8, with minimum
            // 0.1.
            while (i < 9) {
                list.add(i)
                i++
            }
            list.shuffle()
            factor1 = list[0] / 10f
            factor2 = list[1] / 10f
            factor3 = list[2] / 10f
            factor4 = list[3] / 10f
            factor5 = list[4] / 10f
        } else if (level == 2) {
            val list = mutableListOf<Int>()

            // 20 to 80 in steps of 5 gives 13 candidates, so factors are multiples of 0.05 between
            // 0.20 and 0.80.
            var i = 20
            while (i <= 80) {
                list.add(i)
                i += 5
            }
            list.shuffle()
            factor1 = list[0] / 100f
            factor2 = list[1] / 100f
            factor3 = list[2] / 100f
            factor4 = list[3] / 100f
            factor5 = list[4] / 100f
        } else if (level == 3) {
            val list = mutableListOf<Int>()

            // 50 to 68 in steps of 3 gives seven candidates, since 71 fails the bound; factors lie
            // between 0.50 and 0.68 and differ by at least 0.03.
            var i = 50
            while (i <= 70) {
                list.add(i)
                i += 3
            }
            list.shuffle()
            factor1 = list[0] / 100f
            factor2 = list[1] / 100f
            factor3 = list[2] / 100f
            factor4 = list[3] / 100f
            factor5 = list[4] / 100f
        } else if (level == 4) {
            val list = mutableListOf<Int>()

            // Same step as level 3 but shifted: seven candidates from 60 to 78.
            var i = 60
            while (i <= 80) {
                list.add(i)
                i += 3
            }
            list.shuffle()
            factor1 = list[0] / 100f
            factor2 = list[1] / 100f
            factor3 = list[2] / 100f
            factor4 = list[3] / 100f
            factor5 = list[4] / 100f
        } else if (level == 5) {
            val list = mutableListOf<Int>()

            // 45 to 55 in steps of 2 gives six candidates, one more than the five drawn, so
            // factors differ by as little as 0.02.
            var i = 45
            while (i <= 55) {
                list.add(i)
                i += 2
            }
            list.shuffle()
            factor1 = list[0] / 100f
            factor2 = list[1] / 100f
            factor3 = list[2] / 100f
            factor4 = list[3] / 100f
            factor5 = list[4] / 100f
        }

        // Computed after the branches, so for a level outside 1 to 5 it is the minimum of whatever
        // the fields already hold.
        minFactor = Math.min(factor1, Math.min(factor2, Math.min(factor3, Math.min(factor4, factor5))))
    }

    override fun onLevelPrepared() {
        // The cast throws ClassCastException unless the attached view is an
        // AccuracyLevel10Fragment.
        val fragment = view as AccuracyLevel10Fragment

        val startShading = StringResources.getString(2131820578)
        fragment.animateAskTitle(startShading)

        // Each line gets its own factor and a different theme colour.
        fragment.line1.factor = factor1
        fragment.line1.setColor(ThemeResources.colorCardFront)

        fragment.line2.factor = factor2
        fragment.line2.setColor(ThemeResources.colorCardBack)

        fragment.line3.factor = factor3
        fragment.line3.setColor(ThemeResources.defaultColor)

        fragment.line4.factor = factor4
        fragment.line4.setColor(ThemeResources.colorTextSecondary)

        fragment.line5.factor = factor5
        fragment.line5.setColor(ThemeResources.colorDivider)
    }


override fun useHint() {
    super.useHint()

    val target = minFactor
    val fragment = view as AccuracyLevel10Fragment

    // Shuffling the five views makes the choice of hidden lines random rather than always the
    // first ones in order.
    val list = mutableListOf<AccuracyLevel10LineView>()
    list.add(fragment.line1)
    list.add(fragment.line2)
    list.add(fragment.line3)
    list.add(fragment.line4)
    list.add(fragment.line5)
    list.shuffle()

    // Hide two random lines that are not the shortest one
    var linesToHide = 2
    for (line in list) {
        // Only lines whose factor differs from minFactor are hidden and counted. The check that
        // follows stops the loop right after the second hide, so at most two lines become
        // invisible and the minimum line stays visible.
        if (line.factor != target) {
            linesToHide--
            line.visibility = View.INVISIBLE
        }

        if (linesToHide <= 0) {
            break
        }
    }
}
}
