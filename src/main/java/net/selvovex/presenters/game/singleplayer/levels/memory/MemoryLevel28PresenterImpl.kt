/*
 * Runs a two-phase memory round. In memorize mode, generateGame draws the round's values from the
 * generator and shuffles them, then sets the first one aside as correctImage. The memorize view
 * shows only the others while a mini timer of 8000 runs. When onMiniTimerEnd fires in memorize
 * mode, isMemorizeSection turns false and the layout animates out. The recall branches then
 * reshuffle and show the full list, and the player must tap the value that was left out. A correct
 * pick, a new round, a restart and a hint-pass each set the flag back to true.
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
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class MemoryLevel28PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                 localUserProfileFactory: LocalUserProfileFactory,
                                 mediaRepository: MediaRepository,
                                 cloudUserProfileFactory: CloudUserProfileFactory,
                                 leaderboardFactory: LeaderboardFactory,
                                 executionContext: ExecutionContext,
                                 interstitialAdRepository: InterstitialAdRepository,
                                 analyticsRepository: AnalyticsRepository,
                                 private val generator: MemoryLevel28Generator)
    : BaseLevelPresenterImpl<MemoryLevel28View>
        (levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory,
        executionContext, interstitialAdRepository, analyticsRepository), MemoryLevel28Presenter {


    /**
     * Value the player must find in recall. It is set only by a memorize-mode generateGame, so it
     * stays fixed through the recall reshuffle.
     */
    private var correctImage = 0
    /**
     * Phase switch read by every phase-dependent override; only onMiniTimerEnd sets it false.
     */
    private var isMemorizeSection = true

    /**
     * Every value of the current round, including the one set aside; the list is reused across
     * rounds, so it is cleared before each refill.
     */
    private var allTextsList: MutableList<Int> = ArrayList()

    init {
        setPauseReadTextRounds(0)
    }

    override fun getTotalRounds(): Int
        = if (view.getLevelId() == 638) 3 else 4

    /**
     * Example: the generator gives [4, 1, 6] and the shuffle yields [6, 4, 1], so correctImage is
     * 6 and textsWithoutCorrect is [4, 1]; in recall the same three values are only reordered, for
     * instance to [1, 6, 4].
     */
    override fun generateGame() {
        if (isMemorizeSection) {
            super.generateGame()

            allTextsList.clear()
            allTextsList.addAll(generator.generate(round))

            Collections.shuffle(allTextsList)

            // the first shuffled value is the one left out while memorizing
            correctImage = allTextsList[0]
            textsWithoutCorrect.clear()

            allTextsList.forEachIndexed { index, i -> if (index > 0) textsWithoutCorrect.add(i) }

        } else {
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
            view.setTapMissedTextAskTitle()
            view.stopMiniTimer()
            view.setValues(allTextsList)
        }

        RClickUtils.allowClick()
    }

    override fun onViewClicked() {
        // While memorizing, a tap on the game view stops the timer and records the skip; the phase
        // change itself is left to onMiniTimerEnd.
        if (!isGameOver && RClickUtils.allowClick(800)
                && !view.isAnimatingMiniTimer() && !view.isAnimaingGameView()
                && isGameStarted) {

            vibrateClickIfNeeded()
            playClickIfNeeded()

            if (isMemorizeSection) {
                updateUserSkippedMemorize()
                view.stopMiniTimer()
            }
        }
    }

    override fun onItemClicked(index: Int) {

        if (isAllowGameClick && RClickUtils.allowClick(1200)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()

            if (isMemorizeSection) {
                view.stopMiniTimer()
            } else {
                // A correct pick restores memorize mode before onGameCorrect; a wrong one leaves
                // the flag false and animates both the tapped index and correctImage.
                if (index == correctImage) {
                    isGameStarted = false
                    isMemorizeSection = true
                    onGameCorrect()
                } else {
                    isGameStarted = false
                    onGameFailed()
                    view.animateFailed(index)
                    view.animateCorrect(correctImage)
                }
            }
        }

    }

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

        isMemorizeSection = true
        view.forceStopMiniTimer()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        // textsWithoutCorrect leaves out the shuffled list's first entry, so the hint acts only on
        // the values shown while memorizing.
        view.hideHalfOfValues(textsWithoutCorrect)
    }


    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()

        if (!isMemorizeSection) {
            RClickUtils.resetClick()
            return
        }

        // Flipped before the animation starts, so generateGame, updateViewGeneratedGame and
        // onLayoutAnimatedIn called afterwards take their recall branches.
        isMemorizeSection = false
        view.startLayoutAnimateToOut()
    }

    override fun onHintPassRoundSuccessConsumed() {
        // Reset before super, as in startNextRound, so whatever super triggers runs in memorize
        // mode and draws fresh values.
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

    /**
     * allTextsList minus its first entry: what the memorize view shows and what the half-hiding
     * hint acts on.
     */
    private val textsWithoutCorrect: ArrayList<Int> = ArrayList()
}
