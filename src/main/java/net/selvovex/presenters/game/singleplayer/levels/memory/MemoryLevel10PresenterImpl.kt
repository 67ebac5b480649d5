/*
 * Runs a three-round missing-text memory level. In the memorize phase the generator's texts are
 * shuffled, the first is held back as correctText, and the rest are shown. After the 6 s timer or
 * a skip, the phase flips and the full list, including correctText, is reshuffled and shown.
 * Tapping correctText passes the round and any other text fails it. isMemorizeSection is read by
 * generateGame, updateViewGeneratedGame, onLayoutAnimatedIn and onItemClicked, and startNextRound,
 * restarts, hint passes and correct answers reset it to true.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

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

class MemoryLevel10PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                 localUserProfileFactory: LocalUserProfileFactory,
                                 mediaRepository: MediaRepository,
                                 cloudUserProfileFactory: CloudUserProfileFactory,
                                 leaderboardFactory: LeaderboardFactory,
                                 executionContext: ExecutionContext,
                                 interstitialAdRepository: InterstitialAdRepository,
                                 analyticsRepository: AnalyticsRepository,
                                 private val generator: MemoryLevel10Generator)
    : BaseLevelPresenterImpl<MemoryLevel10View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository),
        MemoryLevel10Presenter {

    private var isMemorizeSection: Boolean = true
    private var allTextsList: MutableList<String> = mutableListOf()
    /**
     * Every text except correctText. It is shown while memorizing and passed to the hint.
     */
    private val textsWithoutCorrect = arrayListOf<String>()
    private var correctText = ""

    override fun getTotalRounds(): Int = 3

    init {
        setPauseReadTextRounds(0)
    }

    /**
     * Example: the generator gives [A, B, C, D], which shuffles to [C, A, D, B], so correctText is
     * C and textsWithoutCorrect is [A, D, B]. The generator must return at least one text for
     * index 0 to exist. In the tap phase the list is only reshuffled, so correctText lands in an
     * unpredictable position.
     */
    override fun generateGame() {
        if(isMemorizeSection) {
            super.generateGame()

            allTextsList.clear()
            allTextsList.addAll(generator.generate(round))
            allTextsList.shuffle()

            correctText = allTextsList[0]
            textsWithoutCorrect.clear()

            allTextsList.forEachIndexed { index, item ->
                if(index > 0)
                    textsWithoutCorrect.add(item)
            }
        } else {
            allTextsList.shuffle()
        }

    }

    /**
     * The flag is set before super so the regenerated round takes the memorize branch.
     */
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

    /**
     * A tap on the view skips memorizing only if the game is started and not over, neither
     * animation is running, and 1000 ms have passed since the last accepted click.
     */
    override fun onViewClicked() {
        view.log("check onViewClicked")
        if(!isGameOver() && RClickUtils.allowClick(1000L) && !view.isAnimatingMiniTimer() && !view.isAnimaingGameView() && isGameStarted()) {
            view.log("check onViewClickedDone")
            if(isMemorizeSection) {
                view.stopMiniTimer()
                updateUserSkippedMemorize()
            }
        }
    }

    /**
     * In the memorize phase a text tap only stops the timer. In the tap phase isGameStarted is
     * cleared before any outcome, which blocks further answers. A correct answer also re-arms the
     * memorize phase for the next round, and a wrong one animates both the tapped text and
     * correctText.
     */
    override fun onItemClicked(text: String) {
        if(isAllowGameClick() && RClickUtils.allowClick(1000L)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            if(isMemorizeSection) {
                view.stopMiniTimer()
                return
            }
            if(text == correctText) {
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


    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        if(isMemorizeSection) {
            // Gives 6000 ms to memorize the shown texts.
            view.startMiniTimer(6000L)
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
        // Only the wrong texts are passed to the view, never correctText.
        view.hideHalfOfValues(textsWithoutCorrect)
    }

    /**
     * In the tap phase it only resets the click guard. In the memorize phase it flips to the tap
     * phase and animates the layout out.
     */
    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        if(!isMemorizeSection) {
            RClickUtils.resetClick()
            return
        }
        isMemorizeSection = false
        view.startLayoutAnimateToOut()
    }

    override fun getFailedText(): String {
        return view.getFailedText(correctText)
    }

    /**
     * The flag is set before super, as in startNextRound.
     */
    override fun onHintPassRoundSuccessConsumed() {
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

}
