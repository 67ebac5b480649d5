/*
 * Runs a two-round memory level. Cards light up one after another in a shuffled order, and the
 * player must then tap them back in that same order. generateGame builds the sequence only while
 * isMemorizeSection is true, and loads it into two deques. memorizeDeques is used up by the view's
 * onCardColorFinished callbacks during playback. correctDeques is used up by onCardClicked once
 * the board switches to the waiting colour. The version counter, the hint flag and
 * isMemorizeSection are shared across these callbacks, so the order of view events decides which
 * phase runs.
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

class MemoryLevel15PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                 localUserProfileFactory: LocalUserProfileFactory,
                                 mediaRepository: MediaRepository,
                                 cloudUserProfileFactory: CloudUserProfileFactory,
                                 leaderboardFactory: LeaderboardFactory,
                                 executionContext: ExecutionContext,
                                 interstitialAdRepository: InterstitialAdRepository,
                                 analyticsRepository: AnalyticsRepository,
                                 private val memoryLevelGenerator: MemoryLevel15Generator):
    BaseLevelPresenterImpl<MemoryLevel15View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
                                   leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), MemoryLevel15Presenter {

    /**
     * Raised once per new sequence and passed with every colorizeCard call, so each call carries
     * the number of the generation it came from.
     */
    private var version = 0
    private var correctColor = 0
    private var waitingColor: Int = 0
    /**
     * Both deques hold the same card indices in the same order. One is used up during playback and
     * the other during tapping, so the phases never share a cursor.
     */
    private var correctDeques = ArrayDeque<Int>()
    private var memorizeDeques = ArrayDeque<Int>()
    override fun getTotalRounds() = 2

    private var isMemorizeSection = true
    private val duration = 1000L
    /**
     * Half of duration, so 500 ms between cards after the first.
     */
    private val delay = duration/2
    private val durationClickAnimation = 90L

    /**
     * Set while a hint's colorize animation is running, so that its finish callback is swallowed
     * and does not advance the playback.
     */
    private var isHintConsumed = false

    override fun getMaxHintsPerLevel(): Int {
        return 20
    }

    override fun getMaxHintsPerRound(): Int {
        return 5
    }

    init {
        // The level starts with save-me forced off, and still handles onSaveMeSuccessConsumed
        // below.
        isForcedDisabledSaveMe = true
        setCanUndoFirstRound(true)
        setPauseReadTextRounds(0)
    }

    override fun generateGame() {
        if(isMemorizeSection) {
            super.generateGame()

            // The second number list is shuffled
            val rpd = memoryLevelGenerator.generate(round)
            // The first list from the generator gives the highlight colour at index 0 and the
            // resting colour at index 1.
            correctColor = rpd.first[0]
            waitingColor = rpd.first[1]
            (rpd.second as MutableList).shuffle()

            correctDeques.clear()
            memorizeDeques.clear()

            // Example: a shuffled second list [3,0,6] is played back as 3, 0, 6 and must be tapped
            // as 3, 0, 6.
            rpd.second.forEach {
                correctDeques.add(it)
                memorizeDeques.add(it)
            }

            view.setTags(listOf(0,1,2,3,4,5,6,7))
            view.setVersion(++version)
        }
        // This runs in both phases, so a new generation always starts with no hint pending.
        isHintConsumed = false
    }

    private fun startMemorizeSection() {
        disposables.clear()
        view.disableUseHelpHint()
        view.setMemorizeYellowCards()
        view.resetViewsToInitial()
        view.setAllCardsWithColor(waitingColor)

        // The first card waits 500 + 1200 = 1700 ms, which gives the board time to settle before
        // playback starts.
        val delay = delay + 1200
        view.colorizeCard(version, memorizeDeques.pollFirst(), waitingColor, correctColor, delay, duration)
    }

    private fun startWaitingGame() {
        view.setTapPictureMemorized()
        view.setAllCardsWithColor(waitingColor)
        view.enableUseHelpHint()
    }

    override fun updateViewGeneratedGame() {
        if(isMemorizeSection) {
            startMemorizeSection()
        } else {
            startWaitingGame()
        }
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        isMemorizeSection = true
        view.clearPostAnimations()
    }

    override fun startNextRound() {
        // Set before super so that a generateGame reached from the base round start takes the
        // memorize branch and builds a fresh sequence.
        isMemorizeSection = true
        super.startNextRound()
    }

    override fun onRestartFabClicked() {
        super.onRestartFabClicked()
        view.clearPostAnimations()
    }

    override fun onCardColorFinished(cardIndex: Int) {
        // The finished animation came from a hint, not from playback. Clear the flag and leave
        // memorizeDeques untouched.
        if(isHintConsumed) {
            isHintConsumed = false
            return
        }

        // Playback is done. With the flag now false, a later generateGame only clears the hint
        // flag, and updateViewGeneratedGame shows the waiting board instead.
        if(memorizeDeques.isEmpty()) {
            isMemorizeSection = false
            view.startLayoutAnimateToOut()
        } else {
            view.colorizeCard(version, memorizeDeques.pollFirst(), waitingColor, correctColor, delay, duration)
        }
    }

    override fun onCardClicked(cardIndex: Int, buttonIndex: Int) {
        if(!isMemorizeSection && isAllowGameClick() && RClickUtils.allowClick(50L)) {
            // Every card was already matched, so any further tap counts as a win.
            if(correctDeques.isEmpty()) {
                vibrateClickIfNeeded()
                playClickIfNeeded()
                onGameCorrect()
            } else {
                vibrateClickIfNeeded()
                playClickIfNeeded()
                val clickedCorrectIndex = correctDeques.pollFirst()
                // A wrong tap puts the expected index back at the front, shows both cards, and
                // fails the round.
                if(clickedCorrectIndex == null || clickedCorrectIndex != cardIndex) {
                    correctDeques.addFirst(clickedCorrectIndex)
                    view.animateWinningCard(clickedCorrectIndex)
                    view.animateWrongCard(cardIndex)
                    onGameFailed()
                } else {
                    view.animateClickCard(cardIndex, waitingColor, correctColor, durationClickAnimation)
                    // That tap used up the last expected index, so the sequence is complete.
                    if(correctDeques.isEmpty()) {
                        onGameCorrect()
                    }
                }
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        isHintConsumed = true
        // peekFirst leaves the hinted card in correctDeques, so the player still has to tap it.
        view.colorizeCard(version, correctDeques.peekFirst(), waitingColor, correctColor, delay, duration)
    }

    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()
        // Skips playback and returns straight to the tapping phase, keeping whatever is left in
        // correctDeques.
        isMemorizeSection = false
        RClickUtils.resetClick()
        startWaitingGame()
    }
}
