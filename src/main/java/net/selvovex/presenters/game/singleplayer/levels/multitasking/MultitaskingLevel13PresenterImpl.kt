/*
 * Runs a two- or four-round grid level in which the player must tap a target number of winning
 * images. generateGame reads the target count and an image id from the first entry of the base
 * class's array, then shuffles the array. onItemClicked asks the view whether a tap's first or
 * second id is a winning image for the round. It moves tappedCount down or up, and it calls
 * onGameCorrect when the count reaches winningCount. A save-me after counted taps rewrites array
 * entries in place and redraws the grid without resetting the count.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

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

class MultitaskingLevel13PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                       localUserProfileFactory: LocalUserProfileFactory,
                                       mediaRepository: MediaRepository,
                                       cloudUserProfileFactory: CloudUserProfileFactory,
                                       leaderboardFactory: LeaderboardFactory,
                                       executionContext: ExecutionContext,
                                       interstitialAdRepository: InterstitialAdRepository,
                                       analyticsRepository: AnalyticsRepository,
                                       baseColorGeneratorLevel: BaseGridLayoutLevelGenerator
) : BaseGridLayoutLevelPresenterImpl<MultitaskingLevel13View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
        cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel), MultitaskingLevel13Presenter {

    init {
        setUseYourOwnHintSuccess(true)
        canUndoFirstRound = true
        // Four, the same as the non-daily count returned by getTotalRounds.
        pauseReadTextRounds = 4
    }

    private var winningCount = 0
    private var correctImageResId : Int = 0
    private var tappedCount : Int = 0

    override fun generateGame() {
        super.generateGame()

        // Read before the shuffle below. Entry 0 carries the target count in first and, in second,
        // the image id used later by the hint and by save-me.
        winningCount = array!![0].first!!
        correctImageResId = array!![0].second!!
        // Reset each game, since the count only moves through onItemClicked.
        tappedCount = 0

        Collections.shuffle(array!!)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        view!!.setAskTitle(round)
    }

    override fun onItemClicked(firstId: Int, secondId : Int, position: Int) {

        if(!isAllowGameClick) return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // If firstId is a winning image the count drops. Otherwise, if secondId is one, the count
        // rises; if neither is, nothing changes. Example with winningCount 3: three raising taps
        // go 0, 1, 2, 3, and the third calls onGameCorrect. One lowering tap in between means a
        // fourth raising tap is needed.
        if(view!!.isWinningImage(round, firstId)) {
            tappedCount--
        } else if(view!!.isWinningImage(round, secondId)){
            tappedCount++

            if(tappedCount >= winningCount) {
                onGameCorrect()
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Passes correctImageResId as the third argument; the other values are fixed.
        view!!.setFityFifty(true, 0, correctImageResId, 0)
    }

    override fun onSaveMeSuccessConsumed() {

        // With no counted taps the base class handles it. Otherwise the grid is rebuilt with the
        // progress kept.
        if(this.tappedCount == 0) {
            super.onSaveMeSuccessConsumed()
            return
        }

        makeSaveMeConsumedModificationsNeeded()
        view!!.resetViewsToInitial()

        // This local copy shadows the field, which keeps its value.
        var tappedCount = this.tappedCount

        // Entries already set to 0 by an earlier save-me are subtracted first, because the loop
        // below changes array entries in place.
        array!!.forEach { if(it.second == 0) tappedCount-- }

        // Example: tappedCount 3 with one entry already 0 leaves 2. The next two entries holding
        // correctImageResId then become 0, giving three zeroed entries in total.
        array!!.forEach {
            if(it.second == correctImageResId && tappedCount > 0) {
                it.second = 0
                tappedCount--
            }
        }

        // Reshuffled so the zeroed entries land at new positions before the grid is redrawn.
        Collections.shuffle(array!!)

        view!!.setValuesWithAnimation(array!!, columns, rows)

        RClickUtils.resetClick()
    }

    override fun getTotalRounds(): Int {
        // 2 rounds for a daily game, otherwise 4. The view is asked, so it must be attached when
        // this is read.
        return if(view!!.isDaily()) 2 else 4
    }

    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }
}
