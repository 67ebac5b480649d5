/*
 * Runs a grid level in which the player must tap cells showing one correct image a set number of
 * times, and tapping any other image ends the game. generateGame takes the tap goal and the
 * correct image id from the first generated pair before shuffling. onItemClicked counts matches
 * against that goal, and shouldAnimateOut lets only correct cells animate away while a game is in
 * progress. The save-me path reuses tappedCount to zero out that many correct cells, minus those
 * already at 0, and redisplays the grid shuffled.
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

class DexterityLevel17PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        baseColorGeneratorLevel: BaseGridLayoutLevelGenerator) : BaseGridLayoutLevelPresenterImpl<DexterityLevel17View>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        baseColorGeneratorLevel), DexterityLevel17Presenter {

    private var correctImageResId = 0
    private var winningCount: Int = 0
    private var tappedCount: Int = 0

    init {
        useYourOwnHintSuccess = true
        canUndoFirstRound = true
    }

    override fun generateGame() {
        super.generateGame()
        // These reads must happen before the shuffle below moves the first pair.
        winningCount = array!![0].first.toInt()
        correctImageResId = array!![0].second.toInt()

        tappedCount = 0
        Collections.shuffle(array!!)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        view.setAskTitle()
    }

    override fun onItemClicked(type: Int, imageResId: Int, position: Int) {
        if (!isAllowGameClick){ return }

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // A match counts toward winningCount: with winningCount 4, the fourth match calls
        // onGameCorrect. A miss shows the correct image, marks the clicked position as failed and
        // fails the game at once.
        if (imageResId == correctImageResId){

            tappedCount++
            if (tappedCount >= winningCount)
                onGameCorrect()

        }else{
            view.setCorrect(0, correctImageResId, 0)
            view.setFailed(0, 0, position)
            onGameFailed()
        }

    }

    override fun shouldAnimateOut(imageResId: Int): Boolean {
        // False before the game starts and once it is over, so cells only animate out during
        // active play.
        return !isGameOver && isGameStarted && imageResId == correctImageResId
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.setFityFifty(true, 0, correctImageResId, 0)
    }

    override fun onSaveMeSuccessConsumed() {
        // No taps means no cells to clear, so the base save-me handling applies.
        if(tappedCount == 0){
            super.onSaveMeSuccessConsumed()
            return
        }

        makeSaveMeConsumedModificationsNeeded()

        view.resetViewsToInitial()

        // Example: tappedCount 2 with no cell yet at 0 keeps timesWrong at 2, so the first two
        // correctImageResId cells in array order become 0.
        var timesWrong = tappedCount
        //Discount the cells that are already cleared
        array!!.forEach { it.second?.let{
            if (it == 0) {
                timesWrong--
            }
        } }

        //Clear correct images for the remaining tapped count
        array!!.forEach { pair -> pair.second?.let{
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
    override fun getTotalRounds(): Int = 3

}
