/*
 * Runs a two-phase memory round: in the memorize phase the view shows every generated value except
 * one hidden answer, and once the mini timer started with 8000 ends, the answer phase shows all
 * values reshuffled and the player must tap the one that was missing. isMemorizeSection is the
 * shared switch that generateGame, updateViewGeneratedGame, the click handlers and the timer
 * callbacks all read. The memorize timer's end sets it to false. A correct answer, a new round, a
 * restart or a pass-round hint set it back to true.
 */
package net.selvovex.presenters.game.multiplayer.level.memory

import java.util.ArrayList
import java.util.Collections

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
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel28Generator

class MultiplayerMemoryLevel28PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                            localUserProfileFactory: LocalUserProfileFactory,
                                            mediaRepository: MediaRepository,
                                            cloudUserProfileFactory: CloudUserProfileFactory,
                                            leaderboardFactory: LeaderboardFactory,
                                            executionContext: ExecutionContext,
                                            interstitialAdRepository: InterstitialAdRepository,
                                            analyticsRepository: AnalyticsRepository,
                                            private val generator: MemoryLevel28Generator,
                                            multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                            multiplayerApiObserver: MultiplayerApiObserver) :
        MultiplayerBaseLevelPresenterImpl<MultiplayerMemoryLevel28View>(levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                leaderboardFactory,
                cloudUserProfileFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                multiplayerGameLogicApiRepository,
                multiplayerApiObserver),
        MultiplayerMemoryLevel28Presenter {

    /**
     * Starts true, so the first generated game of a level is a memorize phase.
     */
    private var isMemorizeSection = true
    /**
     * Holds every value of the current round in display order; after the memorize-phase shuffle,
     * index 0 is the answer, and later shuffles only reorder it.
     */
    private var allTextsList: MutableList<Int> = ArrayList()
    private val textsWithoutCorrect: ArrayList<Int> = ArrayList()
    /**
     * Holds a value from the generated list, not an index, and onItemClicked compares its position
     * argument directly against it.
     */
    private var correctImage: Int = 0

    override fun generateGame() {
        if (isMemorizeSection) {
            // Base generation and the generator run only in the memorize phase; the answer phase
            // reuses this round's values.
            super.generateGame()
            allTextsList.clear()
            allTextsList.addAll(generator.generate(round))
            Collections.shuffle(allTextsList)
            // generate must return at least one value, or this index throws. Example: generate
            // yields [4, 7, 2], the shuffle gives [7, 2, 4], so correctImage is 7 and the memorize
            // phase shows [2, 4].
            correctImage = allTextsList[0]

            textsWithoutCorrect.clear()
            // Copies every value after index 0, so this list is both the memorize-phase display
            // and the pool the help hint hides from.
            allTextsList.forEachIndexed { index, position ->
                if (index > 0) textsWithoutCorrect.add(position)
            }

        } else {
            // Only the order changes here; correctImage and the set of values stay the same.
            Collections.shuffle(allTextsList)
        }
    }

    override fun startNextRound() {
        // Set before the base call so the round it starts sees the memorize phase.
        isMemorizeSection = true
        super.startNextRound()
    }

    override fun updateViewGeneratedGame() {
        if (isMemorizeSection) {
            view.setMemorizeAskTitle()
            view.setValues(textsWithoutCorrect)
            showSkipMemorizeToastIfNeeded()
        } else {
            view.setTapMissedTextAskTitle()
            // The answer phase is not timed: the mini timer is stopped here, and
            // onLayoutAnimatedIn also stops it instead of starting it.
            view.stopMiniTimer()
            view.setValues(allTextsList)
        }
        RClickUtils.allowClick()
    }

    override fun onViewClicked() {
        // A tap on the view is accepted only while the game is running and not over, no mini timer
        // or game-view animation is in progress, and the 1200 click gate allows it. In the answer
        // phase it only plays feedback.
        if (!isGameOver && RClickUtils.allowClick(1200) && !view.isAnimatingMiniTimer() && !view.isAnimaingGameView() && isGameStarted) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            if (isMemorizeSection) {
                // In the memorize phase the tap counts as skipping the rest of memorizing.
                updateUserSkippedMemorize()
                view.stopMiniTimer()
            }
        }
    }

    override fun onItemClicked(position: Int) {
        if (isAllowGameClick() && RClickUtils.allowClick(1200)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()

            if (isMemorizeSection) {
                view.stopMiniTimer()
            } else {
                // A hit also resets isMemorizeSection, so the next generated game starts
                // memorizing again.
                if (position == correctImage) {
                    isGameStarted = false
                    isMemorizeSection = true
                    onGameCorrect()
                } else {
                    // On a miss isMemorizeSection stays false; startNextRound, a restart or a
                    // pass-round hint sets it back. Both the tapped and the correct values are
                    // animated.
                    isGameStarted = false
                    onGameFailed()
                    view.animateFailed(position)
                    view.animateCorrect(correctImage)
                }
            }
        }
    }

    /**
     * Level id 638 plays 3 rounds; any other level id using this presenter plays 4.
     */
    override fun getTotalRounds(): Int = if (view.getLevelId() == 638) 3 else 4

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        if (isMemorizeSection) {
            view.startMiniTimer(8000)
        } else {
            view.stopMiniTimer()
        }
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        // A restart always returns to the memorize phase and force-stops any running mini timer.
        isMemorizeSection = true
        view.forceStopMiniTimer()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Only the non-answer values are passed, so the hint can never hide the correct value.
        view.hideHalfOfValues(textsWithoutCorrect)
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        if (!isMemorizeSection) {
            RClickUtils.resetClick()
        } else {
            // The memorize timer's end switches to the answer phase and animates the layout out.
            // The answer-phase branch above only resets the click gate.
            isMemorizeSection = false
            view.startLayoutAnimateToOut()
        }
    }

    override fun onHintPassRoundSuccessConsumed() {
        // Set before the base call so whatever the base class starts next sees the memorize phase.
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

    init {
        pauseReadTextRounds = 0
    }
}
