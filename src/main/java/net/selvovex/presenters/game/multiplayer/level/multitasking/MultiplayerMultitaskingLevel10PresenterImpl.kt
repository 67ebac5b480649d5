/*
 * Runs a twelve-round multiplayer level in which the view shows a set of images with one text, and
 * the player must tap the image whose index is paired with that text. generateGame builds the
 * image list and the text pairs once. Each round, updateViewGeneratedGame reads the pair at round
 * - 1. A correct tap starts a view animation, and that animation's onAnimationEnded callback
 * advances the round. Any wrong tap fails the game at once, and hints are turned off.
 */
package net.selvovex.presenters.game.multiplayer.level.multitasking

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
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel10Generator

class MultiplayerMultitaskingLevel10PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        private val multitaskingLevel10Generator: MultitaskingLevel10Generator,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
    multiplayerApiObserver: MultiplayerApiObserver) :
        MultiplayerBaseLevelPresenterImpl<MultiplayerMultitaskingLevel10View>(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                leaderboardFactory,
                cloudUserProfileFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerMultitaskingLevel10Presenter {

    override fun getTotalRounds(): Int {
        return 12
    }

    override fun canUseHelpHints(): Boolean {
        return false
    }

    /**
     * Text/index pairs in shuffled order, one per round and read at round - 1, so they must hold
     * at least getTotalRounds() entries or the indexing throws.
     */
    private var centeTextPair: List<RPairDouble<String, Int>>? = null
    /**
     * Images from the generator, kept unshuffled here and shuffled again each time they are sent
     * to the view.
     */
    private var cornerImagesList: List<Int>? = null

    /**
     * Clears isAnimating so taps blocked by an unfinished animation from an earlier game are
     * accepted again.
     */
    override fun generateGame() {
        super.generateGame()
        isAnimating = false
        val pair = multitaskingLevel10Generator.generate()
        cornerImagesList = pair.first
        centeTextPair = pair.second.shuffled()
    }

    override fun updateViewGeneratedGame() {
        // The !! assumes generateGame has already run. For example, round 1 uses centeTextPair[0].
        view.setImages(cornerImagesList!!.shuffled(), centeTextPair!![round - 1].first)
    }

    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }

    /**
     * True from a correct tap until onAnimationEnded has shown the next round, so a second tap
     * during the animation cannot score or fail.
     */
    private var isAnimating = false

    override fun onImageClicked(index: Int) {
        if (!isAllowGameClick()) {
            return
        }
        if (RClickUtils.allowClick(200L) && !isAnimating) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            // The pair's second value is the expected tap index. For example, if it is 2, only
            // index 2 animates and any other index fails the game.
            val second = centeTextPair!![round - 1].second
            if (second != null && index == second) {
                isAnimating = true
                view.animateToImage(index)
            } else {
                onGameFailed()
            }
        }
    }

    override fun onAnimationEnded() {
        round++
        updateRoundText()
        // The round is already incremented, so the game ends once round passes totalRounds,
        // e.g. 12 -> 13 ends with 12 rounds. isAnimating is cleared only after the next round is
        // shown.
        if (round > getTotalRounds()) onGameCorrect() else updateViewGeneratedGame()
        isAnimating = false
    }
}
