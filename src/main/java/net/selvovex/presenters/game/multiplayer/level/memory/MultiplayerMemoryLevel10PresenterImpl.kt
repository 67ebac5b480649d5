/*
 * Runs a multiplayer memory round in two phases on one list of texts. While memorizing, the view
 * shows every text but one; during recall it shows all of them, and the player must tap the one
 * that was missing. isMemorizeSection picks the phase in generateGame, updateViewGeneratedGame,
 * onLayoutAnimatedIn, onMiniTimerEnd and the click handlers. The memorize phase starts a 6000 ms
 * mini timer once the layout is in, and when that timer ends the flag flips and the layout
 * animates out. The restart, pass-round and next-round hooks set the flag back to true, so a fresh
 * round begins in memorize mode.
 */
package net.selvovex.presenters.game.multiplayer.level.memory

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
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel10Generator

class MultiplayerMemoryLevel10PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                            localUserProfileFactory: LocalUserProfileFactory,
                                            mediaRepository: MediaRepository,
                                            cloudUserProfileFactory: CloudUserProfileFactory,
                                            leaderboardFactory: LeaderboardFactory,
                                            executionContext: ExecutionContext,
                                            interstitialAdRepository: InterstitialAdRepository,
                                            analyticsRepository: AnalyticsRepository,
                                            private val generator: MemoryLevel10Generator,
                                            multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                            multiplayerApiObserver: MultiplayerApiObserver)
    : MultiplayerBaseLevelPresenterImpl<MultiplayerMemoryLevel10View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerMemoryLevel10Presenter {

    /**
     * True while texts are shown for memorizing and false during recall; most callbacks branch on
     * it.
     */
    private var isMemorizeSection: Boolean = true
    /**
     * Holds every generated text for the round in its current shuffled order; right after the
     * memorize shuffle, its first entry is correctText.
     */
    private val allTextsList = ArrayList<String>()
    /**
     * Holds allTextsList minus its first entry, which is exactly what the view shows while
     * memorizing.
     */
    private val textsWithoutCorrect = ArrayList<String>()
    private var correctText = ""

    override fun getTotalRounds(): Int {
        return 3
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        isMemorizeSection = true
        view.forceStopMiniTimer()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Only the texts other than correctText are handed to the view, so the correct answer is
        // never among the values given for hiding.
        view.hideHalfOfValues(textsWithoutCorrect)
    }

    override fun onHintPassRoundSuccessConsumed() {
        // The flag is set before calling super, so anything the base class runs for the next round
        // starts in memorize mode.
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

    override fun onItemClicked(text: String) {
        if (!isAllowGameClick) return
        if (RClickUtils.allowClick(1200)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            // During memorizing, any tap ends the timer early instead of counting as an answer.
            if (isMemorizeSection) {
                view.stopMiniTimer()
                updateUserSkippedMemorize()
            } else {
                // In recall, any tap ends the round. A match with correctText wins and resets the
                // flag for the next round; otherwise the game fails and both the tapped text and
                // the missing one are animated.
                if (text == correctText) {
                    isGameStarted = false
                    isMemorizeSection = true
                    onGameCorrect()
                } else {
                    isGameStarted = false
                    onGameFailed()
                    view.animateFailed(text)
                    view.animateCorrect(correctText)
                }
            }
        }
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        if (isMemorizeSection)
            view.startMiniTimer(6000)
        else
            view.stopMiniTimer()
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        if (isMemorizeSection) {
            // Memorizing is over, so the presenter switches to recall and animates the layout out.
            isMemorizeSection = false
            view.startLayoutAnimateToOut()
        } else {
            // In recall, the end of the timer only reopens the click gate.
            RClickUtils.resetClick()
        }
    }

    override fun onViewClicked() {
        view.log("check onViewClicked")
        // A tap on the background only stops the memorize timer. It does so only while the game is
        // started and not over, and while neither the timer nor the game view is animating.
        if (!isGameOver && RClickUtils.allowClick(1200) && !view.isAnimatingMiniTimer() &&
                !view.isAnimaingGameView() && isGameStarted) {
            view.log("check onViewClickedDone")
            if (isMemorizeSection) {
                view.stopMiniTimer()
            }
        }
    }

    override fun startNextRound() {
        isMemorizeSection = true
        super.startNextRound()
    }

    override fun generateGame() {
        if (isMemorizeSection) {
            super.generateGame()
            allTextsList.clear()
            // Example: texts [A, B, C, D] shuffled to [C, A, D, B] make C correct and show [A, D,
            // B]; in recall all four are reshuffled and C must be tapped.
            allTextsList.addAll(generator.generate(round))
            Collections.shuffle(allTextsList)

            // The first text is left out while memorizing and must be picked afterwards
            correctText = allTextsList[0]

            textsWithoutCorrect.clear()
            allTextsList.forEachIndexed { index, s ->
                if (index > 0) textsWithoutCorrect.add(s)
            }
        } else {
            // Recall keeps the same texts and the same correctText and only changes their order;
            // super.generateGame is not called here.
            Collections.shuffle(allTextsList)
        }
    }

    override fun updateViewGeneratedGame() {
        if (isMemorizeSection) {
            view.setMemorizeAskTitle()
            view.setValues(textsWithoutCorrect)
            showSkipMemorizeToastIfNeeded()
        } else {
            view.setTapMissedTextAskTitle()
            // Recall shows the full list with no running timer.
            view.stopMiniTimer()
            view.setValues(allTextsList)
        }
        RClickUtils.allowClick()
    }


    override fun getFailedText(): String {
        // The view builds the failure message from correctText, the text the player had to find.
        return view.getFailedText(correctText)
    }

}
