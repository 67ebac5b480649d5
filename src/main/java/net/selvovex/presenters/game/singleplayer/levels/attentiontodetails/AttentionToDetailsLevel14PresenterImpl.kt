/*
 * Runs a grid round where the player must tap every copy of one target image. The base class
 * builds the grid, then generateGame reads the target image and the number of copies needed from
 * the first grid entry and shuffles the grid. onItemClicked counts correct taps until that number
 * is reached, and any wrong tap fails the round at once. winningCount, correctImageResId and
 * tappedCount are round state reset by every generateGame. The save-me path rebuilds the grid from
 * that state, blanking out correct cells already tapped so the player continues from the same
 * count.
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

class AttentionToDetailsLevel14PresenterImpl internal constructor(levelsUsecaseFactory: LevelsUsecaseFactory,
                                                                  localUserProfileFactory: LocalUserProfileFactory,
                                                                  mediaRepository: MediaRepository,
                                                                  cloudUserProfileFactory: CloudUserProfileFactory,
                                                                  leaderboardFactory: LeaderboardFactory,
                                                                  executionContext: ExecutionContext,
                                                                  interstitialAdRepository: InterstitialAdRepository,
                                                                  analyticsRepository: AnalyticsRepository,
                                                                  baseColorGeneratorLevel: BaseGridLayoutLevelGenerator)
    : BaseGridLayoutLevelPresenterImpl<AttentionToDetailsLevel14View>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        executionContext, interstitialAdRepository,
        analyticsRepository, baseColorGeneratorLevel), AttentionToDetailsLevel14Presenter {

    private var correctImageResId: Int = 0
    private var winningCount: Int = 0
    /**
     * Correct taps so far this round. Save-me does not reset it, so taps made before a failure
     * still count toward winningCount.
     */
    private var tappedCount: Int = 0

    init {
        useYourOwnHintSuccess = true
        canUndoFirstRound = true
    }

    override fun generateGame() {
        super.generateGame()
        // The first entry carries the target count and image id, so it must be read before the
        // shuffle below moves it.
        winningCount = array!![0].first!!
        correctImageResId = array!![0].second!!
        tappedCount = 0
        Collections.shuffle(array!!)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        // The title's sense alternates between rounds: it is positive whenever isEvenRound() is
        // false.
        view.setAskTitle(!isEvenRound())
    }

    public override fun onItemClicked(index : Int, imageResId: Int, position: Int) {
        // Drops the tap when game clicks are disabled or when RClickUtils.allowClick(100L) refuses
        // it.
        if(!isAllowGameClick || !RClickUtils.allowClick(100L)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()

        //check if it is correct and animate accordingly
        if(imageResId == correctImageResId) {
            tappedCount++
            view.animateOut(position)
            // The round ends on the tap that reaches the target, e.g. with winningCount 3 the
            // third correct tap calls onGameCorrect.
            if(tappedCount >= winningCount) {
                onGameCorrect()
            }
        }else {
            //animate the failed
            view.setCorrect(0, correctImageResId, 0)
            view.setFailed(0, 0, position)
            onGameFailed()
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // After the base hint handling, passes the target image to the view's fifty-fifty helper.
        view.setFityFifty(true, 0, correctImageResId, 0)
    }

    override fun onSaveMeSuccessConsumed() {
        // With no correct taps yet there is nothing to blank, so the base save-me handling is
        // enough.
        if(tappedCount == 0) {
            super.onSaveMeSuccessConsumed()
            return
        }
        //mark the already tapped correct images as removed
        makeSaveMeConsumedModificationsNeeded()

        view.resetViewsToInitial()
        var tappedCorrect = tappedCount

        // Entries already blanked to 0 by an earlier save-me are subtracted, so they are not
        // blanked a second time.
        for(pair in array!!) {
            if (pair.second == 0)
                tappedCorrect--
        }

        // e.g. tappedCount 3 with one entry already 0 leaves tappedCorrect at 2, so two more
        // target entries become 0, giving three blank cells for three taps.
        for(pair in array!!) {
            if (pair.second == correctImageResId) {
                if (tappedCorrect > 0) {
                    pair.second = 0
                    tappedCorrect--
                }
            }
        }
        // Reshuffles so the remaining cells get new places, then pushes the grid to the view and
        // resets RClickUtils' click state.
        Collections.shuffle(array!!)
        view.setValuesWithAnimation(array!!, columns, rows)
        RClickUtils.resetClick()
    }

    /**
     * Allows up to five hints per level and at most one in any round.
     */
    override fun getMaxHintsPerLevel(): Int {
        return 5
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }
}
