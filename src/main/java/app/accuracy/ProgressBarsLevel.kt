/*
 * Builds a four-bar round where each bar shows a random value from its own band and the player
 * picks a bar through PositionControl. prepareInBackground draws the values and a target value.
 * onLevelPrepared pushes them to the fragment with labels blank and tints reset. useHint reveals
 * the numbers on its first call and marks the answer on later calls, and setPosition scores a
 * pick. revealed carries across hints within a round and is cleared with each new round.
 */
package app.accuracy

import android.graphics.PorterDuff
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.ui.util.StringResources
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel13Fragment_7

class ProgressBarsLevel(executionContext: SchedulerProvider,
                        interstitialAdRepository: InterstitialAdRepository,
                        analyticsRepository: AnalyticsRepository,
                        mediaRepository: MediaRepository,
                        cloudUserProfileFactory: CloudUserProfileFactory,
                        leaderboardFactory: LeaderboardFactory,
                        levelsUsecaseFactory: LevelsUseCaseFactory,
                        localUserProfileFactory: LocalUserProfileFactory) : AbstractLevelPresenter(
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        levelsUsecaseFactory,
        localUserProfileFactory), PositionControl {

    private var revealed = false
    /**
     * Holds the winning bar's value rather than a bar number. getPosition returns it, and
     * setPosition compares the picked position against it.
     */
    private var correctIndex: Int = 0
    private var barTarget: Int = 0
    private var bar1Value: Int = 0
    private var bar2Value: Int = 0
    private var bar3Value: Int = 0
    private var bar4Value: Int = 0

    override fun prepareInBackground() {
        revealed = false

        // The bands are 14 to 30, 41 to 46, 54 to 62 and 70 to 82, so the four values never
        // coincide. The shuffle decides which bar gets which value.
        val lowValue = pickInRange(14, 30)
        val midValue = pickInRange(10, 15) + 31
        val highValue = pickInRange(7, 15) + 47
        val higherValue = pickInRange(8, 20) + 62

        val values = listOf(lowValue, midValue, highValue, higherValue).shuffled()
        bar1Value = values[0]
        bar2Value = values[1]
        bar3Value = values[2]
        bar4Value = values[3]

        // The answer is the lowest or the highest value, chosen at random, and the target moves
        // from it toward the others by gap plus 5 to 11. With low 20 and higher 76, gap is 28.
        // Picking low gives a target from 53 to 59, and picking higher gives 37 to 43.
        val gap = (higherValue - lowValue) / 2
        val useLow = random.nextBoolean()
        if (useLow) {
            correctIndex = lowValue
            barTarget = lowValue + pickInRange(gap + 5, gap + 11)
        } else {
            correctIndex = higherValue
            barTarget = higherValue - pickInRange(gap + 5, gap + 11)
        }
    }

    fun getMistakeLimit(): Int {
        return 3
    }

    fun getStartDelay(): Int {
        return 1
    }

    override fun roundsCount(): Int {
        return 2
    }

    override fun onLevelPrepared() {
        (view as AccuracyLevel13Fragment_7).run {
            setAskText(StringResources.getString(2131820580, "$barTarget"))

            progressBar1.progress = bar1Value
            // Each bar's tint returns to defaultColor before the round starts.
            progressBar1.progressDrawable.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN)

            progressBar2.progress = bar2Value
            progressBar2.progressDrawable.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN)

            progressBar3.progress = bar3Value
            progressBar3.progressDrawable.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN)

            progressBar4.progress = bar4Value
            progressBar4.progressDrawable.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN)

            // Value labels stay blank until the first hint calls updateProgressTexts.
            progressValue1TextView.text = ""
            progressValue2TextView.text = ""
            progressValue3TextView.text = ""
            progressValue4TextView.text = ""
        }
    }

    override fun useHint() {
        super.useHint()
        // After the first hint has shown the numbers, every later hint in the round asks the
        // fragment to mark the answer. It passes -1 where setPosition passes the wrong pick.
        if (revealed) {
            (view as AccuracyLevel13Fragment_7).updateProgressStates(correctIndex, -1)
        } else {
            revealed = true
            (view as AccuracyLevel13Fragment_7).updateProgressTexts()
        }
    }

    override fun getPosition(): Int {
        return correctIndex
    }

    override fun setPosition(position: Int) {
        val shouldIgnoreClick = !isPlayable()

        // A pick is dropped when the level is not playable or when ClickThrottle.tryClick(300)
        // rejects it. Otherwise observeCoins and observeProfile run before the pick is scored.
        if (shouldIgnoreClick || !ClickThrottle.tryClick(300)) {
            return
        }

        observeCoins()
        observeProfile()

        if (position == correctIndex) {
            onCorrectAnswer()
        } else {
            onWrongAnswer()
            (view as AccuracyLevel13Fragment_7).updateProgressStates(correctIndex, position)
        }
    }

    /**
     * A random value from min to max, both included.
     */
    private fun pickInRange(min: Int, max: Int) = randomInRange(min, max)
}
