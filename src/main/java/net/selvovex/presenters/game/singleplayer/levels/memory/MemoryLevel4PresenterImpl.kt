/*
 * Runs a memorize-then-reorder level. In the memorize phase the generated strings appear in order
 * with dragging disabled, and a 6000 ms mini timer runs. When the timer ends, the layout animates
 * out, and the next view update shows the same strings shuffled with dragging enabled. onDragEnded
 * ends the round as correct only when the dropped order matches the memorized order at every
 * position. The isMemorizeSection flag links these steps: it chooses which view is shown, whether
 * a click skips memorizing, and whether generateGame makes new values.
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

class MemoryLevel4PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val generator: MemoryLevel4Generator
) : BaseLevelPresenterImpl<MemoryLevel4View>(levelsUsecaseFactory, localUserProfileFactory,
    mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext,
    interstitialAdRepository, analyticsRepository), MemoryLevel4Presenter {

    /**
     * True while the ordered list is shown for memorizing; drag results are ignored during this
     * phase.
     */
    private var isMemorizeSection: Boolean = false

    /**
     * Holds the memorized order and acts as the answer key for onDragEnded.
     */
    private val initialColorsList: ArrayList<String> = arrayListOf()

    init {
        pauseReadTextRounds = 0
        isMemorizeSection = true
    }
    /**
     * The same method draws both phases; isMemorizeSection selects the ordered memorize view or
     * the shuffled drag view.
     */
    override fun updateViewGeneratedGame() {
        if (isMemorizeSection){
            view.setMemorizeAskTitle()
            view.setDragEnabled(false)
            view.setValues(initialColorsList)
            showSkipMemorizeToastIfNeeded()
        }else{
            view.stopMiniTimer()
            view.setDragAskTitle()
            view.setDragEnabled(true)
            view.setValues(getShuffledList(initialColorsList))
        }
        RClickUtils.allowClick()
    }

    // Reshuffles until the order differs from the original in at least one position
    private fun getShuffledList(list: ArrayList<String>): List<String>{
        val shuffled = list.shuffled()
        // Example: for ["a","b"], a shuffle of ["a","b"] matches at every index, so it tries
        // again, while ["b","a"] differs at index 0 and is returned.
        list.forEachIndexed { index, s ->
            if (shuffled[index] != s) return shuffled
        }
        return getShuffledList(list)
    }

    /**
     * A click only skips memorizing; during the drag phase it gives feedback and does nothing
     * else.
     */
    override fun onViewClicked() {
        if (!isAllowGameClick || !RClickUtils.allowClick(1000)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        if (isMemorizeSection) {
            view.stopMiniTimer()
            updateUserSkippedMemorize()

        }
    }

    /**
     * New values come only at the start of the memorize phase, so the drag phase reuses the same
     * list.
     */
    override fun generateGame() {
        if (isMemorizeSection) {
            super.generateGame()
            initialColorsList.clear()
            initialColorsList.addAll(generator.generate(round))
        }
    }

    override fun getTotalRounds(): Int = 2
    override fun getMaxHintsPerLevel(): Int = 10
    override fun getMaxHintsPerRound(): Int = 3

    override fun onDragEnded(new: List<String>) {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        // Click feedback plays before this guard, so the player gets feedback even on a drop that
        // is ignored.
        if (new.isEmpty() || isMemorizeSection || isGameOver || !RClickUtils.allowClick(100)) return

        // The first position that differs from the memorized list ends the check without a result.
        new.forEachIndexed { index, s ->
            if (s != initialColorsList[index]) return
        }

        // Goes back to the memorize phase before the round is reported correct, so that the next
        // generation makes new values.
        isMemorizeSection = true
        onGameCorrect()
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        // Only the memorize phase starts the timer; the drag phase has no time limit from here.
        if (isMemorizeSection) {
            view.startMiniTimer(6000)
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
        // Gives the view the memorized order for the hint animation.
        view.animateWrongCards(initialColorsList)
    }

    /**
     * Ends the memorize phase once, then animates the layout out so the drag view can be shown.
     */
    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        if (!isMemorizeSection) return

        isMemorizeSection = false
        view.startLayoutAnimateToOut()
    }

    /**
     * Goes back to the memorize phase before the base pass logic runs, so that the next round
     * regenerates.
     */
    override fun onHintPassRoundSuccessConsumed() {
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

}
