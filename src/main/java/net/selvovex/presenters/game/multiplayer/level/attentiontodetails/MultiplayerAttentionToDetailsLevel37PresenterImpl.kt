/*
 * Runs a multiplayer grid round in which several tiles carry correct image ids and the player must
 * tap every one of them without touching a wrong tile. generateGame reads the target count and the
 * correct ids from the head of the generated array and then shuffles it, so those reads must come
 * first. onItemClicked counts correct taps until the round is won, or fails it on the first wrong
 * tap. onSaveMeSuccessConsumed rebuilds the board mid-round and keeps progress by blanking as many
 * correct tiles as were already tapped.
 */
package net.selvovex.presenters.game.multiplayer.level.attentiontodetails

import net.selvovex.presenters.game.base.isEvenRound
import java.util.Collections

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator

class MultiplayerAttentionToDetailsLevel37PresenterImpl(
        levelsUsecaseFactory : LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        baseColorGeneratorLevel: BaseGridLayoutLevelGenerator,
        multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
        multiplayerApiObserver: MultiplayerApiObserver) : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerAttentionToDetailsLevel1View>(
        levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory
        , executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel, multiplayerGameLogicApiRepository, multiplayerApiObserver),
        MultiplayerAttentionToDetailsLevel1Presenter {

    /**
     * Correct taps so far this round; reset in generateGame but kept across a save-me, so the
     * remaining target shrinks.
     */
    private var tappedCount = 0
    private var winningCount = 0

    /**
     * Image ids of the correct tiles, copied from the seconds of the first winningCount entries
     * before shuffling.
     */
    private val correctImagesList = ArrayList<Int>()

    init {
        setUseYourOwnHintSuccess(true)
        setCanUndoFirstRound(true)
    }

    override fun generateGame() {
        super.generateGame()

        // The non-null assertion throws if the first entry's count is null; with a count of 3,
        // entries 0 to 2 hold the correct images.
        winningCount = array!![0].first!!

        correctImagesList.clear()
        for(i in 0 until winningCount) {
            correctImagesList.add(array!![i].second!!)
        }

        tappedCount = 0

        Collections.shuffle(array!!)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()

        // The title flips by round parity, since isEvenRound is negated.
        view.setAskTitle(!isEvenRound)
    }

    override fun onItemClicked(position: Int, imageId: Int, viewIndex: Int) {
        if (isAllowGameClick && RClickUtils.allowClick(50)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()

            if(correctImagesList.contains(imageId)) {
                tappedCount++

                view.animateOut(viewIndex)

                // With a target of 2, the second correct tap calls onGameCorrect.
                if(tappedCount >= winningCount) onGameCorrect()
            } else {
                // On a wrong tap every correct image is revealed before the tapped tile is marked
                // failed and the round is lost.
                for (index in 0 until correctImagesList.size) {
                    view.setCorrect(0, correctImagesList[index], 0)
                }
                view.setFailed(0, 0, viewIndex)
                onGameFailed()
            }
        }
    }

    override fun canUseHelpHints() = false

    override fun getMaxHintsPerLevel(): Int = 0

    override fun getMaxHintsPerRound(): Int = 1

    override fun getTotalRounds(): Int = 4

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
    }

    override fun onSaveMeSuccessConsumed() {
        // With no progress yet the base restart is enough; otherwise the board is rebuilt without
        // losing taps.
        if(tappedCount == 0) {
            super.onSaveMeSuccessConsumed()
        } else {
            makeSaveMeConsumedModificationsNeeded()
            view.resetViewsToInitial()

            var temp = tappedCount

            // Blank out as many correct images as were already tapped, not counting ones already blank
            array!!.forEach { if (it.second == 0) temp-- }
            // Example: tappedCount 3 with one entry already at 0 leaves temp 2, so the first two
            // correct entries in current array order become 0, whichever tiles were actually
            // tapped.
            array!!.forEach { if (correctImagesList.contains(it.second) && temp > 0) { it.second = 0; temp--} }

            // Shuffle, then redraw the whole grid from the updated array.
            Collections.shuffle(array!!)

            view.setValuesWithAnimation(array!!, columns, rows)
            RClickUtils.resetClick()
        }
    }
}
