/*
 * Runs a memory round in two phases. First, generateGame turns the generator's (image, count)
 * pairs into a shuffled sequence in memorizeDeques. Then updateViewGeneratedGame starts playing
 * it, and each onImageFinished callback from the view shows the next image until the deque is
 * empty. At that point isMemorizeSection becomes false, so later generateGame calls keep the same
 * data and updateViewGeneratedGame switches to asking how often one chosen image appeared.
 * onOkClicked compares the entered digit with that count, and a stored copy of the sequence lets a
 * help hint replay it.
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
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class MemoryLevel6PresenterImpl : BaseLevelPresenterImpl<MemoryLevel6View>, MemoryLevel6Presenter {

    /** The base's Kotlin property under the Java-style setter name this presenter calls. */
    @JvmName("level6ForcedDisabledSaveMe") private fun setForcedDisabledSaveMe(value: Boolean) { isForcedDisabledSaveMe = value }

    /**
     * Incremented each time the sequence is refilled; sent to setVersion and passed with every
     * animateImage call.
     */
    private var version = 0
    /**
     * Images still to show in the current pass; each one is drained by pollFirst.
     */
    private val memorizeDeques = ArrayDeque<Int>()
    /**
     * Full copy of the shuffled sequence, kept so memorizeDeques can be refilled for a replay.
     */
    private val clonedMemorizeDeque = ArrayDeque<Int>()
    /**
     * The pair the player is asked about: second is the expected answer, and it may be 0.
     */
    private var pairImageCount = RPairDouble<Int, Int>()
    /**
     * Selects building and playing a sequence versus waiting for an answer in generateGame,
     * updateViewGeneratedGame and onOkClicked.
     */
    private var isMemorizeSection = true

    private val duration = 1000L
    private val delay = 500L

    private val memoryLevelGenerator : MemoryLevel6Generator

    constructor(levelsUsecaseFactory: LevelsUsecaseFactory,
                localUserProfileFactory: LocalUserProfileFactory,
                mediaRepository: MediaRepository,
                userCloudProfileUsecaseFactory: CloudUserProfileFactory,
                leaderboardUsecaseFactory: LeaderboardFactory, executionContext: ExecutionContext,
                interstitialAdRepository: InterstitialAdRepository,
                analyticsRepository: AnalyticsRepository,
                memoryLevelGenerator: MemoryLevel6Generator) : super(
            levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            leaderboardUsecaseFactory,
            userCloudProfileUsecaseFactory,
            executionContext, interstitialAdRepository, analyticsRepository) {
        this.memoryLevelGenerator = memoryLevelGenerator
        // Save-me is switched off for this level from construction on.
        setForcedDisabledSaveMe(true)
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        // Reset so the next generateGame builds a new sequence rather than keeping the old one.
        isMemorizeSection = true
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        // Restores the full sequence from the copy, so the same images play again in the same
        // order.
        memorizeDeques.clear()
        memorizeDeques.addAll(clonedMemorizeDeque)
        view.setVersion(++version)

        isMemorizeSection = true
        startMemorizeSection()

        view.updateChildrenVisibilitiesBeforeAnimationIn()
    }

    private fun startMemorizeSection() {
        disposables.clear()
        view.disableNumpad()
        view.disableUseHelpHint()

        view.resetViewsToInitial()
        view.resetCenterImage()
        view.setMemorizeImagesSection()

        // Shows only the first image; the rest follow one at a time from onImageFinished.
        view.animateImage(version, memorizeDeques.pollFirst(), delay, duration)
    }

    private fun startWaitingGame() {
        view.setWaitForAnswerSection(pairImageCount.first)
        view.enableNumpad()
        view.enableUseHelpHint()
    }

    override fun startNextRound() {
        // Set before the base call so that this round's generateGame builds fresh data.
        isMemorizeSection = true
        super.startNextRound()
    }


    override fun onGameFailed() {
        view.disableNumpad()
        super.onGameFailed()
    }


    override fun generateGame() {
        // Once memorizing is over this is skipped, so the sequence and the asked pair stay
        // unchanged for the answer phase.
        if(isMemorizeSection) {
            super.generateGame()

            val list = memoryLevelGenerator.generate(round)
            // The asked pair is chosen from all pairs, including those with count 0. For example,
            // with counts a→2, c→0, j→1, o→2, b→0 the sequence holds five images, and asking about
            // c expects 0.
            pairImageCount = list[randInt(list.size - 1)]

            val newList: MutableList<Int> = ArrayList()
            for (pair in list) {
                if (pair.second > 0) {
                    // Each image is added as many times as its count, so the sequence length is
                    // the sum of the counts.
                    for (i in 0 until pair.second) {
                        newList.add(pair.first)
                    }
                }
            }

            // Shuffled so repeats of one image are spread through the sequence.
            Collections.shuffle(newList)

            memorizeDeques.clear()
            memorizeDeques.addAll(newList)

            // The copy is taken after shuffling, so a replay shows the same order.
            clonedMemorizeDeque.clear()
            clonedMemorizeDeque.addAll(newList)

            view.setVersion(++version)
        }
    }

    override fun updateViewGeneratedGame() {
        if(isMemorizeSection) startMemorizeSection()
        else startWaitingGame()
    }


    override fun getTotalRounds(): Int {
        return 3
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }

    override fun canUseHelpHints(): Boolean {
        return false
    }


    override fun playClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
    }

    override fun onImageFinished(index: Int) {
        // An empty deque means the last image has just finished: the phase flips and the layout
        // animates out.
        if(memorizeDeques.isEmpty()) {
            isMemorizeSection = false
            view.startLayoutAnimateToOut()
        }
        else view.animateImage(version, memorizeDeques.pollFirst(), delay, duration)
    }

    override fun onOkClicked(digit: Int) {
        if(!isAllowGameClick() || !RClickUtils.allowClick(100L)) return
        // Answers are ignored while images are still being shown.
        if(isMemorizeSection) return

        // Only a digit equal to the asked image's count is correct; any other digit fails the
        // game.
        if(digit != pairImageCount.second) onGameFailed()
        else onGameCorrect()
    }

    override fun getFailedText(): String {
        // Passes the expected count so the failure text can show it.
        return view.getFailedText(pairImageCount.second)
    }
}
