/*
 * Runs the same two-phase memorize round as the colour variant for image grids. The memorize pass
 * shows one queued target in a 1x1 grid while a mini timer runs (started with 2500). After that
 * the full shuffled grid is shown for the player to tap. isMemorizeSection chooses the branch in
 * generateGame and updateViewGeneratedGame, and isWaitingForTapSection accepts answer taps only
 * once the grid is up. Unlike the colour variant, it turns save-me off in init, uses a 600 click
 * gate, allows one hint per round, and takes the total number of rounds from the view.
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

class MultiplayerBaseMemorizeImagePresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                                localUserProfileFactory: LocalUserProfileFactory,
                                                mediaRepository: MediaRepository,
                                                cloudUserProfileFactory: CloudUserProfileFactory,
                                                leaderboardFactory: LeaderboardFactory,
                                                executionContext: ExecutionContext,
                                                interstitialAdRepository: InterstitialAdRepository,
                                                analyticsRepository: AnalyticsRepository,
                                                baseColorGeneratorLevel: BaseGridLayoutLevelGenerator,
                                                multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                                multiplayerApiObserver: MultiplayerApiObserver) : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerBaseMemorizeImageLevelView>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        baseColorGeneratorLevel, multiplayerGameLogicApiRepository, multiplayerApiObserver),
        MultiplayerBaseMemorizeImagePresenter {

    // Becomes true once updateViewGeneratedGame shows the tap grid. It is cleared only when
    // generateGame runs in memorize mode.
    private var isWaitingForTapSection: Boolean = false
    // Starts true, so the first round begins with the memorize pass. False marks the tap phase,
    // set by timer end or save-me.
    private var isMemorizeSection: Boolean = true

    // Configures inherited options, including forcing save-me off, before any round is generated.
    init {
        canUndoFirstRound = true
        isForcedDisabledSaveMe = true
        pauseReadTextRounds = 0
    }

    override fun getMaxHintsPerRound(): Int
        = 1

    // The number of rounds comes from the bound view, so the view must be bound before this is
    // called.
    override fun getTotalRounds(): Int
        = view.getTotalRounds()

    // Only the memorize pass builds a new grid and target. In tap mode, array and the deque stay
    // as they were, so the tap grid repeats the memorized round's cells.
    override fun generateGame() {
        if (isMemorizeSection) {
            isWaitingForTapSection = false
            super.generateGame()
            array!!.shuffle()
            // The queued target copies the chosen cell's two values and adds a trailing 0.
            dequeCorrectItems.add(array!![randInt(array!!.size - 1)].let { RPairTriple(it.first, it.second, 0) })
        }
    }


    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        // The countdown runs only for the memorize pass. In the tap phase it is stopped.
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
            val values = ArrayList<RPairDouble<Int, Int>>()
            // Shows just the first queued target as a single cell in a 1x1 grid.
            values.add(RPairDouble(dequeCorrectItems.peekFirst().first, dequeCorrectItems.peekFirst().second))
            view.setValues(values, 1, 1)
            showSkipMemorizeToastIfNeeded()
        } else {
            // Tap phase: shows the whole shuffled array in the normal columns and rows, then
            // starts accepting answer taps.
            view.stopMiniTimer()
            view.setTapPictureMemorized()
            view.setValues(array!!, columns, rows)
            isWaitingForTapSection = true
        }
    }


    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        // Back to memorize mode, and force-stops any countdown left over from the abandoned round.
        isMemorizeSection = true
        view.forceStopMiniTimer()
    }

    override fun onItemClicked(index: Int, column: Int, row: Int) {
        // The click gate here is 600, wider than the colour variant's 300. A tap during memorize
        // skips the countdown, while a tap on the shown grid is the answer.
        if (isAllowGameClick && RClickUtils.allowClick(600)) {
            if (isMemorizeSection) {
                // Skip memorize
                vibrateClickIfNeeded()
                playClickIfNeeded()

                view.stopMiniTimer()

                updateUserSkippedMemorize()
            } else if (isWaitingForTapSection) {
                // Set before super so a round started from this answer begins in memorize mode.
                // resetClick clears the gate just passed.
                isMemorizeSection = true
                RClickUtils.resetClick()
                super.onItemClicked(index, column, row)
            }
        }
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        // Ignores a timer end that arrives once the tap phase is already active, so the fade-out
        // does not repeat.
        if (!isMemorizeSection) return
        isMemorizeSection = false
        view.startLayoutAnimateToOut()
    }

    override fun onHintPassRoundSuccessConsumed() {
        // Reset before super so that round generation reached through the hint pass runs in
        // memorize mode.
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

    override fun onSaveMeSuccessConsumed() {
        // Keeps the target, reshuffles the same cells and returns to the tap phase without calling
        // super. isWaitingForTapSection stays true from the earlier tap grid.
        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()
        isMemorizeSection = false
        array!!.shuffle()
        view.setValuesWithAnimation(array!!, columns, rows)
        RClickUtils.resetClick()
    }
}
