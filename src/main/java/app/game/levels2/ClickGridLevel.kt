/*
 * Runs a memory round in two phases on a grid view: a preview that shows the level's images to
 * memorize, then a tap phase that shows the images to pick from. prepareInBackground builds the
 * level data only in the preview phase. showGrid draws whichever phase showingPreview selects.
 * onMiniTimerEnd, reached from the base or from a tap during the preview, moves the flag to the
 * tap phase. awaitingInput gates answers so taps are judged only once the tap grid is drawn. Every
 * judged tap sets showingPreview back, so the next round regenerates its data. The view is cast to
 * several fragment types, so it must implement all of them.
 */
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
import net.selvovex.entities.levels.memory.Memory36Entity
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel36Generator as ImageLevelSource
import app.game.levels.AnyLevelFragment as BaseLevelFragment
import app.game.levels.AnyGridLayoutLevelFragment as BaseGridLayoutLevelFragment

/**
 * Every dependency but levelFactory goes straight to AbstractLevelPresenter; levelFactory is kept
 * to build each round's Memory36Entity.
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
), ColorMatchPresenter {

    // Set by init (the net 36 twin sets isForcedDisabledSaveMe and canUndoFirstRound there); the base has no such steps.
    private var isTimed = false
    private var isHintEnabled = false

    /** The rounds whose text is read before play (the base's mode; the net 36 twin sets pauseReadTextRounds 0 here). */
    private var errors: Int
        get() = mode
        set(value) { mode = value }

    /**
     * Runs after the two fields above are initialised, so these assignments replace their
     * defaults; errors writes through to the base's mode, which becomes 0.
     */
    init {
        isTimed = true
        isHintEnabled = true
        errors = 0
    }

    /**
     * Null until the first prepareInBackground in the preview phase. showGrid, onTileTapped,
     * useHint and onSaveMeConsumed dereference it with !!, so they must not run before that.
     */
    private var levelData: Memory36Entity? = null
    /**
     * Set by showGrid in the tap phase and cleared by prepareInBackground; taps outside the
     * preview are judged only while it is true.
     */
    private var awaitingInput = false
    private var showingPreview = true
    /**
     * One round per grid cell as reported by the view, which must be a BaseChoiceLevelFragment.
     */
    override fun roundsCount(): Int =
        (view as BaseChoiceLevelFragment).gridSize

    /**
     * Base preparation runs first. The level data is regenerated only in the preview phase, so a
     * prepare during the tap phase keeps the current images and winning column.
     */
    override fun prepareInBackground() {
        super.prepareInBackground()
        if (showingPreview) {
            awaitingInput = false
            levelData = levelFactory.generate(level)
        }

    }

    fun getLevelCount(): Int {
        return 1
    }

    /**
     * Returns to the preview phase and cancels the view's pending animations so no transition from
     * before the reset plays on.
     */
    override fun resetState() {
        super.resetState()
        showingPreview = true
        (view as BaseLevelFragment).cancelPendingAnimations()
    }

    /**
     * A tap needs a playable state and at least 600 ms since the last allowed click. Vibration and
     * click sound play before the phase is checked, so a tap ignored because awaitingInput is
     * false still gives feedback.
     */
    override fun onTileTapped(row: Int, col: Int, centralCol: Int) {
        if (!isPlayable()) return
        if (!ClickThrottle.isAllowed(600)) return
        mediaRepository.vibrateClick()
        mediaRepository.playClickMusic()

        // A tap during the preview ends it (the rest of the memorize time is skipped) instead of counting as an answer.
        if (showingPreview) {
            (view as BaseLevelFragment).resetTimer()
            onMiniTimerEnd()
        } else if (awaitingInput) {
            // Going back to the preview phase before judging lets the next prepareInBackground reload
            // the level data.
            showingPreview = true
            // Clearing the throttle lets the first tap of the next phase through without waiting
            // 600 ms.
            ClickThrottle.lastClickTime = 0L

            // Only the column is compared with winningImage, so any row in that column counts:
            // with winningImage 3, taps at (0,3) and (1,3) are both correct.
            if (col == levelData!!.winningImage) {
                // The last round ends the level as a win. An earlier round advances the level and
                // prepares the next one, which regenerates data because showingPreview was just
                // set.
                if (isLastRound()) {
                    onCorrectAnswer()
                } else {
                    advanceLevel()
                    prepareRound()
                }
            } else {
                (view as BaseGridLayoutLevelFragment).shakeMatchingCards(0, levelData!!.winningImage, 0)
                (view as BaseGridLayoutLevelFragment).shakeCards(0, 0, centralCol)
                // After the winning card and the tapped column shake, the round ends without
                // advancing the level.
                onRoundEndInternal()
            }
        }
    }

    /**
     * The first argument to updateGrid is 2 and the second is half the image count, so 6 images
     * give 2 and 3; integer division rounds down, so 7 images give 3.
     */
    override fun showGrid() {
        if (showingPreview) {
            (view as BaseChoiceLevelFragment).onLevelFailed()
            (view as BaseChoiceLevelFragment).clearChildAnimations()
            (view as GridLevelView).updateGrid(2, levelData!!.imagesToMemorize.size / 2, levelData!!.imagesToMemorize)
            // The skip hint is offered only with the preview grid.
            showSkipMemorizeToastIfNeeded()
        } else {
            (view as BaseLevelFragment).resetTimer()
            (view as BaseChoiceLevelFragment).onLevelCompleted()
            (view as GridLevelView).updateGrid(2, levelData!!.imagesToTap.size / 2, levelData!!.imagesToTap)
            // Taps are judged only from here on, after the timer reset and once the tap grid is in
            // place.
            awaitingInput = true
        }
    }

    /**
     * Finishing preparation draws the grid for whichever phase is current.
     */
    override fun onLevelPrepared() = showGrid()

    override val isShowingPreview: Boolean
        get() = showingPreview

    /**
     * Base handling runs on every call. The phase change happens only once, because later calls
     * see showingPreview false and return. The layout animates out, and the tap grid appears only
     * when showGrid next runs.
     */
    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        if (!showingPreview) return
        showingPreview = false
        (view as BaseLevelFragment).startLayoutAnimateToOut()
    }

    /**
     * onNext sets up the next round, so the flag must already mark the preview when the base
     * proceeds.
     */
    override fun onNext() {
        // Set before super.onNext() so the next round starts in the preview phase.
        showingPreview = true
        super.onNext()
    }

    /**
     * The preview gets 8 s (8_000 ms) before the delayed start; in the tap phase the timer is
     * reset instead.
     */
    override fun onLevelShown() {
        super.onLevelShown()
        if (showingPreview) {
            (view as BaseLevelFragment).scheduleDelayedStart(8_000L)
        } else {
            (view as BaseLevelFragment).resetTimer()
        }
    }

    /**
     * Reveals the card at winningImage, the same index onTileTapped accepts as the answer.
     */
    override fun useHint() {
        super.useHint()
        (view as GridLevelView).revealCards(0, levelData!!.winningImage, 0, true)
    }

    /**
     * A save-me skips straight to the tap grid without the preview and clears the throttle so the
     * next tap is accepted at once. awaitingInput is left as it was.
     */
    override fun onSaveMeConsumed() {
        super.onSaveMeConsumed()
        (view as BaseChoiceLevelFragment).clearChildAnimations()
        showingPreview = false
        (view as GridLevelView).updateGrid(2, levelData!!.imagesToTap.size / 2, levelData!!.imagesToTap)
        ClickThrottle.lastClickTime = 0L
    }
}
