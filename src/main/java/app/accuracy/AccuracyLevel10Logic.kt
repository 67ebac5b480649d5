/*
 * Runs an accuracy level in which five coloured lines are each given a random length ratio and the
 * largest ratio is the answer. prepareInBackground picks five distinct ratios for the current
 * level number and stores the largest in maxFactor. onLevelPrepared then passes each ratio and a
 * distinct theme colour to one line view on the fragment. useHint reads maxFactor to decide which
 * line must stay visible, so it depends on prepareInBackground having run first.
 */
package app.accuracy

import android.view.View
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.media.MediaRepository
import app.levels2.AccuracyLevelFragment2
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import kotlin.math.max

class AccuracyLevel10Logic constructor(
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory
)

{

    /**
     * One ratio per line view, in order: factor1 goes to ac16_line1 and so on up to factor5 for
     * ac16_line5.
     */
    private var factor1 = 0f
    private var factor2 = 0f
    private var factor3 = 0f
    private var factor4 = 0f
    private var factor5 = 0f
    /**
     * The largest of the five ratios; useHint keeps the line carrying this value on screen.
     */
    var maxFactor: Float = 0f

    val viewCount = 5
    val optionCount = 5
    val startRound get() = 1
    /**
     * The number of rounds is taken from optionCount, so it is 5.
     */
    override fun roundsCount(): Int = optionCount

    /** The level screen, as the fragment type the steps below fill. */
    @Suppress("UNCHECKED_CAST")
    private fun <V> answerView(): V = view as V

    override fun prepareInBackground() {
        when (levelNumber) {
            1 -> {
                val list = ArrayList<Int>()
                var factor = 1
                // Builds the integers 1 to 8; dividing by 10 below gives ratios from 0.1 to 0.8.
                while (factor < 9) { list.add(factor); factor += 1 }
                // Shuffling a pool of distinct values and taking its first five gives five
                // different ratios, so only one line holds maxFactor.
                list.shuffle()
                factor1 = list[0].toFloat() / 10f
                factor2 = list[1].toFloat() / 10f
                factor3 = list[2].toFloat() / 10f
                factor4 = list[3].toFloat() / 10f
                factor5 = list[4].toFloat() / 10f
            }
            2 -> {
                val list = ArrayList<Int>()
                // Builds 20, 25 and so on up to 80, which is 13 values; dividing by 100 gives
                // ratios from 0.20 to 0.80.
                for (factor in 20..80 step 5) list.add(factor)
                list.shuffle()
                factor1 = list[0].toFloat() / 100f
                factor2 = list[1].toFloat() / 100f
                factor3 = list[2].toFloat() / 100f
                factor4 = list[3].toFloat() / 100f
                factor5 = list[4].toFloat() / 100f
            }
            3 -> {
                val list = ArrayList<Int>()
                // Builds 50, 53, 56, 59, 62, 65 and 68, so the ratios lie close together between
                // 0.50 and 0.68.
                for (factor in 50..70 step 3) list.add(factor)
                list.shuffle()
                factor1 = list[0].toFloat() / 100f
                factor2 = list[1].toFloat() / 100f
                factor3 = list[2].toFloat() / 100f
                factor4 = list[3].toFloat() / 100f
                factor5 = list[4].toFloat() / 100f
            }
            4 -> {
                val list = ArrayList<Int>()
                // Builds 60, 63 and so on up to 78, which is seven values, giving ratios from 0.60
                // to 0.78.
                for (factor in 60..80 step 3) list.add(factor)
                list.shuffle()
                factor1 = list[0].toFloat() / 100f
                factor2 = list[1].toFloat() / 100f
                factor3 = list[2].toFloat() / 100f
                factor4 = list[3].toFloat() / 100f
                factor5 = list[4].toFloat() / 100f
            }
            5 -> {
                val list = ArrayList<Int>()
                // Builds 45, 47, 49, 51, 53 and 55, so the five ratios chosen differ by as little
                // as 0.02.
                for (factor in 45..55 step 2) list.add(factor)
                list.shuffle()
                factor1 = list[0].toFloat() / 100f
                factor2 = list[1].toFloat() / 100f
                factor3 = list[2].toFloat() / 100f
                factor4 = list[3].toFloat() / 100f
                factor5 = list[4].toFloat() / 100f
            }
        }
        // For example, the ratios 0.35, 0.70, 0.25, 0.55 and 0.40 give a maxFactor of 0.70.
        maxFactor = max(max(factor1, max(factor2, factor3)), max(factor4, factor5))
    }

    override fun onLevelPrepared() {
        answerView<AccuracyLevelFragment2>().apply {
            animateAskTitle(StringResources.getString(2131820577))
            // Each line gets its own colour, so the player can tell the lines apart by colour as
            // well as by position.
            ac16_line1.setFactor(factor1); ac16_line1.setColor(ThemeResources.colorCardFront)
            ac16_line2.setFactor(factor2); ac16_line2.setColor(ThemeResources.colorCardBack)
            ac16_line3.setFactor(factor3); ac16_line3.setColor(ThemeResources.defaultColor)
            ac16_line4.setFactor(factor4); ac16_line4.setColor(ThemeResources.colorTextSecondary)
            ac16_line5.setFactor(factor5); ac16_line5.setColor(ThemeResources.colorDivider)
        }
    }

    override fun useHint() {
        super.useHint()
        answerView<AccuracyLevelFragment2>().apply {
            val result = maxFactor
            val lines = arrayListOf(ac16_line1, ac16_line2, ac16_line3, ac16_line4, ac16_line5)
            // The line list is shuffled so that repeated hints can hide a different pair of lines.
            lines.shuffle()
            // Hide two random lines that are not the longest one
            var removeCount = 2
            for (line in lines) {
                // The line whose factor equals maxFactor is never hidden.
                if (line.getFactor() == result) continue
                // The counter is lowered before the line is hidden, and the loop stops at zero, so
                // at most two lines are hidden per call. INVISIBLE keeps their layout space, so
                // the remaining lines do not move.
                removeCount--; line.visibility = View.INVISIBLE
                if (removeCount <= 0) break
            }
        }
    }
}
