/*
 * Runs a one-round counting level: images are shown one at a time, then the player enters how many
 * times a chosen image appeared. generateGame picks one (image id, count) pair from the generator,
 * expands every pair into that many copies, and shuffles them into memorizeDeques. It also keeps a
 * copy in clonedMemorizeDeque for replay. The view animates each polled image and calls
 * onImageFinished, which polls the next until the deque is empty. isMemorizeSection chooses
 * between playing the sequence and showing the answer section, and version is bumped for every new
 * or replayed sequence.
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

class MemoryLevel12PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                 localUserProfileFactory: LocalUserProfileFactory,
                                 mediaRepository: MediaRepository,
                                 cloudUserProfileFactory: CloudUserProfileFactory,
                                 leaderboardFactory: LeaderboardFactory,
                                 executionContext: ExecutionContext,
                                 interstitialAdRepository: InterstitialAdRepository,
                                 analyticsRepository: AnalyticsRepository,
                                 private val memoryLevelGenerator: MemoryLevel12Generator)
    : BaseLevelPresenterImpl<MemoryLevel12View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), MemoryLevel12Presenter {

    /** The base's Kotlin properties under the Java-style names this presenter calls them by. */
    @JvmName("level12View") private fun getView(): MemoryLevel12View = view
    @JvmName("level12Disposables") private fun getDisposables() = disposables
    @JvmName("level12ForcedDisabledSaveMe") private fun setForcedDisabledSaveMe(value: Boolean) { isForcedDisabledSaveMe = value }

    override fun getTotalRounds(): Int {
        return 1
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

    init {
        setPauseReadTextRounds(0)
        setForcedDisabledSaveMe(true)
    }

    /**
     * Sent to the view through setVersion and with every animateImage call; incremented for each
     * new or replayed sequence.
     */
    private var version = 0
    /**
     * Images still to be shown; one is drained per onImageFinished.
     */
    private val memorizeDeques = ArrayDeque<Int>()
    /**
     * The full shuffled sequence, kept so a help hint can replay it in the same order.
     */
    private val clonedMemorizeDeque = ArrayDeque<Int>()
    /**
     * The question: first is the image to count, and second is how many times it appears, which is
     * the expected answer.
     */
    private var pairImageCount = RPairDouble<Int, Int>()
    private var isMemorizeSection = true

    override fun generateGame() {
        if(isMemorizeSection) {
            super.generateGame()

            val list = memoryLevelGenerator.generate(getRound())
            pairImageCount = list[randInt(list.size - 1)]
            // each image appears as many times as its count
            val imagesList = ArrayList<Int>()
            // Example: pairs (A,3), (B,0), (C,2) give A,A,A,C,C in random order, with B never
            // shown. If (A,3) is chosen, the answer is 3; if (B,0) is chosen, the answer is 0.
            list.forEach {
                if(it.second > 0) {
                    for(i in 0 until it.second) {
                        imagesList.add(it.first)
                    }
                }
            }
            Collections.shuffle(imagesList)
            memorizeDeques.clear()
            memorizeDeques.addAll(imagesList)
            clonedMemorizeDeque.clear()
            clonedMemorizeDeque.addAll(imagesList)
            getView().setVersion(++version)
        }
    }

    /**
     * Per-image animation length and the delay before it, in ms.
     */
    private val duration = 800L
    private val delay = 500L

    /**
     * Clears the base disposables and locks the numpad and hint while the sequence plays.
     */
    private fun startMemorizeSection() {
        getDisposables().clear()
        getView().disableNumpad()
        getView().disableUseHelpHint()
        getView().resetViewsToInitial()
        getView().resetCenterImage()
        getView().setMemorizeImagesSection()
        getView().pauseTimerForSeconds(2)


        // The first image stays 1500 ms longer than the rest: 800 + 1500 = 2300 ms.
        getView().animateImage(version, memorizeDeques.pollFirst(), delay, duration + 1500)
    }

    /**
     * The numpad is locked before the base failure handling so no further answer can be entered.
     */
    override fun onGameFailed() {
        getView().disableNumpad()
        super.onGameFailed()
    }

    private fun startWaitingGame() {
        // Passes the chosen image id so the answer section can show which image to count.
        getView().setWaitForAnswerSection(pairImageCount.first)
        getView().enableNumpad()
        getView().enableUseHelpHint()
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
        // Returns to memorize mode so the next generateGame picks a new pair.
        isMemorizeSection = true
    }

    override fun startNextRound() {
        isMemorizeSection = true
        super.startNextRound()
    }

    /**
     * View callback after each image. When none remain, the flag goes false, so any later
     * generateGame keeps the pair and updateViewGeneratedGame shows the answer section.
     */
    override fun onImageFinished(imageId: Int) {
        if(memorizeDeques.isEmpty()) {
            isMemorizeSection = false
            getView().startLayoutAnimateToOut()
        } else getView().animateImage(version, memorizeDeques.pollFirst(), delay, duration)
    }

    override fun onOkClicked(optionId: Int) {
        // Answers are ignored while the sequence plays, when the base disallows game clicks, or
        // when RClickUtils.allowClick(100) refuses the tap.
        if(isMemorizeSection || !isAllowGameClick() || !RClickUtils.allowClick(100)) return
        // optionId is the entered count; it must equal pairImageCount.second.
        if(optionId != pairImageCount.second)
            onGameFailed()
        else onGameCorrect()
    }

    /**
     * The failure text is built from the correct count.
     */
    override fun getFailedText() = getView().getFailedText(pairImageCount.second)

    /**
     * A help hint replays the same sequence: the deque refills from the clone in the same order
     * under a new version, then the memorize section restarts.
     */
    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        memorizeDeques.clear()
        memorizeDeques.addAll(clonedMemorizeDeque)
        getView().setVersion(++version)
        isMemorizeSection = true
        startMemorizeSection()
        getView().updateChildrenVisibilitiesBeforeAnimationIn()
    }

    /**
     * Only gives tap feedback; it does not change game state.
     */
    override fun playClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
    }

}
