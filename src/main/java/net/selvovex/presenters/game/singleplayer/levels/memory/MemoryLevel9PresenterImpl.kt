/*
 * Runs an ordered-flash memory level on eight cards. Each round the generator gives a correct
 * color, a waiting color and card tags, and the tags are shuffled into one sequence held in two
 * queues. memorizeDeques drives a chained animation, in which each onCardColorFinished callback
 * flashes the next card until the queue is empty and the level switches to recall. correctDeques
 * is consumed by taps, which must follow the same order. isMemorizeSection picks the branch in
 * generateGame and updateViewGeneratedGame, and isHintConsumed marks a hint flash so that its
 * finish callback does not advance the chain.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import java.util.ArrayDeque
import java.util.Arrays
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

class MemoryLevel9PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        private val memoryLevelGenerator: MemoryLevel9Generator
) : BaseLevelPresenterImpl<MemoryLevel9View>(levelsUsecaseFactory,
        localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory,
        executionContext, interstitialAdRepository, analyticsRepository), MemoryLevel9Presenter {

    override fun getMaxHintsPerRound() = 5
    override fun getMaxHintsPerLevel() = 20
    override fun getTotalRounds() = 2

    /**
     * Bumped on each fresh layout and passed with every colorizeCard request, which ties each
     * request to the layout it was made for.
     */
    private var version: Int = 0
    private var correctColor: Int = 0
    private var waitingColor: Int = 0
    /**
     * Both queues hold the same shuffled tag order: the flash sequence empties one and the taps
     * empty the other.
     */
    private val correctDeques = ArrayDeque<Int>()
    private val memorizeDeques = ArrayDeque<Int>()

    private var isMemorizeSection = true
    private var isHintConsumed = false

    /**
     * Flash timing: the first card waits delay + 1200 = 1700 before a 1000 flash, and each later
     * card waits 500.
     */
    private val duration = 1000L
    private val delay = 500L
    private val durationClickAnimation = 90L

    init {
        this.isForcedDisabledSaveMe = true
        this.canUndoFirstRound = true
        setPauseReadTextRounds(0)
    }

    override fun generateGame() {
        if(isMemorizeSection){
            super.generateGame()

            val isPairs = memoryLevelGenerator.generate(round)

            correctColor = isPairs.first[0]
            waitingColor = isPairs.first[1]

            // The shuffled tag list sets both the flash order and the tap order; tags [2, 5, 0]
            // flash card 2, then 5, then 0.
            Collections.shuffle(isPairs.second)
            correctDeques.clear()
            memorizeDeques.clear()
            isPairs.second.forEach {
                correctDeques.add(it)
                memorizeDeques.add(it)
            }

            view.setTags(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7))
            view.setVersion(++version)
        }
        // Reset on every call, recall included, so an old hint flag cannot swallow the next color
        // callback.
        isHintConsumed = false
    }

    private fun startMemorizeSection() {
        // Clears pending base subscriptions before the new flash chain starts.
        disposables.clear()
        view.disableUseHelpHint()
        view.setMemorizeYellowCards()
        view.resetViewsToInitial()
        view.setAllCardsWithColor(waitingColor)
        view.colorizeCard(version, memorizeDeques.pollFirst(), waitingColor, correctColor, delay + 1200, duration)
    }

    private fun startWaitingGame() {
        view.setTapPictureMemorized()
        view.setAllCardsWithColor(waitingColor)
        view.enableUseHelpHint()
    }

    override fun updateViewGeneratedGame() {
        if(this.isMemorizeSection){
            startMemorizeSection()
        }
        else {
            startWaitingGame()
        }
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        this.isMemorizeSection = true
        view.clearPostAnimations()
    }

    override fun startNextRound() {
        this.isMemorizeSection = true
        super.startNextRound()
    }

    override fun onRestartFabClicked() {
        super.onRestartFabClicked()
        view.clearPostAnimations()
    }

    override fun onCardColorFinished(tag: Int) {
        // The end of a hint flash only clears the flag and leaves the sequence and the section
        // unchanged.
        if(isHintConsumed){
            isHintConsumed = false
            return
        }
        // Once the last card has flashed, the level switches to recall and animates out; otherwise
        // the next tag flashes after the shorter delay.
        if (memorizeDeques.isEmpty()) {
            this.isMemorizeSection = false
            view.startLayoutAnimateToOut()
        }
        else {
            view.colorizeCard(version, memorizeDeques.pollFirst(), waitingColor, correctColor, delay, duration)
        }
    }

    override fun onCardClicked(tag: Int, position: Int) {
        // Taps are ignored while memorizing and are throttled by a 50 interval.
        if(!isAllowGameClick() || !RClickUtils.allowClick(50) || isMemorizeSection) return

        // A tap after every expected card has been matched still counts as a win.
        if(correctDeques.isEmpty()){
            vibrateClickIfNeeded()
            playClickIfNeeded()
            onGameCorrect()
        }
        else {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            val selectedTag = correctDeques.pollFirst()
            if(selectedTag == null || selectedTag != tag){
                // The expected tag goes back to the head so that a save-me resumes from the missed
                // card.
                correctDeques.addFirst(selectedTag)
                view.animateWinningCard(selectedTag)
                view.animateWrongCard((tag))
                onGameFailed()
            }
            else {
                view.animateClickCard(tag, waitingColor, correctColor, durationClickAnimation)
                // Matching the last expected card ends the round as correct.
                if(correctDeques.isEmpty()) onGameCorrect()
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        isHintConsumed = true
        // Flashes the next expected card without removing it from the queue.
        view.colorizeCard(version, correctDeques.peekFirst(), waitingColor, correctColor, delay, duration)
    }

    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()
        // A save-me resumes in recall with correctDeques as the failed tap left it, skipping the
        // flash sequence.
        isMemorizeSection = false
        RClickUtils.resetClick()
        startWaitingGame()
    }
}
