/*
 * Runs a memory level whose rounds show a generated list of entities one at a time, with only the
 * last one asking for the winning image. `currentPosition` is the shared cursor, and -1 means that
 * no entity of the list has been shown yet. `generateGame` builds a new list only at -1.
 * `updateViewGeneratedGame` then steps the cursor and shows the entity. Every entity before the
 * last runs a mini timer whose end animates the layout out, and a correct answer, a restart or a
 * pass-round hint puts the cursor back to -1.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import java.util.Collections

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.memory.Memory26Entity
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class MemoryLevel26PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        private val generator: MemoryLevel26Generator
) :
        BaseLevelPresenterImpl<MemoryLevel26View>(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                leaderboardFactory,
                cloudUserProfileFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository), MemoryLevel26Presenter {

    /**
     * Null until the first `generateGame`, so the `!!` reads below throw if they run before it.
     */
    private var entities: List<Memory26Entity>? = null
    /**
     * Index of the entity on screen; showNextImage keeps it from ever passing the last index.
     */
    private var currentPosition = -1
    /**
     * Entities before the last get a mini timer of delay + 2000 = 6000 ms.
     */
    private val delay = 4000L

    init {
        canUndoFirstRound = true
        pauseReadTextRounds = 0
    }

    /**
     * Once a list is in progress, repeated calls keep it and only re-enable clicks.
     */
    override fun generateGame() {
        if (currentPosition == -1) {
            super.generateGame()
            entities = generator.generate(round)
        }

        RClickUtils.allowClick()
    }

    /**
     * With 4 entities, position 3 gives 3 >= 3, which is true; with 1 entity, position -1 gives -1
     * >= 0, which is false.
     */
    private fun isLastOne(): Boolean {
        return currentPosition >= entities!!.size - 1
    }

    /**
     * Only non-last entities are timed and may show the skip toast; the last one waits for a tap.
     */
    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()

        if (isLastOne()) {
            view.forceStopMiniTimer()
        } else {
            view.startMiniTimer(delay + 2000L)
            showSkipMemorizeToastIfNeeded()
        }
    }

    private fun showNextImage() {
        if (currentPosition + 1 < entities!!.size) {
            RClickUtils.allowClick()
            currentPosition++
            view.setEntityData(entities!![currentPosition])
        }
    }

    /**
     * The entity must be shown first, because the check below reads the position it has just
     * advanced.
     */
    override fun updateViewGeneratedGame() {
        showNextImage()
        // With 4 entities, position 3 force-stops the timer, while positions 0, 1 and 2 reset
        // the views.
        if (currentPosition >= entities!!.size - 1)
            view.forceStopMiniTimer()
        else
            view.resetViewsToInitial()
    }

    /**
     * Going back to -1 makes the next generateGame build a fresh list.
     */
    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        currentPosition = -1
        view.forceStopMiniTimer()
    }

    /**
     * Taps are throttled to one per 350 ms.
     */
    override fun onItemClicked(row: Int, image: Int, index: Int) {
        if (isAllowGameClick && RClickUtils.allowClick(350)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            // Only the last entity is judged; on an earlier entity a tap just calls stopMiniTimer.
            // A right image resets the cursor before onGameCorrect, and a wrong one marks the
            // winning image and the tapped index.
            if (isLastOne()) {
                if (image == entities!![currentPosition].winningImage) {
                    //RESET
                    currentPosition = -1
                    onGameCorrect()
                } else {
                    //SHOW CORRECT AND WRONG
                    view.setCorrect(0, entities!![currentPosition].winningImage, 0)
                    view.setFailed(0, 0, index)
                    onGameFailed()
                }
                view.forceStopMiniTimer()
            } else {
                view.stopMiniTimer()
            }
        }
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        view.startLayoutAnimateToOut()
    }

    override fun onHintPassRoundSuccessConsumed() {
        // This is set before super runs, so any generateGame reached from it starts a new list.
        currentPosition = -1 //Reset the level.
        super.onHintPassRoundSuccessConsumed()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Needs a shown entity (position at least 0), since it reads that entity's winning image.
        view.setFityFifty(true, 0, entities!![currentPosition].winningImage, 0)
    }

    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()
        // Reset the game state.
        view.resetViewsToInitial()
        val entity = entities!![currentPosition]
        // Shuffles the entity's own image list in place, so the reordered images are shown with
        // animation.
        Collections.shuffle(entity.images)
        view.setEntityDataWithAnimation(entity)
        RClickUtils.resetClick()
    }

    override fun getTotalRounds(): Int {
        return view.getTotalRounds()
    }

    override fun getMaxHintsPerRound(): Int {
        // One hint is allowed per round.
        return 1
    }

}
