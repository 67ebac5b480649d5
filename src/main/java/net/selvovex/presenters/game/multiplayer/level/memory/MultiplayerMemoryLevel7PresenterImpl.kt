/*
 * Runs a multiplayer text memory round in two phases. In the memorize phase the generator's texts
 * are shuffled, the first becomes the hidden answer, and only the others are shown while a 7000 ms
 * mini timer runs. When the timer ends, the phase flips and the layout animates out. The recall
 * phase reshuffles and shows all texts, and the player must tap the one that was missing.
 * startNextRound, hint-pass and restart return the flag to the memorize phase.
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
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel7Generator

class MultiplayerMemoryLevel7PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                           localUserProfileFactory: LocalUserProfileFactory,
                                           mediaRepository: MediaRepository,
                                           cloudUserProfileFactory: CloudUserProfileFactory,
                                           leaderboardFactory: LeaderboardFactory,
                                           executionContext: ExecutionContext,
                                           interstitialAdRepository: InterstitialAdRepository,
                                           analyticsRepository: AnalyticsRepository,
                                           private val generator: MemoryLevel7Generator,
                                           multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                           multiplayerApiObserver: MultiplayerApiObserver) : MultiplayerBaseLevelPresenterImpl<MultiplayerMemoryLevel7View>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        multiplayerGameLogicApiRepository,
        multiplayerApiObserver), MultiplayerMemoryLevel7Presenter {

    private var isMemorizeSection = true
    /**
     * Every text of the round; after the shuffle in generateGame its first entry is the answer.
     */
    private var allTextsList: MutableList<String> = ArrayList()
    /**
     * The texts shown while memorizing: allTextsList minus its first entry, in the same order.
     */
    private val textsWithoutCorrect = ArrayList<String>()
    private var correctText: String = ""

    override fun getTotalRounds(): Int = 4

    init {
        setPauseReadTextRounds(0)
    }

    override fun generateGame() {
        if(isMemorizeSection) {
            super.generateGame()
            allTextsList.clear()
            // For example, a generated list of A, B, C, D shuffled to C, A, D, B makes C the
            // answer and shows A, D and B while memorizing.
            allTextsList.addAll(generator.generate(round))
            Collections.shuffle(allTextsList)
            correctText = allTextsList[0]

            textsWithoutCorrect.clear()
            // Indices are skipped rather than values compared, so only the first entry is left
            // out; a duplicate of correctText elsewhere in the list would still be shown.
            for((index, text) in allTextsList.withIndex()) {
                if(index > 0) textsWithoutCorrect.add(text)
            }
        } else {
            // In the recall phase no new texts are generated; reshuffling only changes where the
            // missing text appears among the others.
            Collections.shuffle(allTextsList)
        }
    }

    override fun startNextRound() {
        isMemorizeSection = true
        super.startNextRound()
    }

    override fun updateViewGeneratedGame() {
        if(isMemorizeSection) {
            view.setMemorizeAskTitle()
            view.setValues(textsWithoutCorrect)
            showSkipMemorizeToastIfNeeded()
        } else {
            view.stopMiniTimer()
            view.setTapMissedTextAskTitle()
            view.setValues(allTextsList)
        }
        RClickUtils.allowClick()
    }

    override fun onViewClicked() {
        // A tap outside the items only stops the memorize timer early; unlike onItemClicked it
        // does not record a skip.
        if(isAllowGameClick && RClickUtils.allowClick(1200)) {
            if(isMemorizeSection) {
                view.stopMiniTimer()
            }
        }
    }

    override fun onItemClicked(text: String) {
        if(isAllowGameClick && RClickUtils.allowClick(1200)) {

            vibrateClickIfNeeded()
            playClickIfNeeded()

            if(isMemorizeSection) {
                view.stopMiniTimer()
                // Any item tap while memorizing ends the phase early and records a skip, never an
                // answer.
                updateUserSkippedMemorize()
                return
            }

            // Matching is by string equality, so any list entry equal to correctText counts as
            // correct.
            if (text == correctText) {
                // Clearing isGameStarted in both branches ends play for this round before the
                // outcome is handled.
                isGameStarted = false
                this.isMemorizeSection = true
                onGameCorrect()
            } else {
                isGameStarted = false
                onGameFailed()
                // After a failure both texts are animated, so the player sees the wrong pick and
                // the missing text.
                view.animateFailed(text)
                view.animateCorrect(correctText)
            }

        }
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        if(isMemorizeSection) {
            // Memorizing lasts 7000 ms unless a tap stops the timer early.
            view.startMiniTimer(7000)
        } else {
            view.stopMiniTimer()
        }
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        isMemorizeSection = true
        view.forceStopMiniTimer()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Only the distractor list is passed; correctText is not in it.
        view.hideHalfOfValues(textsWithoutCorrect)
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()

        if(!isMemorizeSection) {
            // In the recall phase the timer's end only resets the click throttle.
            RClickUtils.resetClick()
            return
        }

        isMemorizeSection = false
        view.startLayoutAnimateToOut()
    }

    override fun getFailedText(): String {
        // The view builds the failure message from the answer text.
        return view.getFailedText(correctText)
    }

    override fun onHintPassRoundSuccessConsumed() {
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }
}
