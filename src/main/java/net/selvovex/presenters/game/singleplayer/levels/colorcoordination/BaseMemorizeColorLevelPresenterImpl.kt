/*
 * Runs a two-phase memory round on top of the shared grid-level base. In the memorize phase,
 * generateGame builds the grid and picks one random cell as the answer. The view then shows only
 * that cell's pair in a 1x1 layout while a 2500 ms mini timer runs, and a tap skips ahead. When
 * the timer ends, the phase flag flips and the layout animates out, after which
 * updateViewGeneratedGame shows the whole shuffled grid and waits for a tap, which is passed to
 * the base handler. isMemorizeSection and isWaitingForTapSection are shared by every override and
 * decide which phase each callback acts on.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import java.util.ArrayList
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

class BaseMemorizeColorLevelPresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                          localUserProfileFactory: LocalUserProfileFactory,
                                          mediaRepository: MediaRepository,
                                          cloudUserProfileFactory: CloudUserProfileFactory,
                                          leaderboardFactory: LeaderboardFactory,
                                          executionContext: ExecutionContext,
                                          interstitialAdRepository: InterstitialAdRepository,
                                          analyticsRepository: AnalyticsRepository,
                                          baseColorGeneratorLevel: BaseGridLayoutLevelGenerator
) : BaseGridLayoutLevelPresenterImpl<BaseMemorizeColorLevelView>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        baseColorGeneratorLevel) {

    /**
     * True only while the full grid is on screen in the tap phase; taps arriving before that are
     * ignored.
     */
    private var isWaitingForTapSection = false
    /**
     * Selects the phase: true shows the single color to memorize, false shows the full grid. It
     * starts true and is set back to true before each new round and on restart.
     */
    private var isMemorizeSection = true

    init {
        canUndoFirstRound = true
        pauseReadTextRounds = 0
    }

    override fun generateGame() {
        // Cleared on every generation so that no tap is accepted until updateViewGeneratedGame
        // shows the grid again.
        isWaitingForTapSection = false
        // In the tap phase the grid and answer from the memorize phase are kept, so nothing is
        // regenerated.
        if(isMemorizeSection){
            super.generateGame()

            // first and second are taken from one randomly picked entry of the shuffled
            // grid.
            Collections.shuffle(array!!)

            val triple = RPairTriple<Int, Int, Int>()
            val picked = array!![randInt(array!!.size-1)]
            triple.first = picked.first
            triple.second = picked.second
            triple.third = 0
            // The answer is appended to dequeCorrectItems, and updateViewGeneratedGame reads it
            // back with peekFirst.
            dequeCorrectItems.add(triple)
        }
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        if(isMemorizeSection){
            // The single color stays up for 2500 ms; onMiniTimerEnd then moves the round to the
            // tap phase.
            view.startMiniTimer(2500)
        } else {
            view.stopMiniTimer()
        }
    }

    override fun updateViewGeneratedGame() {
        if(isMemorizeSection){
            view.setMemorizeNextColorText()
            view.resetViewsToInitial()
            val list = ArrayList<RPairDouble<Int, Int>>()
            // Only the first queued answer is shown, as a one-item grid with 1 column and 1 row.
            list.add(RPairDouble(dequeCorrectItems.peekFirst().first, dequeCorrectItems.peekFirst().second))
            view.setValues(list, 1, 1)
            RClickUtils.allowClick()
            showSkipMemorizeToastIfNeeded()
        } else {
            view.stopMiniTimer()
            view.setTapPictureMemorized()
            // The grid was already shuffled in generateGame, so the remembered cell sits at a
            // random position.
            view.setValues(array!!, columns, rows)
            isWaitingForTapSection = true
        }
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        isMemorizeSection = true
        view.forceStopMiniTimer()
    }

    override fun onItemClicked(x: Int, y: Int, index: Int) {
        // Both the base gate and a 300 ms click check must pass before a tap is handled.
        if(isAllowGameClick() && RClickUtils.allowClick(300)){
            if(isMemorizeSection){
                vibrateClickIfNeeded()
                playClickIfNeeded()
                view.stopMiniTimer()
                // A tap during the memorize phase ends the timer early instead of counting as an
                // answer.
                updateUserSkippedMemorize()
            } else if(isWaitingForTapSection) {
                // Set before delegating so that whatever round follows this answer starts again in
                // the memorize phase.
                isMemorizeSection = true
                // Clears the click gate that was just passed so the base handler is not blocked by
                // it.
                RClickUtils.resetClick()
                super.onItemClicked(x, y, index)
            }
        }
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()

        // A timer end outside the memorize phase is ignored, so the switch to the tap phase
        // happens once per round.
        if(!isMemorizeSection) return
        isMemorizeSection = false
        view.startLayoutAnimateToOut()
    }

    override fun onHintPassRoundSuccessConsumed() {
        // Set before super so that the round passed by the hint restarts in the memorize phase.
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()

        // After a save-me the player goes straight back to the tap phase with the same cells
        // reshuffled, without a new memorize step.
        isMemorizeSection = false
        Collections.shuffle(array!!)
        view.setValuesWithAnimation(array!!, columns, rows)
        RClickUtils.resetClick()
    }

    override fun getMaxHintsPerLevel() = 10
    override fun getMaxHintsPerRound() = 2
}
