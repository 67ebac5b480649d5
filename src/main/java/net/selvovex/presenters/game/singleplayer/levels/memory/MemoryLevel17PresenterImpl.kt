/*
 * Runs a five-round level about spotting a missing text. generateGame shuffles the generator's
 * strings and treats the first one as the hidden answer. During memorizing, only the other strings
 * are shown, under an 8000 ms mini timer. When that timer ends, the layout animates out and the
 * view shows every string, reshuffled, with the answer among them. A tap on the hidden one wins
 * the round, and any other tap fails it. isMemorizeSection decides which half each callback runs.
 * It is reset to true on a win, a new round, a restart and a pass-round hint.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import java.util.ArrayList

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

class MemoryLevel17PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                 localUserProfileFactory: LocalUserProfileFactory,
                                 mediaRepository: MediaRepository,
                                 cloudUserProfileFactory: CloudUserProfileFactory,
                                 leaderboardFactory: LeaderboardFactory,
                                 executionContext: ExecutionContext,
                                 interstitialAdRepository: InterstitialAdRepository,
                                 analyticsRepository: AnalyticsRepository,
                                 private val generator: MemoryLevel17Generator)
    : BaseLevelPresenterImpl<MemoryLevel17View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
                                     leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), MemoryLevel17Presenter{

    override fun getTotalRounds() = 5

    private var isMemorizeSection = true

    private var allTextsList = mutableListOf<String>()
    /**
     * The shown list from the memorize phase. It is also handed to the view when a hint is used.
     */
    private val textsWithoutCorrect = ArrayList<String>()

    private var correctText = ""

    init {
        setPauseReadTextRounds(0)
    }

    override fun generateGame() {
        if(isMemorizeSection) {
            super.generateGame()

            allTextsList.clear()
            allTextsList.addAll(generator.generate(round))
            allTextsList.shuffle()

            // Example: [A,B,C,D] shuffled to [C,A,D,B] gives the answer C, and [A,D,B] is shown
            // for memorizing.
            correctText = allTextsList[0]
            textsWithoutCorrect.clear()
            allTextsList.forEachIndexed { index, s ->
                if(index > 0) textsWithoutCorrect.add(s)
            }
        } else {
            // In the answer phase the same strings are only reshuffled, so the answer keeps its
            // value but moves to a new position.
            allTextsList.shuffle()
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
            view.setTapMissedTextAskTitle()
            view.stopMiniTimer()
            view.setValues(allTextsList)
        }
        RClickUtils.allowClick()
    }

    override fun onViewClicked() {
        // During memorizing, a tap on the background records a skip and stops the mini timer,
        // ending the phase early.
        if(!isGameOver() && RClickUtils.allowClick(1200L) && !view.isAnimatingMiniTimer() && !view.isAnimaingGameView() && isGameStarted()) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            if(isMemorizeSection) {
                updateUserSkippedMemorize()
                view.stopMiniTimer()
            }
        }
    }

    override fun onItemClicked(text: String) {
        if(isAllowGameClick() && RClickUtils.allowClick(1200L)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()

            if (isMemorizeSection) {
                // Tapping a text while memorizing also just stops the timer.
                view.stopMiniTimer()
            } else {
                if (text == correctText) {
                    isGameStarted = false
                    // Reset before onGameCorrect so that the next generation builds a new set.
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
        if(isMemorizeSection) {
            // The memorize countdown starts only after the layout has finished animating in.
            view.startMiniTimer(8000)
        } else {
            view.stopMiniTimer()
        }
    }

    override fun getFailedText(): String {
        return view.getFailedText(correctText)
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        isMemorizeSection = true
        view.forceStopMiniTimer()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.hideHalfOfValues(textsWithoutCorrect)
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        // A timer ending in the answer phase only resets the click gate and does not change phase.
        if(!isMemorizeSection) {
            RClickUtils.resetClick()
            return
        }
        isMemorizeSection = false
        view.startLayoutAnimateToOut()
    }

    override fun onHintPassRoundSuccessConsumed() {
        // Set before super so that the skipped round's next generation starts in the memorize
        // phase.
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }
}
