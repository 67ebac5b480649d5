/*
 * Drives a memorize-then-find image level in two phases tracked by isMemorizeSection. In the
 * memorize phase, generateGame shuffles the grid and queues one random item in dequeCorrectItems,
 * and the view shows only that image in a 1x1 layout while a 2500 ms mini timer runs; a tap there
 * stops the timer and reports the skip. When the timer ends, the flag flips and the layout
 * animates out. After that, updateViewGeneratedGame shows the full grid, and
 * isWaitingForTapSection lets the next tap through to the base click handler. Restarts,
 * passed-round hints and answered taps put the level back into the memorize phase.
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
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.RPairTriple
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenterImpl

open class BaseMemorizeImagePresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                          localUserProfileFactory: LocalUserProfileFactory,
                                          mediaRepository: MediaRepository,
                                          cloudUserProfileFactory: CloudUserProfileFactory,
                                          leaderboardFactory: LeaderboardFactory, executionContext: ExecutionContext,
                                          interstitialAdRepository: InterstitialAdRepository,
                                          analyticsRepository: AnalyticsRepository,
                                          baseColorGeneratorLevel: BaseGridLayoutLevelGenerator) :
        BaseGridLayoutLevelPresenterImpl<BaseMemorizeImageLevelView>(levelsUsecaseFactory, localUserProfileFactory,
                mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext,
                interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel), BaseMemorizeImagePresenter {

    /**
     * Starts true so the first round opens with memorizing.
     */
    private var isMemorizeSection: Boolean = true
    /**
     * Gates taps during the find phase; it becomes true only after the full grid has been set on
     * the view, so taps before then are ignored.
     */
    private var isWaitingForTapSection: Boolean = false

    init {
        canUndoFirstRound = true
        isForcedDisabledSaveMe = true
        setPauseReadTextRounds(0)
    }

    /**
     * Does nothing outside the memorize phase, so the grid and target picked while memorizing are
     * kept for the find phase.
     */
    override fun generateGame() {
        if (isMemorizeSection) {
            isWaitingForTapSection = false
            super.generateGame()
            Collections.shuffle(array!!)
            val randomHit = array!![randInt(array!!.size - 1)]
            // The third field is set to 0; only the first two are shown in the memorize layout.
            dequeCorrectItems.add(RPairTriple(randomHit.first, randomHit.second, 0))
        }
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        if (isMemorizeSection) {
            view.startMiniTimer(2500)
        } else {
            view.stopMiniTimer()
        }
    }

    override fun updateViewGeneratedGame() {
        if (isMemorizeSection) {
            view.setMemorizeNextImageText()
            view.resetViewsToInitial()
            view.setValues(arrayListOf(RPairDouble(dequeCorrectItems.peekFirst().first, dequeCorrectItems.peekFirst().second)), 1, 1)
            showSkipMemorizeToastIfNeeded()
        } else {
            view.stopMiniTimer()
            view.setTapPictureMemorized()
            // Uses the grid shuffled in generateGame, with the target somewhere inside it.
            view.setValues(array!!, columns, rows)
            isWaitingForTapSection = true
        }
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        isMemorizeSection = true
        view.forceStopMiniTimer()
    }

    override fun onItemClicked(number: Int, row: Int, index: Int) {
        if (isAllowGameClick && RClickUtils.allowClick(600)) {
            if (isMemorizeSection) {
                vibrateClickIfNeeded()
                playClickIfNeeded()
                view.stopMiniTimer()
                updateUserSkippedMemorize()
            } else if (isWaitingForTapSection) {
                // The flag is set before delegating, so the round after the base handler's
                // judgment starts with memorizing.
                isMemorizeSection = true
                RClickUtils.resetClick()
                super.onItemClicked(number, row, index)
            }
        }
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        // Only the memorize phase moves on; otherwise the flag is left as it is.
        if (!isMemorizeSection) return
        isMemorizeSection = false
        view.startLayoutAnimateToOut()
    }

    override fun getTotalRounds(): Int {
        // The round count is whatever the view reports.
        return view.getTotalRounds()
    }

    override fun isMemorizeSection(): Boolean = isMemorizeSection

    override fun getMaxHintsPerRound(): Int = 1

    override fun onHintPassRoundSuccessConsumed() {
        // Set before super so that the round the hint advances to opens in the memorize phase.
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()
        //Prepare the ui for the reset mode
        view.resetViewsToInitial()
        // Save-me returns straight to the find phase with the same target, reshuffling the full
        // grid instead of showing the image again.
        isMemorizeSection = false
        Collections.shuffle(array!!)
        view.setValuesWithAnimation(array!!, columns, rows)
        RClickUtils.resetClick()
    }
}
