/*
 * Runs a multiplayer color-order level in two phases tracked by isRunning. While it is true, the
 * stored palette is shown in order with dragging disabled. After onPause sets it to false,
 * onLevelPrepared shows a shuffled copy that the player can drag. onColorsChanged compares each
 * reorder with colors position by position, and a full match calls onCorrectAnswer.
 */
package app.multiplayer.colors

import app.animation2.AnimationTask
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.LevelPresenter
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import app.palette.ColorPalettes
import app.ui.util.StringResources
import throttle.ClickThrottle
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination.MultiplayerColorCoordinationLevel5Fragment
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository

class MultiplayerColorLevelLogic(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository : MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val colorRepository: ColorPalettes,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
    observer: MultiplayerApiObserver)
    : BaseMultiplayerLevelPresenter(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, observer), LevelPresenter {

    /**
     * True in the memorize phase and false in the sorting phase. onPause clears it, and
     * resetState, onRetry and a correct answer set it again; most callbacks branch on it.
     */
    var isRunning = true

    /**
     * Correct color order for the current level: shown unchanged while memorizing, handed to the
     * hint animation, shuffled for sorting and used as the answer key.
     */
    val colors = ArrayList<Int>()

    init {
        attempts = 0
    }

    override fun prepareInBackground() {
        // Skipped in the sorting phase, so colors is not reloaded while it serves as the answer
        // key.
        if (isRunning) {
            super.prepareInBackground()
            colors.clear()
            colors.addAll(ColorPalettes.paletteForLevel(levelNumber) as List<Int>)
        }
    }

    fun getMaxLevel(): Int {
        return 10
    }

    fun getDifficulty(): Int {
        return 3
    }

    /**
     * Returns to the memorize phase, then cancels animations still pending on the fragment so none
     * of them act on the reset level.
     */
    override fun resetState() {
        super.resetState()
        isRunning = true
        (view as BaseLevelFragment<*>).cancelPendingAnimations()
    }


    fun getBulbCount(): Int = 5

    fun onClickThrottled() {
        if(isReady) {
            // Click feedback plays whenever the throttle allows it, but only a tap in the memorize
            // phase cancels the delayed start and switches to sorting through onPause.
            if (ClickThrottle.isClickAllowed(1200L)) {
                mediaRepository.vibrateClick()
                mediaRepository.playClickMusic()
                if(isRunning) {
                    (view as BaseLevelFragment<*>).cancelDelayedStart()
                    onPause()
                }
            }
        }
    }

    /**
     * In the memorize phase, shows colors in order with adapter and touch dragging disabled and
     * starts the timer. In the sorting phase, cancels the delayed start, enables dragging and
     * shows a reordered copy.
     */
    override fun onLevelPrepared() {
        if (isRunning) {
            (view as MultiplayerColorCoordinationLevel5Fragment).animateAskTitle(StringResources.getString(R.string.level_currently_wrong))
            (view as MultiplayerColorCoordinationLevel5Fragment).adapter.enabled = false
            (view as MultiplayerColorCoordinationLevel5Fragment).itemTouchCallback?.enabled = false
            (view as MultiplayerColorCoordinationLevel5Fragment).adapter.items.clear()
            (view as MultiplayerColorCoordinationLevel5Fragment).adapter.items.addAll(colors)
            (view as MultiplayerColorCoordinationLevel5Fragment).adapter.notifyDataSetChanged()
            (view as BaseLevelFragment<*>).rTimer.start()
        } else {
            (view as BaseLevelFragment<*>).cancelDelayedStart()
            (view as MultiplayerColorCoordinationLevel5Fragment).animateAskTitle(StringResources.getString(R.string.level_currently_right))
            (view as MultiplayerColorCoordinationLevel5Fragment).adapter.enabled = true
            (view as MultiplayerColorCoordinationLevel5Fragment).itemTouchCallback?.enabled = true

            // Differs from colors in at least one position, so the player never starts on an
            // already solved list.
            val colorsRandomized = getNewColorOrder(colors)
            (view as MultiplayerColorCoordinationLevel5Fragment).adapter.items.clear()
            (view as MultiplayerColorCoordinationLevel5Fragment).adapter.items.addAll(colorsRandomized)
            (view as MultiplayerColorCoordinationLevel5Fragment).adapter.notifyDataSetChanged()
        }
        ClickThrottle.reset()
    }


    /**
     * Returns early when already in play mode, so resetPage runs once per pause.
     */
    override fun onPause() {
        super.onPause()
        if(isRunning.not())
            return
        isRunning = false
        (view as BaseLevelFragment<*>).resetPage()
    }

    override fun onRetry() {
        // Set before super.onRetry so anything it triggers already sees the memorize phase.
        isRunning = true
        super.onRetry()
    }

    override fun onLevelShown() {
        super.onLevelShown()
        // The memorize phase schedules the start after 6000 ms; the sorting phase cancels any
        // start still scheduled.
        if (isRunning) {
            (view as BaseLevelFragment<*>).scheduleDelayedStart(6000L)
        }
        else {
            (view as BaseLevelFragment<*>).cancelDelayedStart()
        }
    }

    /**
     * After the base hint handling, posts an AnimationTask carrying the correct colors to the
     * recycler view's message queue, so it runs later on the UI thread.
     */
    override fun useHint() {
        super.useHint()

        (view as MultiplayerColorCoordinationLevel5Fragment).recyclerView.post(
            AnimationTask(
                3,
                view as MultiplayerColorCoordinationLevel5Fragment,
                colors))
    }


    fun onColorsChanged(list: ArrayList<Int>) {
        mediaRepository.vibrateClick()
        mediaRepository.playClickMusic()
        // Feedback plays for every change event; an empty list, the memorize phase or a finished
        // level then ends the check.
        if(list.isEmpty()) {
            return
        }
        if(isRunning) return
        if(isFinished) return

        if (isReady) {

            var areColorsGood = true
            // Stops at the first mismatch; e.g. colors 1,2,3 and list 1,3,2 differ at index 1, so
            // the level is not solved.
            for ((index, color) in list.withIndex()) {
                if(colors[index] != color) {
                    areColorsGood = false
                    break
                }
            }
            if(areColorsGood) {
                // Set before onCorrectAnswer so later change events return early and cannot solve
                // the level twice.
                isRunning = true
                onCorrectAnswer()
            }
        }
    }

    companion object {

        /**
         * Returns a shuffled copy and leaves colors untouched, shuffling again by recursion until
         * some position differs; e.g. for 1,2,3 a result of 1,2,3 is retried, while 2,1,3 differs
         * at index 0 and is returned.
         */
        fun getNewColorOrder(colors: ArrayList<Int>): List<Int> {
            val colorsRandomized = colors.shuffled()
            // Shuffle again while the order is unchanged
            var areEqual = true
            for ((index, color) in colors.withIndex()) {
                if(colorsRandomized[index] != color) {
                    areEqual = false
                    break
                }
            }
            return if(areEqual) getNewColorOrder(colors)
            else colorsRandomized
        }
    }
}
