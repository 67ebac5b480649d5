/*
 * Runs a level where a sequence of cards lights up and must then be tapped back in the same order.
 * `generateGame` copies the generator's ordered list into three holders. `memorizeDeques` is
 * drained as each colouring finishes, `correctDeques` is drained by correct taps, and
 * `correctList` stays whole for showing the answer and restoring progress. `isMemorizeSection`
 * picks the phase: it is true while cards are being shown and false after the last colouring or a
 * save-me. `updateViewGeneratedGame` starts whichever phase that flag selects.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import java.util.ArrayDeque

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

class MemoryLevel27PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        private val memoryLevelGenerator: MemoryLevel27Generator
) : BaseLevelPresenterImpl<MemoryLevel27View>(
        levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository
), MemoryLevel27Presenter {

    private var columns: Int = 0
    /**
     * Set by a hint; it makes the next onCardColorFinished do nothing except clear it.
     */
    private var isHintConsumed: Boolean = false
    private var rows: Int = 0
    /**
     * Rises with each new sequence and is sent with each colorize request.
     */
    private var version: Int = 0
    /**
     * Cards still to tap, head first.
     */
    private val correctDeques = ArrayDeque<Int>()
    /**
     * The full sequence, never drained.
     */
    private val correctList = ArrayList<Int>()
    /**
     * Cards not yet coloured in the memorize phase.
     */
    private val memorizeDeques = ArrayDeque<Int>()
    private var isMemorizeSection = true
    /**
     * The first card starts after 500 + 1200 = 1700 ms and later cards after 500 ms, and each
     * colouring lasts 1500 ms.
     */
    private val duration = 1500L
    private val delay = 500L
    private val durationClickAnimation = 90L

    init {
        isForcedDisabledSaveMe = true
        canUndoFirstRound = true
        setPauseReadTextRounds(0)
    }

    /**
     * Outside the memorize phase the sequence is kept, so the tap phase reuses it. A list [3, 0,
     * 5] fills all three holders with 3, 0, 5.
     */
    override fun generateGame() {
        if (isMemorizeSection) {
            super.generateGame()
            val rpd = memoryLevelGenerator.generate(round)
            correctDeques.clear()
            memorizeDeques.clear()
            correctList.clear()
            for (value in rpd.second) {
                correctDeques.add(value)
                memorizeDeques.add(value)
                correctList.add(value)
            }

            // Pre-increment, so the first sequence sends 1.
            view.setVersion(++version)
            columns = rpd.first.first
            rows = rpd.first.second
        }

        isHintConsumed = false
    }

    private fun startMemorizeSection() {
        disposables.clear()
        view.disableUseHelpHint()
        view.setMemorizeYellowCards()
        view.resetViewsToInitial()
        view.setValues(columns, rows)
        // pollFirst removes the first card, which starts the chain that onCardColorFinished
        // continues.
        view.colorizeCard(version, memorizeDeques.pollFirst(), delay + 1200, duration)
    }

    private fun startWaitingGame() {
        view.setTapPictureMemorized()
        view.resetAllBackgrounds()
        view.enableUseHelpHint()
    }

    override fun updateViewGeneratedGame() {
        if (isMemorizeSection) startMemorizeSection()
        else startWaitingGame()
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        // Returning to the memorize phase makes the next generateGame draw a new sequence.
        isMemorizeSection = true
        view.clearPostAnimations()
    }

    override fun startNextRound() {
        // The flag is set before super, so any generateGame reached from it draws a new sequence.
        isMemorizeSection = true
        super.startNextRound()
    }

    override fun onRestartFabClicked() {
        super.onRestartFabClicked()
        view.clearPostAnimations()
    }

    /**
     * For [3, 0, 5], card 3 is coloured by startMemorizeSection, then each finish colours 0 and
     * then 5. The finish after 5 finds the deque empty, leaves the memorize phase and animates the
     * layout out.
     */
    override fun onCardColorFinished(position: Int) {
        if (isHintConsumed) {
            isHintConsumed = false
        } else {
            if (memorizeDeques.isEmpty()) {
                isMemorizeSection = false
                view.startLayoutAnimateToOut()
            } else {
                view.colorizeCard(version, memorizeDeques.pollFirst(), delay, duration)
            }
        }
    }

    /**
     * `row` holds the tapped card's value, and taps count only in the tap phase, throttled to 50
     * ms. A tap on an already empty deque is counted as a win.
     */
    override fun onCardClicked(row: Int, index: Int) {
        if (!isMemorizeSection && isAllowGameClick && RClickUtils.allowClick(50)) {
            if (correctDeques.isEmpty()) {
                vibrateClickIfNeeded()
                playClickIfNeeded()
                onGameCorrect()
            } else {
                vibrateClickIfNeeded()
                playClickIfNeeded()
                val check = correctDeques.pollFirst()
                // With [3, 0, 5], tapping 3 and then 0 leaves [5]. Tapping 2 next puts 5 back at
                // the head, animates 5 as the winning card and 2 as wrong, shows the whole
                // sequence, and fails the round.
                if (check == null || check != row) {
                    correctDeques.addFirst(check)
                    view.animateWinningCard(check)
                    view.animateWrongCard(row)
                    view.setCorrectCards(correctList)
                    onGameFailed()
                } else {
                    view.animateClickCard(row, durationClickAnimation)
                    if (correctDeques.isEmpty()) onGameCorrect()
                }
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        isHintConsumed = true
        // A hint removes the next expected card and animates it; with [0, 5] it leaves [5], and a
        // further hint wins the round outright.
        if (correctDeques.size <= 1) {
            onGameCorrect()
        } else {
            view.animateClickCard(correctDeques.pollFirst(), 500)
        }
    }

    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()
        // Goes straight to the tap phase without showing the sequence again.
        isMemorizeSection = false
        RClickUtils.resetClick()
        startWaitingGame()
        // Re-mark the cards already guessed correctly
        for (value in correctList) {
            // Walks the sequence in order and stops at the first card still expected; for [3, 0,
            // 5] with [5] left, it re-marks 3 and 0.
            if (correctDeques.contains(value)) break
            view.animateClickCard(value, 0)
        }
    }

    override fun getTotalRounds(): Int {
        // Daily play always has 2 rounds.
        if (view.isDaily()) return 2
        else return memoryLevelGenerator.getTotalRounds()
    }

    override fun getMaxHintsPerLevel(): Int {
        // At most 20 hints per level and 5 per round.
        return 20
    }

    override fun getMaxHintsPerRound(): Int {
        return 5
    }
}
