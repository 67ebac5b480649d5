/*
 * Runs a two-round level in which the player memorizes texts and then picks the one left out.
 * While memorizing, generateGame shuffles the texts, keeps the first as correctText and shows the
 * others under a 7000 mini timer, which a tap on the view can skip. When the timer ends, the flag
 * flips and the layout animates out. The next generateGame only reshuffles the full list, which is
 * shown for the answer. A new round, a correct answer, a round-pass hint or a restart resets the
 * flag.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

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
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class MemoryLevel7PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory, localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, executionContext: ExecutionContext, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository, private val generator: MemoryLevel7Generator) : BaseLevelPresenterImpl<MemoryLevel7View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), MemoryLevel7Presenter {

    private var isMemorizeSection = true
    private var allTextsList = ArrayList<String>()
    private val textsWithoutCorrect = ArrayList<String>()
    private var correctText: String = ""

    init {
        setPauseReadTextRounds(0)
    }

    override fun getTotalRounds(): Int {
        return 2
    }

    override fun generateGame() {
        if (isMemorizeSection) {
            super.generateGame()
            allTextsList.clear()
            allTextsList.addAll(generator.generate(round))
            Collections.shuffle(allTextsList)
            // Throws on an empty generator result. After shuffling, the first element is the
            // hidden text.
            correctText = allTextsList[0]
            textsWithoutCorrect.clear()
            // Every text but index 0 is shown while memorizing. For example, shuffled [a, b, c]
            // gives correctText a and shows [b, c].
            for ((index, i) in allTextsList.withIndex()) {
                if (index > 0)
                    textsWithoutCorrect.add(i)
            }
        } else {
            // Reshuffled so the full list appears in a new order in the question phase.
            Collections.shuffle(allTextsList)
        }
    }

    override fun startNextRound() {
        isMemorizeSection = true
        super.startNextRound()
    }

    override fun updateViewGeneratedGame() {
        if (isMemorizeSection) {
            view.setMemorizeAskTitle()
            view.setValues(textsWithoutCorrect)
            showSkipMemorizeToastIfNeeded()
        } else {
            // The question phase runs without the mini timer.
            view.stopMiniTimer()
            view.setTapMissedTextAskTitle()
            view.setValues(allTextsList)
        }

        RClickUtils.allowClick()
    }

    override fun onViewClicked() {
        // Skipping works only during memorization, and taps are throttled to one per 1000.
        if (isAllowGameClick() && RClickUtils.allowClick(1000) && isMemorizeSection) {
            view.stopMiniTimer()
            updateUserSkippedMemorize()
        }
    }

    override fun onItemClicked(text: String) {
        if (isAllowGameClick() && RClickUtils.allowClick(1000)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            // Item taps while memorizing only stop the timer and are never judged as answers.
            if (isMemorizeSection) {
                view.stopMiniTimer()
            } else if (text == correctText) {
                isGameStarted = false
                // Reset here so the next round starts in the memorize section.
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

    override fun getFailedText(): String {
        // The view builds the failure message from the missed text.
        return view.getFailedText(correctText)
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        if (isMemorizeSection)
            view.startMiniTimer(7000)
        else
            view.stopMiniTimer()
    }

    override fun onHintPassRoundSuccessConsumed() {
        // Set before super so the passed round starts over with memorization.
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        isMemorizeSection = true
        view.forceStopMiniTimer()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Only the shown distractors are passed, so the hint can never hide the correct answer.
        view.hideHalfOfValues(textsWithoutCorrect)
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()

        if (isMemorizeSection) {
            isMemorizeSection = false
            view.startLayoutAnimateToOut()
        } else {
            RClickUtils.resetClick()
        }
    }
}
