/*
 * Runs a reverse-order color recall round. generateGame records the generated cells in a deque
 * with the last one at the head, then shuffles the grid, so each tap must match the color at the
 * head. A correct tap removes that color, and the round succeeds when the deque empties. A wrong
 * tap puts the expected entry back, highlights it and fails the round. The hint and save-me
 * handlers both work from the same deque, so the remaining order survives across them.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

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
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenterImpl

class ColorCoordinationLevel13PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                            localUserProfileFactory: LocalUserProfileFactory,
                                            mediaRepository: MediaRepository,
                                            cloudUserProfileFactory: CloudUserProfileFactory,
                                            leaderboardFactory: LeaderboardFactory,
                                            executionContext: ExecutionContext,
                                            interstitialAdRepository: InterstitialAdRepository,
                                            analyticsRepository: AnalyticsRepository,
                                            baseColorGeneratorLevel: BaseGridLayoutLevelGenerator
) : BaseGridLayoutLevelPresenterImpl<ColorCoordinationLevel13View>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        baseColorGeneratorLevel) {


    /**
     * Expected taps still outstanding, head first; the deque is rebuilt on each generation and
     * shrinks by one per correct tap.
     */
    private val deques = ArrayDeque<RPairDouble<Int, Int>>()


    init {
        canUndoFirstRound = true
        useYourOwnHintSuccess = true
        pauseReadTextRounds = 1
    }



    override fun generateGame() {
        super.generateGame()

        // Cleared first so that entries from a previous round never mix with the new ones.
        deques.clear()

        // Expected tap order: the generated colors in reverse
        for(rpd in array!!){
            // addFirst puts each later entry before the earlier ones: generated A, B, C gives head
            // C, then B, then A.
            deques.addFirst(rpd)
        }

        // Shuffling happens after the deque is filled, so only the on-screen order changes, not
        // the expected order.
        Collections.shuffle(array!!)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()

        view.setAskTitle(true)
    }

    override fun onItemClicked(x: Int, y: Int, index: Int) {
        // Taps need both the base gate and the 200 ms click check.
        if(isAllowGameClick() && RClickUtils.justCheckAllowClick(200)){
            vibrateClickIfNeeded()
            playClickIfNeeded()

            // Only first of the expected pair is compared with the tapped x; second is not
            // checked.
            val rpd = deques.poll()

            if(rpd.first == x){
                // The tap that empties the deque is the last one needed, so it completes the
                // round.
                if(deques.size == 0){
                    view.animateOutColorByColor(x)
                    onGameCorrect()
                } else {
                    view.animateOutColorByColor(x)
                }
            } else {
                // The expected entry is pushed back to the head so the deque again holds every
                // outstanding color.
                deques.addFirst(rpd)
                // The expected color is marked correct and the tapped cell at index is marked
                // failed before the round is failed.
                view.setCorrect(rpd.first, 0, 0)
                view.setFailed(0, 0, index)
                onGameFailed()
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        RClickUtils.resetClick()

        // The hint plays up to two correct taps by feeding the head entry to onItemClicked, and
        // since the head always matches, each one succeeds. With 3 left, 1 remains afterwards;
        // with 2 or 1 left, the round completes.
        if (deques.size >= 2) {
            onItemClicked(deques.peek().first, deques.peek().second, 0)

            // Cleared again between the two taps so the second is not rejected by the click check.
            RClickUtils.resetClick()

            onItemClicked(deques.peek().first, deques.peek().second, 0)
        } else if (deques.size == 1) {
            onItemClicked(deques.peek().first, deques.peek().second, 0)
        }
    }

    override fun onSaveMeSuccessConsumed() {
        // Counts the colors already tapped away; with 6 cells and 4 still expected, this is 2.
        val missingCount = array!!.size - deques.size
        if(missingCount == 0) {
            // Nothing has been tapped yet, so the base save-me handling applies.
            super.onSaveMeSuccessConsumed()
        } else {
            makeSaveMeConsumedModificationsNeeded()
            view.resetViewsToInitial()

            array!!.clear()
            // The grid is rebuilt from the outstanding colors only. The deque itself is not
            // reordered, so the expected order continues where it stopped.
            array!!.addAll(deques)

            for(i in 0 until missingCount){
                // RPairDouble(0, 0) fills the gaps so the grid keeps its cell count: 4 outstanding
                // plus 2 fillers give 6 cells.
                array!!.add(RPairDouble(0, 0))
            }

            Collections.shuffle(array!!)
            view.setValuesWithAnimation(array!!, columns, rows)
            RClickUtils.resetClick()
        }
    }

    /**
     * Four rounds per level, with up to 4 hints per level and 2 per round.
     */
    override fun getMaxHintsPerLevel() = 4
    override fun getMaxHintsPerRound() = 2
    override fun getTotalRounds() = 4
}
