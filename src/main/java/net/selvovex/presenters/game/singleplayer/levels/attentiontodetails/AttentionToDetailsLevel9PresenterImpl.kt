/*
 * Runs a grid round where the player must tap every tile showing one target image. The generator's
 * first entry gives the number of target tiles and their image, and then the grid is shuffled.
 * Each correct tap removes a tile and counts toward the goal, and a wrong tap fails the round.
 * After a save-me with taps already made, tapped target tiles are blanked so the redisplayed grid
 * shows only what remains.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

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

class AttentionToDetailsLevel9PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        baseColorGeneratorLevel: BaseGridLayoutLevelGenerator
) : BaseGridLayoutLevelPresenterImpl<AttentionToDetailsLevel9View>(
        levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        baseColorGeneratorLevel
), AttentionToDetailsLevel9Presenter {

    /**
     * Image id of the tiles to tap, read from the first generated entry before shuffling.
     */
    private var correctImageResId: Int = 0
    /**
     * Correct taps this round; kept across a save-me so earlier progress still counts toward the
     * goal.
     */
    private var tappedCount: Int = 0
    /**
     * Number of correct taps needed to win, taken from the first entry's first value.
     */
    private var winningCount: Int = 0

    init {
        useYourOwnHintSuccess = true
        canUndoFirstRound = true
    }

    override fun generateGame() {
        super.generateGame()
        // These reads rely on entry 0 before the shuffle below; after it the first slot holds a
        // random entry.
        winningCount = array!![0].first!!
        correctImageResId = array!![0].second!!
        tappedCount = 0

        Collections.shuffle(array!!)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        view.setAskTitle(false)
    }

    override fun onItemClicked(index: Int, imageResId: Int, position: Int) {
        if(isAllowGameClick && RClickUtils.allowClick(100)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            if (imageResId == correctImageResId) {
                tappedCount++
                view.animateOut(position)

                // With winningCount 4, the fourth correct tap ends the round as correct.
                if (tappedCount >= winningCount) {
                    onGameCorrect()
                }
            } else {
                // A wrong tap reveals the target image and marks the tapped position as failed
                // before failing the round.
                view.setCorrect(0, correctImageResId, 0)
                view.setFailed(0, 0, position)
                onGameFailed()
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.setFityFifty(true,0,correctImageResId,0)
    }

    override fun onSaveMeSuccessConsumed() {
        // With no progress the base save-me is enough; otherwise the grid is rebuilt without the
        // tiles already tapped.
        if (tappedCount == 0)
            super.onSaveMeSuccessConsumed()
        else {
            makeSaveMeConsumedModificationsNeeded()
            view.resetViewsToInitial()
            // Counts how many more target entries must be blanked: taps made minus entries already
            // zero from an earlier save-me, e.g. 3 taps with 1 zero already gives 2.
            var changes = tappedCount
            array!!.forEach {
                if (it.second == 0) {
                    changes--
                }
            }
            array!!.forEach {
                // Zeroes that many target entries so tapped tiles do not reappear; a zero or
                // negative count changes nothing.
                if (it.second == correctImageResId && changes > 0) {
                    it.second = 0
                    changes--
                }
            }
            Collections.shuffle(array!!)
            view.setValuesWithAnimation(array!!, columns, rows)
            RClickUtils.resetClick()
        }
    }

    override fun getMaxHintsPerLevel(): Int {
        return 5
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

}
