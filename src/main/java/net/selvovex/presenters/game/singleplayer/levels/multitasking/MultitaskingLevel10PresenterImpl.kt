/*
 * Runs a twenty-round game in which each round shows a text and expects a tap matching a set
 * index. generateGame fetches the generator's int list and shuffles its text-index pairs once.
 * updateViewGeneratedGame then shows the current round's text beside the reshuffled images. A
 * correct tap starts an animation, and onAnimationEnded then advances the round; a wrong tap fails
 * the game. The isAnimating flag, shared by these methods, keeps taps out while an animation runs.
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

class MultitaskingLevel10PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                       localUserProfileFactory: LocalUserProfileFactory,
                                       mediaRepository: MediaRepository,
                                       cloudUserProfileFactory: CloudUserProfileFactory,
                                       leaderboardFactory: LeaderboardFactory,
                                       private val multitaskingLevel10Generator: MultitaskingLevel10Generator,
                                       executionContext: ExecutionContext,
                                       interstitialAdRepository: InterstitialAdRepository,
                                       analyticsRepository: AnalyticsRepository
) : BaseLevelPresenterImpl<MultitaskingLevel10View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
        leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), MultitaskingLevel10Presenter {

    private var cornerImagesList : List<Int>? = null
    /**
     * The current round's entry is at index round-1: first is the text shown, and second is the
     * index that must be tapped.
     */
    private var centeTextPair : List<RPairDouble<String, Int>>? = null

    /**
     * Set from a correct tap until onAnimationEnded. While it is set, onImageClicked ignores taps,
     * so one round cannot be scored or advanced twice.
     */
    private var isAnimating = false

    override fun generateGame() {
        super.generateGame()

        // Cleared on every new game so taps are accepted even if an earlier animation never
        // reached onAnimationEnded.
        isAnimating = false

        val rpd = multitaskingLevel10Generator.generate()
        cornerImagesList = rpd.first

        // Shuffled once per game and read at index round-1. The game ends once round passes 20,
        // so with round starting at 1, indices up to 19 are read.
        centeTextPair = rpd.second.shuffled()
    }

    override fun updateViewGeneratedGame() {
        // The images are reshuffled on every round, while the text comes from the pair.
        view!!.setImages(cornerImagesList!!.shuffled(), centeTextPair!![round-1].first!!)
    }

    override fun onImageClicked(imageIndex: Int) {
        if(!isAllowGameClick || !RClickUtils.allowClick(200) || isAnimating) return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // Only the tapped index is compared with the pair's second value; the image list is not
        // consulted.
        if(imageIndex != centeTextPair!![round-1].second) {
            onGameFailed()
        } else {
            isAnimating = true
            view!!.animateToImage(imageIndex)
        }

    }

    override fun onAnimationEnded() {

        // Example: a correct tap in round 20 makes round 21, which exceeds totalRounds (20), so
        // the game is won. In round 5 the same tap makes round 6 and shows the pair at index 5.
        round++
        updateRoundText()

        if(round > totalRounds) {
            onGameCorrect()
        } else {
            updateViewGeneratedGame()
        }
        // Cleared only after the next round is on screen, so no tap is judged against the old
        // round.
        isAnimating = false
    }

    override fun canUseHelpHints(): Boolean {
        return false
    }

    override fun getTotalRounds(): Int {
        return 20
    }

    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }
}
