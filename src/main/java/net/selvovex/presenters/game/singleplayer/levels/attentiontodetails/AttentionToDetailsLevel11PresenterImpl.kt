/*
 * Runs a grid level in which the player taps every copy of one target image. Each correct tap
 * animates that cell out, and the round succeeds once enough copies are tapped, while any wrong
 * tap fails it. generateGame reads the win count and the target resource id from the pair at index
 * 0 and only then shuffles, so both values must be read first. The save-me path rebuilds the grid
 * so that already tapped targets are marked with 0 and the remaining ones can still be tapped, and
 * the click throttle is reset afterward.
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

class AttentionToDetailsLevel11PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                             localUserProfileFactory: LocalUserProfileFactory,
                                             mediaRepository: MediaRepository,
                                             cloudUserProfileFactory: CloudUserProfileFactory,
                                             leaderboardUsecaseFactory: LeaderboardFactory,
                                             executionContext: ExecutionContext,
                                             interstitialAdRepository: InterstitialAdRepository,
                                             analyticsRepository: AnalyticsRepository,
                                             baseColorGeneratorLevel: BaseGridLayoutLevelGenerator
) : BaseGridLayoutLevelPresenterImpl<AttentionToDetailsLevel11View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardUsecaseFactory,
        executionContext, interstitialAdRepository,analyticsRepository,baseColorGeneratorLevel), AttentionToDetailsLevel11Presenter {

    /**
     * Resource id of the target image; a tapped cell counts only when its resourceId equals this
     * value.
     */
    private var correctImageResId : Int = 0
    private var tappedCount : Int = 0
    /**
     * Number of taps needed to win the round, read from the first field of array[0] in
     * generateGame.
     */
    private var winningCount : Int = 0

    /**
     * Sets base-class flags at construction, before any round is generated; pauseReadTextRounds is
     * 5.
     */
    init {
        useYourOwnHintSuccess = true
        canUndoFirstRound = true
        pauseReadTextRounds = 5
    }

    override fun generateGame() {
        super.generateGame()
        // Both casts throw ClassCastException at runtime if the generator's pair does not hold
        // Ints in these fields.
        winningCount = array!![0].first as Int
        correctImageResId = array!![0].second as Int
        tappedCount = 0
        Collections.shuffle(array!!)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        // Passes true to setAskTitle when isEvenRound is false and false when it is true, so the
        // title alternates between rounds.
        view.setAskTitle(!isEvenRound())
    }

    /**
     * Ignores the tap while the base class blocks game input or the click throttle of 50 rejects
     * it, and plays feedback before judging the tap.
     */
    override fun onItemClicked(id: Int, resourceId: Int, index : Int) {
        if(!isAllowGameClick) {
            return
        }

        if(!RClickUtils.allowClick(50)) {
            return
        }

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // With winningCount 3, the third correct tap calls onGameCorrect.
        if (resourceId == correctImageResId) {
            tappedCount++
            view.animateOut(index)

            if(tappedCount >= winningCount) {
                onGameCorrect()
            }
        } else {
            // Highlights the target image and the wrongly tapped cell before failing the round.
            view.setCorrect(0, correctImageResId, 0)
            view.setFailed(0, 0, index)
            onGameFailed()
        }
    }

    /**
     * After the base class consumes the hint, the fifty-fifty highlight points at the target
     * image.
     */
    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.setFityFifty(true, 0, correctImageResId, 0)
    }

    override fun onSaveMeSuccessConsumed() {
        // With no correct taps yet, the grid needs no rebuilding, so the base handling is enough.
        if(tappedCount==0) {
            super.onSaveMeSuccessConsumed()
            return
        }

        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()

        // Cells still to mark equal correct taps minus cells already holding 0; with 3 taps and 1
        // cell already at 0, two more target cells are set to 0.
        var modificationsForNonRelevantItemsWithCorrectId = tappedCount

        // Cells already holding 0 are subtracted so that taps already shown in the grid are not
        // marked a second time.
        for(rpd in array!!) {
            //if it is one from already matched
            if(rpd.second==0) {
                modificationsForNonRelevantItemsWithCorrectId--
            }
        }

        //mark as matched the tapped items that are not yet marked

        for(rpd in array!!) {
            // Marks target cells in array order, not the specific cells that were tapped, and
            // stops once the remaining count reaches 0.
            if(rpd.second==correctImageResId && modificationsForNonRelevantItemsWithCorrectId > 0) {
                rpd.second = 0
                modificationsForNonRelevantItemsWithCorrectId--
            }
        }

        // Reshuffles the rebuilt grid and redraws it using the current column and row counts.
        Collections.shuffle(array!!)
        view.setValuesWithAnimation(array!!, columns, rows)

        // Resets the click throttle once the rebuilt grid is shown.
        RClickUtils.resetClick()
    }

    override fun getMaxHintsPerLevel(): Int = 6

    override fun getMaxHintsPerRound(): Int = 1

}
