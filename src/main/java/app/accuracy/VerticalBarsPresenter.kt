/*
 * Drives a level of eight vertical progress bars whose values form an evenly stepped sequence
 * shown in shuffled order. prepareInBackground generates the sequence, keeps it in order in
 * valueQueue and shuffles values for display. onLevelPrepared colors each bar, sets its value and
 * posts a ProgressUpdater for it. useHint reveals the labels, and resetRound regenerates
 * everything, so values must be prepared before the fragment binds the bars.
 */
package app.accuracy

import android.graphics.PorterDuff
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels2.ProgressBarLevelFragment2
import app.levels2.ProgressUpdater
import app.levels2.UnusedHolder as ValueSourceEnum
import net.selvovex.business.application.repository.media.MediaRepository
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import net.selvovex.smarter.business.customviews.progressbar.RVerticalProgressBar
import java.util.ArrayDeque
import java.util.ArrayList

/**
 * Dependencies arrive in a different order from the one used to pass them to
 * AbstractLevelPresenter, so callers must follow this constructor's order, with valueSource last.
 */
class VerticalBarsPresenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val valueSource: ValueSourceEnum,
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory,
) {

    private var values = arrayListOf<Int>()
    /**
     * Holds the values in their generated, unshuffled order: descending on even levels and
     * ascending on odd ones.
     */
    val valueQueue = ArrayDeque<Int>()
    // Set by ProgressBarLevelFragment2; nothing in the tree reads it yet.
    var barCount = 8

    override fun prepareInBackground() {
        // values is replaced by a new list below, so this clear only empties the old list.
        // Clearing valueQueue is what matters, because it is filled by adding.
        values.clear()
        valueQueue.clear()

        // Eight values: descending from near the top on even levels, ascending from near the bottom on odd ones
        values = if (level % 2 == 0) {
            // Example: a start of 96 with steps of 11 gives 96, 85, 74, 63, 52, 41, 30, 19. Seven
            // steps of at most 12 keep the last value above zero.
            val firstValue = RandomUtils.randomInt(95, 98)
            var temp = firstValue
            val list = ArrayList<Int>()
            repeat(8) {
                list.add(temp)
                val difference = RandomUtils.randomInt(10, 12)
                temp -= difference
            }
            list
        } else {
            // Example: a start of 5 with steps of 10 gives 5, 15, 25, 35, 45, 55, 65, 75. The
            // largest possible value is 8 + 7 * 12 = 92, so values stay under 100.
            val firstValue = RandomUtils.randomInt(4, 8)
            var temp = firstValue
            val list = ArrayList<Int>()
            repeat(8) {
                list.add(temp)
                val difference = RandomUtils.randomInt(10, 12)
                temp += difference
            }
            list
        }

        values.forEach {
            valueQueue.add(it)
        }

        // Shuffled after the copy, so the bars show a random order while valueQueue keeps the
        // sorted one.
        values.shuffle()
    }


    fun getStartLevel() = 3

    fun getEndLevel() = 1

    fun getRequiredTaps() = 3

    override fun onLevelPrepared() {
        val fragment = view as ProgressBarLevelFragment2

        if (!isEvenRound()) {
            fragment.animateAskTitle(StringResources.getString(2131820621))
        } else {
            fragment.animateAskTitle(StringResources.getString(2131820622))
        }

        val frontList = values

        // Bar i reads values[i], so the fragment must have no more than eight bars.
        fragment.progressBars.forEachIndexed { index, view ->
            view as RVerticalProgressBar
            // SRC_IN tints the drawable with the accent color while keeping its shape.
            view.progressDrawable.setColorFilter(fragment.accentColor, PorterDuff.Mode.SRC_IN)
            view.progress = frontList[index]
            view.secondaryProgress = frontList[index]
            view.invalidate()
            view.requestLayout()
            // Each bar gets its own ProgressUpdater with the shared list and its index; it runs
            // later from the bar's message queue.
            view.post(ProgressUpdater(view, frontList, index, 1))
        }

        fragment.clearLabels()
    }

    override fun useHint() {
        super.useHint()
        (view as ProgressBarLevelFragment2).updateLabels()
    }

    override fun resetRound() {
        // A reset draws new values and clears the labels before the base class resets, so the next
        // round starts without stale labels.
        prepareInBackground()
        (view as ProgressBarLevelFragment2).clearLabels()
        super.resetRound()
    }

}
