/*
 * Runs a two-phase grid round for multiplayer. First one target cell is shown alone in a 1x1 grid
 * while a mini timer runs (started with 2500). Then the whole shuffled grid is shown and the
 * player taps the cell they remember. Two private flags hold the phase: isMemorizeSection picks
 * the branch that generateGame and updateViewGeneratedGame take, and isWaitingForTapSection lets
 * grid taps count only once the full grid is up. Timer end, answer taps, restarts, hint passes and
 * save-me each set these flags before or after handing control to the inherited grid presenter.
 */
package net.selvovex.presenters.game.multiplayer.base

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.RPairTriple
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator

class MultiplayerBaseMemorizeColorLevelPresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                                     localUserProfileFactory: LocalUserProfileFactory,
                                                     mediaRepository: MediaRepository,
                                                     cloudUserProfileFactory: CloudUserProfileFactory,
                                                     leaderboardFactory: LeaderboardFactory,
                                                     executionContext: ExecutionContext,
                                                     interstitialAdRepository: InterstitialAdRepository,
                                                     analyticsRepository: AnalyticsRepository,
                                                     baseColorGeneratorLevel: BaseGridLayoutLevelGenerator,
                                                     multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                                     multiplayerApiObserver: MultiplayerApiObserver) : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerBaseMemorizeColorLevelView>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository, baseColorGeneratorLevel,
        multiplayerGameLogicApiRepository,
        multiplayerApiObserver) {

    // Becomes true only once updateViewGeneratedGame has shown the full grid, and generateGame
    // clears it. A tap that arrives after the memorize phase ends but before the tap grid appears
    // is therefore dropped instead of being taken as an answer.
    private var isWaitingForTapSection: Boolean = false
    // Starts true, so the first round opens with the single-cell memorize pass. False marks the
    // tap phase: it is set by onMiniTimerEnd and onSaveMeSuccessConsumed, and cleared by an answer
    // tap, a restart or a hint pass.
    private var isMemorizeSection: Boolean = true

    // Sets inherited round options before any round is generated.
    init {
        canUndoFirstRound = true
        pauseReadTextRounds = 0
    }

    override fun getMaxHintsPerLevel(): Int
        = 10

    override fun getMaxHintsPerRound(): Int
        = 2


    // In memorize mode this builds a fresh grid through super, shuffles it and queues one cell as
    // the target, with a trailing 0. In tap mode it leaves array and dequeCorrectItems untouched,
    // so the tap grid holds exactly the cells of the memorized round.
    override fun generateGame() {
        isWaitingForTapSection = false
        if (isMemorizeSection) {
            super.generateGame()
            // This shuffle fixes the order in which the tap grid will later show the cells.
            array!!.shuffle()
            val target = array!![randInt(array!!.size - 1)]
            dequeCorrectItems.add(RPairTriple(target.first, target.second, 0))
        }
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        // The mini timer runs only during the memorize pass. In the tap phase any leftover
        // countdown is stopped.
        if (isMemorizeSection) {
            view.startMiniTimer(2500)
        } else {
            view.stopMiniTimer()
        }
    }

    override fun updateViewGeneratedGame() {
        if (isMemorizeSection) {
            view.setMemorizeNextColorText()
            view.resetViewsToInitial()
            val values = ArrayList<RPairDouble<Int, Int>>()
            // Only the first queued target is shown, as a single cell in a 1x1 grid.
            values.add(RPairDouble(dequeCorrectItems.peekFirst().first, dequeCorrectItems.peekFirst().second))
            view.setValues(values, 1, 1)
            RClickUtils.allowClick()
            showSkipMemorizeToastIfNeeded()
        } else {
            // Tap phase: the whole array is shown in its shuffled order with the normal columns
            // and rows, and only after that are answer taps accepted.
            view.stopMiniTimer()
            view.setTapPictureMemorized()
            view.setValues(array!!, columns, rows)
            isWaitingForTapSection = true
        }
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        // Returns to memorize mode. The force-stop means no countdown from the abandoned round
        // keeps running.
        isMemorizeSection = true
        view.forceStopMiniTimer()
    }

    override fun onItemClicked(index: Int, column: Int, row: Int) {
        // A tap passes only while game clicks are allowed and the RClickUtils gate (300) lets it
        // through. During memorize, a tap skips the rest of the countdown. On the tap grid, a tap
        // is the answer.
        if (isAllowGameClick && RClickUtils.allowClick(300)) {
            if (isMemorizeSection) {
                // Skip memorize
                vibrateClickIfNeeded()
                playClickIfNeeded()

                view.stopMiniTimer()

                updateUserSkippedMemorize()
            } else if (isWaitingForTapSection) {
                // Set before super so any round the base starts from this answer opens in memorize
                // mode. resetClick clears the gate that this tap just passed.
                isMemorizeSection = true
                RClickUtils.resetClick()
                super.onItemClicked(index, column, row)
            }
        }
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        // A timer end that arrives when the tap phase is already active does nothing, so the
        // layout is not animated out twice.
        if (!isMemorizeSection) return
        isMemorizeSection = false
        view.startLayoutAnimateToOut()
    }

    override fun onHintPassRoundSuccessConsumed() {
        // Reset before super so that any round generation the hint pass triggers runs in memorize
        // mode.
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

    // Save-me keeps the same target and cells but reshuffles their positions and goes straight
    // back to the tap phase, with no new memorize pass. Super is not called.
    // isWaitingForTapSection still holds the true it got when the grid was last shown, so the
    // retry tap is accepted. For example, a target in slot 2 may now sit in slot 5.
    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()
        isMemorizeSection = false
        array!!.shuffle()
        view.setValuesWithAnimation(array!!, columns, rows)
        RClickUtils.resetClick()
    }
}
