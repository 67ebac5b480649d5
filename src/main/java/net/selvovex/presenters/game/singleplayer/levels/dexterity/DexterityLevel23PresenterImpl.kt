/*
 * Runs a two-round grid level in which the player must make the grid's image counts match the
 * generator's required counts. generateGame reads the winning count and image from the first entry
 * of the base-generated array before shuffling it, then loads the required pairs from the
 * generator. Each grid click recounts the images the view currently shows. Success is reported
 * only when every required pair matches; otherwise the click does nothing. The image for each
 * index and each round's title come straight from the generator.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import java.util.Collections
import java.util.LinkedHashMap

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenterImpl

class DexterityLevel23PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                    localUserProfileFactory: LocalUserProfileFactory,
                                    mediaRepository: MediaRepository,
                                    cloudUserProfileFactory: CloudUserProfileFactory,
                                    leaderboardFactory: LeaderboardFactory,
                                    executionContext: ExecutionContext,
                                    interstitialAdRepository: InterstitialAdRepository,
                                    analyticsRepository: AnalyticsRepository,
                                    private val generator: DexterityLevel23Generator)
    : BaseGridLayoutLevelPresenterImpl<DexterityLevel23View>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        generator), DexterityLevel23Presenter {

    private var correctImageResId: Int = 0
    private var winningCount : Int = 0
    private var correctImages : List<RPairDouble<Int, Int>> = listOf()

    init {
        useYourOwnHintSuccess = true
        canUndoFirstRound = true
    }

    override fun getMaxHintsPerRound(): Int = 0

    override fun getMaxHintsPerLevel(): Int = 0

    override fun canUseSaveMe(): Boolean = false

    override fun getTotalRounds(): Int = 2

    override fun generateGame() {
        super.generateGame()
        // Read before the shuffle below, because only the unshuffled first entry identifies the
        // winning pair; the base generateGame must have filled array, or this throws.
        winningCount = array!![0].first
        correctImageResId = array!![0].second
        correctImages = generator.getCorrectCounts()
        Collections.shuffle(array!!)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        view.setAskTitle(generator.getAskTitle(round))
    }

    override fun onItemClicked(row: Int, column: Int, index: Int) {
        if(!isAllowGameClick)
            return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // Counts how often each image id appears; for pictures [5, 7, 5] the map is {5=2, 7=1}.
        val mapImageResIdCount = LinkedHashMap<Int, Int>()
        for(integer in view.currentPictures) {
            mapImageResIdCount[integer] = (mapImageResIdCount[integer] ?: 0) + 1
        }

        correctImages.forEach {
            // A mismatch returns without failing, so the player can keep clicking. An image absent
            // from the grid reads as null and never equals any required count. With the map above,
            // a required pair (2, 5) passes and (1, 5) returns.
            if (mapImageResIdCount[it.second] != it.first) {
                return
            }
        }

        onGameCorrect()
    }

    override fun getNextImage(index : Int) : Int {
        return generator.getNextImage(index)
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        // Passes the remembered correct image id to the view after the base handles the hint.
        view.setFityFifty(true,0,correctImageResId,0)
    }

    override fun onSaveMeSuccessConsumed() {
        super.onSaveMeSuccessConsumed()
    }
}
