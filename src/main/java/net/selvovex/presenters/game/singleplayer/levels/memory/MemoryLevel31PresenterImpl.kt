/*
 * Runs a two-phase memory level. A generated list of values is shown with dragging off. When a
 * 7500 ms mini timer ends, the same list is shown shuffled with dragging on, and the player must
 * drag it back into the original order. The isMemorizeSection flag picks the branch in each phase
 * method, and generateGame only builds a new list while the flag is true, so the drag phase reuses
 * initialColorsList. A full match in onDragEnded sets the flag back to true before reporting the
 * round correct.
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

class MemoryLevel31PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                 localUserProfileFactory: LocalUserProfileFactory,
                                 mediaRepository: MediaRepository,
                                 cloudUserProfileFactory: CloudUserProfileFactory,
                                 leaderboardFactory: LeaderboardFactory,
                                 executionContext: ExecutionContext,
                                 interstitialAdRepository: InterstitialAdRepository,
                                 analyticsRepository: AnalyticsRepository,
                                 private val generator: MemoryLevel31Generator)
    : BaseLevelPresenterImpl<MemoryLevel31View>(levelsUsecaseFactory,
        localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), MemoryLevel31Presenter {

    /**
     * True while the original order is shown and false during the drag phase; restart, pass-round
     * and a correct answer all set it back to true.
     */
    private var isMemorizeSection = true
    /**
     * Original order for the current round; both the shuffled drag list and the answer check
     * compare against it.
     */
    private val initialColorsList = arrayListOf<Int>()

    init {
        pauseReadTextRounds = 0
    }

    override fun updateViewGeneratedGame() {
        if(isMemorizeSection) {
            view.setMemorizeAskTitle()
            view.setDragEnabled(false)
            view.setValues(initialColorsList)
            showSkipMemorizeToastIfNeeded()
        } else {
            view.stopMiniTimer()
            view.setDragAskTitle()
            view.setDragEnabled(true)
            // shuffled() returns a new list, so initialColorsList keeps the original order for the
            // later check.
            view.setValues(getShuffledList(initialColorsList))
        }
        RClickUtils.allowClick()
    }

    // Shuffles again until the order differs from the original one
    private fun getShuffledList(list: ArrayList<Int>) : List<Int> {
        // For [1, 2, 3], a shuffle of [1, 2, 3] matches at every index and falls through to
        // another try, while [1, 3, 2] differs at index 1 and is returned at once.
        val shuffledList = list.shuffled()
        list.forEachIndexed { index, i ->
            if(shuffledList[index] != i) {
                return shuffledList
            }
        }
        return getShuffledList(list)
    }

    override fun onViewClicked() {
        // Taps pass a 1500 ms click gate and only do something in the memorize phase, where they
        // stop the mini timer and record the skip.
        if(isAllowGameClick() && RClickUtils.allowClick(1500)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            if(isMemorizeSection) {
                view.stopMiniTimer()
                updateUserSkippedMemorize()
            }
        }
    }

    override fun generateGame() {
        if(isMemorizeSection) {
            // Skipped in the drag phase, so the list the player memorized is kept.
            super.generateGame()
            initialColorsList.clear()
            initialColorsList.addAll(generator.generate(round))
        }
    }

    override fun onDragEnded(list: List<Int>) {
        // An empty drop is ignored; otherwise each dropped position must equal initialColorsList
        // at the same index, and the first mismatch returns with no result.
        if(list.isEmpty()) return
        if(!isMemorizeSection && !isGameOver() && RClickUtils.allowClick(100)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            list.forEachIndexed {index, item ->
                if(item != initialColorsList[index]) {
                    return
                }
            }
            // The flag is reset before onGameCorrect, so the next round's generation takes the
            // memorize branch.
            isMemorizeSection = true
            onGameCorrect()
        }

    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        if(isMemorizeSection) {
            // 7500 ms is the memorize time; when the layout comes in for the drag phase, the timer
            // is stopped instead.
            view.startMiniTimer(7500)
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
        // The original order goes to the view so it can mark the cards that are out of place.
        view.animateWrongCards(initialColorsList)
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        // This guard makes the switch from memorize to drag happen once; a timer end during the
        // drag phase changes nothing.
        if(!isMemorizeSection) return
        isMemorizeSection = false
        view.startLayoutAnimateToOut()
    }

    override fun onHintPassRoundSuccessConsumed() {
        // Set before super, so any regeneration started from the base call builds a fresh list.
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

    /**
     * Hint limits are 10 across the whole level and 3 within one round; the level has 3 rounds.
     */
    override fun getMaxHintsPerLevel(): Int
        = 10

    override fun getMaxHintsPerRound(): Int
        = 3

    override fun getTotalRounds(): Int
        = 3
}
