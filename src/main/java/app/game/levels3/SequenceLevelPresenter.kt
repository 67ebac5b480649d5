package app.game.levels3

import app.game.base2.AbstractLevelPresenter
import app.game.config.SchedulerProvider
import app.game.items.TimedItem
import app.game.levels.BackgroundTask
import app.tasks2.TaskInvoker
import app.game.ui3.LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import java.util.concurrent.TimeUnit

class SequenceLevelPresenter(
        levelsUsecaseFactory: LevelsUseCaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        private val usecase: ScheduleSource
) : AbstractLevelPresenter(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory,levelsUsecaseFactory, localUserProfileFactory) {

    private var sequence: List<TimedItem>? = null
    private var finished = false
    /**
     * Starts at 1, so showNextRound begins at the second sequence entry.
     */
    private var currentIndex = 1

    override fun getMaxMistakes(): Int {
        return 0
    }

    override fun getHintsCount(): Int {
        return 0
    }

    override fun getLevel(): Int {
        return 10
    }

    override fun isTimeMode(): Boolean {
        return false
    }

    override fun hasVolumeButtons(): Boolean {
        return true
    }

    /**
     * Each preparation draws a fresh sequence and clears the finished flag.
     */
    override fun prepareLevel() {
        currentIndex = 1
        sequence = usecase.createSequence()

        finished = false
    }

    override fun onWrongAnswer() {
        getView<LevelView>().stopAnimations()
        super.onWrongAnswer()
    }

    /**
     * showNextRound reads sequence[currentIndex] for indices below this, so the sequence needs at
     * least 20 entries.
     */
    override fun getTotalRounds(): Int {
        return 20//max images count to show
    }

    override fun startLevel() {
        super.startLevel()
        getView<LevelView>().stopAnimations()
        getView<LevelView>().prepareViews()
    }

    override fun showRound() {
        getView<LevelView>().clearItems()
        (usecase.getValues()).forEachIndexed { indexDouble, value ->
            getView<LevelView>().setItemValue(indexDouble + 1, value.toInt())
        }
        scheduleNextStep()
    }

    override fun onResume() {
        super.onResume()
        // Steps are rescheduled only while the level is running and not finished.
        if (!isLevelOver && isStarted && !finished) {
            scheduleNextStep()
        }
    }

    fun handleTap(
            position: Int,
            x: Int,
            y: Int,
            timeMillis: Long,
            mode: Int
    ) {
        if (isLevelOver) return
        // Mode 1 accepts positions 2 and 3 (animations 7 and 8). Mode 2 accepts any position but 3
        // (animation position + 1, e.g. 1 -> 2). Mode 3 accepts any position (position + 3). Any
        // other mode counts as wrong.
        when (mode) {
            1 -> when (position) {
                2 -> getView<LevelView>().playItemAnimation(7, x, y, timeMillis)
                3 -> getView<LevelView>().playItemAnimation(8, x, y, timeMillis)
                else -> {
                    onWrongAnswer()
                    getView<LevelView>().showWrongAnswer(position)
                }
            }

            2 -> {
                if (position == 3) {
                    onWrongAnswer()
                    getView<LevelView>().showWrongAnswer(position)
                } else {
                    getView<LevelView>().playItemAnimation(position + 1, x, y, timeMillis)
                }

            }

            3 -> getView<LevelView>().playItemAnimation((position + 3), x, y, timeMillis)

            else ->{
                onWrongAnswer()
                getView<LevelView>().showWrongAnswer(position)
            }
        }


        // A tap at position 1 advances the sequence even after a wrong answer, unless that answer
        // ended the level.
        if (position == 1 && !isLevelOver) {
            showNextRound()
        }
    }

    fun onGarageAnimationEnded(
            position: Int,
            nonSortedArrayIndex: Int,
            itemId: Int
    ) {
        if (isLevelOver) return
        println("Android onAnimationEndedOnGarage: $currentIndex, $progress")
        // A mismatch returns before updateProgress, so progress is left unchanged.
        if (sequence!![nonSortedArrayIndex].id == itemId) progress++
        else {
            getView<LevelView>().showWrongAnswer(position)
            onWrongAnswer()
            return
        }
        updateProgress()
        // Completion is checked only once every round has been shown. Before that, the item is
        // just marked matched.
        if (currentIndex >= getTotalRounds()) {
            if (isLevelPassed()) onLevelCompleted()
        } else {
            getView<LevelView>().onItemMatched(nonSortedArrayIndex)
        }
    }

    private fun scheduleNextStep() {
        if (finished) return

        // Schedules the next step after 4 seconds. The subscription is kept in subscriptions.
        val subscription = G6.a_2.m(4L, TimeUnit.SECONDS, d7.i_2.a)
                .i(
                    BackgroundTask(this, 8),
                    TaskInvoker(this, 19),
                )
        subscriptions.d(subscription)
    }

    private fun showNextRound() {
        if (currentIndex < getTotalRounds()) {
            getView<LevelView>().playItemAnimation(1, currentIndex, sequence!![currentIndex].value, sequence!![currentIndex].timeMillis)
            currentIndex++
        }
    }

    override fun continueLevel() {
        // Setting finished first stops scheduleNextStep and onResume from queuing further steps.
        // Playback then resumes from progress.
        finished = true
        stopTimers()
        currentIndex = progress
        getView<LevelView>().clearChildAnimations()
        showNextRound()
    }

}
