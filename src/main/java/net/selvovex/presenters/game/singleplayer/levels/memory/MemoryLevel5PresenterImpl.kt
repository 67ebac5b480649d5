/*
 * Runs a one-round sequence memory level. The generator supplies two colors and a list of card
 * indices; the list is shuffled once and copied into two queues. During memorization,
 * memorizeDeques is drained one card per colorizeCard call, chained through onCardColorFinished.
 * When it is empty, the flag flips and the layout animates out. In the tapping phase,
 * onCardClicked consumes correctDeques, and each tap must match its head. Restarts and new rounds
 * set isMemorizeSection back to true.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import java.util.ArrayDeque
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

class MemoryLevel5PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory, localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, executionContext: ExecutionContext, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository, private val memoryLevelGenerator: MemoryLevel5Generator) : BaseLevelPresenterImpl<MemoryLevel5View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), MemoryLevel5Presenter {

    /**
     * Expected tap order. A correct tap removes the head and a wrong tap puts it back, so after a
     * save-me the player resumes from the missed card.
     */
    private val correctDeques = ArrayDeque<Int>()
    /**
     * Holds the same order as correctDeques but only drives the memorize animation chain.
     */
    private val memorizeDeques = ArrayDeque<Int>()
    private var correctColor: Int = 0
    private var waitingColor: Int = 0
    private var isMemorizeSection: Boolean = true
    /**
     * Increased on each memorize generation and passed both to setVersion and to every
     * colorizeCard call.
     */
    private var version: Int = 0
    private val duration = 1000L
    /**
     * Wait before each later card in the chain. The first card waits delay + 1200, so 1700 against
     * 500.
     */
    private val delay = 500L
    private val durationClickAnimation = 90L

    init {
        isForcedDisabledSaveMe = true
        setCanUndoFirstRound(true)
        setPauseReadTextRounds(0)
    }

    override fun getMaxHintsPerLevel(): Int {
        return 20
    }

    override fun getMaxHintsPerRound(): Int {
        return 5
    }

    override fun getTotalRounds(): Int {
        return 1
    }

    override fun generateGame() {
        // Outside memorization the round is not regenerated, so tapping checks the sequence that
        // was just shown.
        if (isMemorizeSection) {
            super.generateGame()
            val rpd = memoryLevelGenerator.generate(round)
            // From the generator's first list, index 0 is the correct color and index 1 is the
            // waiting color.
            correctColor = rpd.first[0]
            waitingColor = rpd.first[1]
            Collections.shuffle(rpd.second)
            correctDeques.clear()
            memorizeDeques.clear()
            for (i in rpd.second) {
                correctDeques.add(i)
                memorizeDeques.add(i)
            }
            view.setTags(listOf(0, 1, 2, 3))
            view.setVersion(++version)
        }
        isHintConsumed = false
    }

    private fun startMemorizeSection() {
        disposables.clear()
        view.disableUseHelpHint()
        view.setMemorizeYellowCards()
        view.resetViewsToInitial()
        view.setAllCardsWithColor(waitingColor)
        // Starts the chain; onCardColorFinished colors each following card until memorizeDeques is
        // empty.
        view.colorizeCard(version, memorizeDeques.pollFirst(), waitingColor, correctColor, delay + 1200, duration)
    }

    private fun startWaitingGame() {
        view.setTapPictureMemorized()
        view.setAllCardsWithColor(waitingColor)
        view.enableUseHelpHint()
    }

    override fun updateViewGeneratedGame() {
        if (isMemorizeSection)
            startMemorizeSection()
        else
            startWaitingGame()
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        // Without this reset, a reloaded game would skip straight to tapping with no sequence
        // shown.
        isMemorizeSection = true
        view.clearPostAnimations()
    }

    override fun startNextRound() {
        // Set before super so the regenerated round begins with memorization.
        isMemorizeSection = true
        super.startNextRound()
    }

    override fun onRestartFabClicked() {
        super.onRestartFabClicked()
        view.clearPostAnimations()
    }

    private var isHintConsumed = false

    override fun onCardColorFinished(tag: Int) {
        // A finished animation started by the help hint must not advance the memorize chain.
        // Clearing the flag lets the next finish be handled normally.
        if (isHintConsumed) {
            isHintConsumed = false
            return
        }
        if (memorizeDeques.isEmpty()) {
            isMemorizeSection = false
            view.startLayoutAnimateToOut()
        } else {
            view.colorizeCard(version, memorizeDeques.pollFirst(), waitingColor, correctColor, delay, duration)
        }
    }

    override fun onCardClicked(cardIndex: Int, tag: Int) {
        // Taps are ignored while memorizing and when they fall inside the 50 throttle.
        if (!isMemorizeSection && isAllowGameClick() && RClickUtils.allowClick(50L)) {
            // Reached only by a tap after the whole sequence has already been matched.
            if (correctDeques.isEmpty()) {
                vibrateClickIfNeeded()
                playClickIfNeeded()
                onGameCorrect()
            } else {
                vibrateClickIfNeeded()
                playClickIfNeeded()
                val correctTag = correctDeques.pollFirst()
                // On a mismatch the head goes back, the expected card is shown as the winning one
                // and the level fails.
                if (correctTag == null || correctTag != cardIndex) {
                    correctDeques.addFirst(correctTag)
                    view.animateWinningCard(correctTag)
                    view.animateWrongCard(cardIndex)
                    onGameFailed()
                } else {
                    view.animateClickCard(cardIndex, waitingColor, correctColor, durationClickAnimation)
                    // Last card of the sequence. For example, order [2, 0] needs taps 2 then 0,
                    // and the second tap wins.
                    if (correctDeques.isEmpty())
                        onGameCorrect()
                }
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        isHintConsumed = true
        // Shows the next expected card without removing it, so the player still has to tap it.
        view.colorizeCard(version, correctDeques.peekFirst(), waitingColor, correctColor, delay, duration)
    }

    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()
        // Skips memorization and returns straight to tapping with whatever remains in
        // correctDeques.
        isMemorizeSection = false
        RClickUtils.resetClick()
        startWaitingGame()
    }
}
