/*
 * Runs a grid level in which the player must tap items whose image is in a winning set.
 * generateGame resets the generator and copies its winning images, shuffled images, shuffled
 * delays and grid size into state owned by this presenter. updateViewGeneratedGame hands that
 * state to the view. Each correct tap animates the item out and advances round, and the game is
 * won once round reaches totalRounds. A wrong tap stops the grid, fails the game and marks every
 * winning image.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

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

class MultitaskingLevel11PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                       localUserProfileFactory: LocalUserProfileFactory,
                                       mediaRepository: MediaRepository,
                                       cloudUserProfileFactory: CloudUserProfileFactory,
                                       leaderboardFactory: LeaderboardFactory,
                                       executionContext: ExecutionContext,
                                       private val multitaskingLevel11Generator: MultitaskingLevel11Generator,
                                       interstitialAdRepository: InterstitialAdRepository,
                                       analyticsRepository: AnalyticsRepository
) : BaseLevelPresenterImpl<MultitaskingLevel11View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
        leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), MultitaskingLevel11Presenter {

    init {
        canUndoFirstRound = true
    }

    /**
     * These objects are reused across games: generateGame clears and refills the three lists and
     * overwrites the grid size, so the view is handed the same list objects each time.
     */
    private val correctImages = ArrayList<Int>()
    private val delays = ArrayList<Long>()
    private val images = ArrayList<Int>()
    private val columnsAndRow : RPairDouble<Int, Int> = RPairDouble(0,0)

    override fun generateGame() {
        super.generateGame()

        // Called first so the getters below are read after the reset.
        multitaskingLevel11Generator.resetAll()

        correctImages.clear()
        correctImages.addAll(multitaskingLevel11Generator.getWinningImages())

        images.clear()
        images.addAll(multitaskingLevel11Generator.getImages().shuffled())

        delays.clear()
        // Images and delays are shuffled separately, so their index-by-index pairing changes
        // between games.
        delays.addAll(multitaskingLevel11Generator.getDelays().shuffled())

        columnsAndRow.first = multitaskingLevel11Generator.getColumnAndRows().first
        columnsAndRow.second= multitaskingLevel11Generator.getColumnAndRows().second
    }

    override fun updateViewGeneratedGame() {
        view!!.setAskTitle(multitaskingLevel11Generator.getTitle())
        view!!.setValues(delays, images, columnsAndRow.first!!, columnsAndRow.second!!)

        // The two-second timer pause applies only when round is 1.
        if(round == 1) {
            view!!.pauseTimerForSeconds(2)
        }
    }

    override fun onItemClicked(position: Int, imageId: Int, viewIndex: Int) {

        // The tap is dropped while game clicks are off or when RClickUtils.allowClick(50) refuses
        // it.
        if(!isAllowGameClick || !RClickUtils.allowClick(50)) return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        if(correctImages.contains(imageId)) {

            view!!.animateOut(viewIndex)

            // round counts correct taps plus one. Example: getTotalCountToWin() of 5 gives
            // totalRounds 6. Starting from round 1, the fifth correct tap moves round to 6, and
            // since 6 >= 6 the game is won.
            round++
            if(round >= totalRounds) {
                onGameCorrect()
            } else {
                updateRoundText()
            }

        } else {
            // The grid is stopped and the tapped item marked before onGameFailed. Each winning
            // image is then marked so the player sees which ones were wanted.
            view!!.stopAll()
            view!!.setFailed(viewIndex)
            onGameFailed()

            correctImages.forEach { view!!.setCorrect(it) }

        }

    }

    override fun onPause() {
        super.onPause()

        // Clears the grid only while isAllowGameClick is true, in both onPause and onResume.
        if(isAllowGameClick) {
            view!!.clearAllImages()
        }
    }

    override fun onResume() {
        super.onResume()
        if(isAllowGameClick) {
            view!!.clearAllImages()
        }

    }

    override fun onSaveMeSuccessConsumed() {

        // In round 1 no correct tap has been counted, so the base class handles the save-me. In
        // later rounds the grid is reset and restarted in place, and round is not touched here.
        if(round == 1) {
            super.onSaveMeSuccessConsumed()
            return
        }

        makeSaveMeConsumedModificationsNeeded()
        view!!.resetViewsToInitial()
        view!!.animateSlideAndStart()
        view!!.startAll()
        // Pairs with the RClickUtils.allowClick check in onItemClicked, so the first tap after the
        // restart is judged afresh.
        RClickUtils.resetClick()
    }

    override fun getTotalRounds(): Int {
        // One more than the win count, because round starts at 1 and is compared with >=.
        return multitaskingLevel11Generator.getTotalCountToWin() + 1
    }

    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }
}
