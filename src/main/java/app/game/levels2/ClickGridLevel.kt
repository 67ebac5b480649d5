package app.game.levels2

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.GridLevelView
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.memory.levels.BaseChoiceLevelFragment
import throttle.ClickThrottle
import memory.Memory36Entity
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

/**
 * Presenter for a single-level memory round: images to memorize are shown first, then images to
 * tap. showingPreview selects the phase, and awaitingInput gates answers.
 */
class ClickGridLevel constructor(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val levelFactory: ImageLevelSource
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUseCaseFactory,
    localUserProfileFactory
), GridLevelView2 {

    init {
        isTimed = true
        isHintEnabled = true
        errors = 0
    }

    private var levelData: Memory36Entity? = null
    private var awaitingInput = false
    private var showingPreview = true
    override val typeCount: Int
        get() = (view as GridLevelHost).typeCount

    override fun onLevelChanged() {
        super.onLevelChanged()
        // Level data is reloaded only in the preview phase. Clearing awaitingInput stops taps from
        // being judged before the tap grid is drawn.
        if (showingPreview) {
            awaitingInput = false
            levelData = levelFactory.load(levelIndex)
        }

    }

    override fun getLevelCount(): Int {
        return 1
    }

    override fun onStart() {
        super.onStart()
        showingPreview = true
        (view as BaseLevelFragment).cancelPendingAnimations()
    }

    override fun onTileTapped(row: Int, col: Int, centralCol: Int) {
        if (!isInteractive) return
        // A throttled tap returns before the timer or feedback are touched.
        if (!ClickThrottle.isAllowed(600)) return
        cancelTimer()
        clearFeedback()

        // A tap during the preview restarts the level instead of counting as an answer.
        if (showingPreview) {
            (view as BaseLevelFragment).resetTimer()
            restartLevel()
        } else if (awaitingInput) {
            // Going back to the preview phase before judging lets the next onLevelChanged reload
            // the level data.
            showingPreview = true
            // Clears the throttle's last tap time so the throttle does not hold back the next tap.
            ClickThrottle.lastClickTime = 0L

            // Only the column is compared with winningImage, so any row in the winning column
            // counts as correct.
            if (col == levelData!!.winningImage) {
                if (isLastLevel) {
                    finishLevel()
                } else {
                    onLevelCompleted()
                    advanceLevel()
                }
            } else {
                (view as BaseGridLayoutLevelFragment).shakeMatchingCards(0, levelData!!.winningImage, 0)
                (view as BaseGridLayoutLevelFragment).shakeCards(0, 0, centralCol)
                // The winning column and the tapped column are shaken before the failure is
                // reported.
                onLevelFailed()
            }
        }
    }

    override fun showGrid() {
        if (showingPreview) {
            (view as GridLevelHost).onPreviewShown()
            (view as BaseChoiceLevelFragment).clearChildAnimations()
            (view as GridLevelView).updateGrid(2, levelData!!.imagesToMemorize.size / 2, levelData!!.imagesToMemorize)
            scheduleNextStep()
        } else {
            (view as BaseLevelFragment).resetTimer()
            (view as GridLevelHost).hideGrid()
            (view as GridLevelView).updateGrid(2, levelData!!.imagesToTap.size / 2, levelData!!.imagesToTap)
            // Answers are judged only from here on.
            awaitingInput = true
        }
    }

    override val isShowingPreview: Boolean
        get() = showingPreview

    override fun onPause() {
        super.onPause()
        // Pausing takes effect only during the preview.
        if (!showingPreview) return
        showingPreview = false
        (view as GridLevelHost).onPauseLevel()
    }

    override fun onResume() {
        // Set before super.onResume() so the resumed state starts in the preview phase.
        showingPreview = true
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        if (showingPreview) {
            (view as BaseLevelFragment).scheduleDelayedStart(8_000L)
        } else {
            (view as BaseLevelFragment).resetTimer()
        }
    }

    override fun onResume3() {
        super.onResume3()
        (view as GridLevelView).revealCards(0, levelData!!.winningImage, 0, true)
    }

    override fun onLevelFailed3() {
        finishPreview()
        (view as BaseChoiceLevelFragment).clearChildAnimations()
        // awaitingInput stays true, so the redrawn tap grid accepts a retry.
        showingPreview = false
        (view as GridLevelView).updateGrid(2, levelData!!.imagesToTap.size / 2, levelData!!.imagesToTap)
        ClickThrottle.lastClickTime = 0L
    }
}
