/*
 * Runs a grid round where the player must clear cells in the order the generator produced them,
 * not the order they are shown. generateGame copies the generated list into the deques queue and
 * then shuffles only the displayed array. onItemClicked checks each click against the queue head.
 * Hints replay correct clicks through that same path, and save-me rebuilds the grid from what is
 * still queued.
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

class ColorCoordinationLevel3PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        baseColorGeneratorLevel: BaseGridLayoutLevelGenerator) :
        BaseGridLayoutLevelPresenterImpl<ColorCoordinationLevel3View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository,  baseColorGeneratorLevel) {

    init {
        canUndoFirstRound = true
        useYourOwnHintSuccess = true
        pauseReadTextRounds = 1
    }

    /**
     * Cells still to clear, in the required order; the head is always the next correct cell.
     */
    private val deques = ArrayDeque<RPairDouble<Int, Int>>()

    override fun getTotalRounds(): Int
        = 2

    override fun getMaxHintsPerLevel(): Int
        = 4

    override fun getMaxHintsPerRound(): Int
        = 2

    override fun generateGame() {
        super.generateGame()
        deques.clear()
        // The queue is copied before the shuffle so it keeps the generated order: generated A,B,C
        // shown as C,A,B still requires A, then B, then C.
        array!!.forEach {
            deques.addLast(it)
        }
        Collections.shuffle(array!!)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        view.setAskTitle(true)
    }

    override fun onItemClicked(item: Int, extra: Int, failIndex: Int) {
        if(isAllowGameClick && RClickUtils.justCheckAllowClick(200)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()


            // On a wrong click the head is pushed back to the front, so the expected cell stays
            // the same for the next try.
            val clicked = deques.poll()
            if(clicked.first != item) {
                deques.addFirst(clicked)
                view.setCorrect(clicked.first, 0, 0)
                view.setFailed(0, 0, failIndex)
                onGameFailed()
            } else if(deques.size == 0){
                view.animateOutColorByColor(item)
                onGameCorrect()

            } else {
                view.animateOutColorByColor(item)
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The click gate is reset so the 200 ms check in onItemClicked does not reject the
        // simulated click; it is reset again before the second click.
        RClickUtils.resetClick()
        if(deques.size >= 2) {
            // Each simulated click uses the current head, so it always matches; two cells are
            // cleared, or one when only one remains.
            val index1 = deques.peek().first!!
            val index2 = deques.peek().second!!
            onItemClicked(index1, index2, 0)
            RClickUtils.resetClick()
            val index3 = deques.peek().first!!
            val index4 = deques.peek().second!!
            onItemClicked(index3, index4, 0)
        } else if(deques.size == 1) {
            val indexOnly = deques.peek().first!!
            val index2Only = deques.peek().second!!
            onItemClicked(indexOnly, index2Only, 0)
        }
    }

    override fun onSaveMeSuccessConsumed() {
        // Counts cells already cleared: 6 cells with 4 still queued gives 2.
        val newMultiplication = array!!.size - deques.size
        if(newMultiplication == 0) {
            super.onSaveMeSuccessConsumed()
            return
        }

        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()

        // Remaining cells plus one RPairDouble(0, 0) filler per cleared cell keep the count, so 4
        // plus 2 is again 6. The queue is untouched, so the order resumes where it stopped.
        array!!.clear()
        array!!.addAll(deques)
        for (i in 0 until newMultiplication) {
            array!!.add(RPairDouble(0, 0))
        }
        Collections.shuffle(array!!)
        view.setValuesWithAnimation(array!!, columns, rows)
        RClickUtils.resetClick()
    }
}
