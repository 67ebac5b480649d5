/*
 * Runs a grid level in which the player must reach a target count of qualifying taps to win. After
 * the base generator fills array, generateGame takes the first pair's first value as the tap goal
 * and its second as the correct image id, then shuffles so that pair can land anywhere. Each click
 * moves tappedCount up or down by comparing the two clicked types with the view's winning type for
 * the current round. The save-me path uses tappedCount and correctImageResId to clear that many
 * correct cells before redisplaying the grid.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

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
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenterImpl

class DexterityLevel16PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        baseColorGeneratorLevel: BaseGridLayoutLevelGenerator) : BaseGridLayoutLevelPresenterImpl<DexterityLevel16View>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        baseColorGeneratorLevel), DexterityLevel16Presenter  {

    private var correctImageResId = 0
    private var winningCount: Int = 0
    /**
     * Net count of qualifying clicks this game, reset to 0 in generateGame and checked against
     * winningCount after each increase.
     */
    private var tappedCount: Int = 0

    init {
        useYourOwnHintSuccess = true
        canUndoFirstRound = true
        pauseReadTextRounds = 5
    }

    override fun generateGame() {
        super.generateGame()
        // Both reads must come before the shuffle below, which moves the first pair to a random
        // position.
        winningCount = array!![0].first.toInt()
        correctImageResId = array!![0].second.toInt()

        tappedCount = 0
        Collections.shuffle(array!!)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        view.setAskTitle(round)
    }

    override fun onItemClicked(type: Int, otherType: Int, position: Int) {
        if (!isAllowGameClick){ return }

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // A click whose type equals the winning type lowers the count, and one whose otherType
        // equals it raises it. Only a raise can end the game: with winningCount 3, the third net
        // raise calls onGameCorrect.
        if (type == view.getWinningType(round)){
            tappedCount--
        }else if (otherType == view.getWinningType(round)){
            tappedCount++
            if (tappedCount >= winningCount){
                onGameCorrect()
            }
        }

    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.setFityFifty(true, 0, correctImageResId, 0)
    }

    override fun onSaveMeSuccessConsumed() {
        // With no taps recorded there are no cells to clear, so the base handling runs instead.
        if(tappedCount == 0){
            super.onSaveMeSuccessConsumed()
            return
        }

        makeSaveMeConsumedModificationsNeeded()

        view.resetViewsToInitial()

        // Example: tappedCount 3 with one cell already at 0 leaves timesWrong 2, so the next loop
        // zeroes the first two cells holding correctImageResId, in array order.
        var timesWrong = tappedCount
        //Discount the cells that are already cleared
        array!!.forEach { it.second?.let {
            if (it == 0) {
                timesWrong--
            }
        } }

        //Clear correct images for the remaining tapped count
        array!!.forEach { pair -> pair.second?.let {
            if (it == correctImageResId && timesWrong > 0) {
                pair.second = 0
                timesWrong--
            }
        } }

        Collections.shuffle(array!!)
        view.setValuesWithAnimation(array!!, columns, rows)

        RClickUtils.resetClick()
    }
    override fun getMaxHintsPerRound(): Int = 0
    override fun getMaxHintsPerLevel(): Int = 0
    override fun getTotalRounds(): Int = 4

}
