/*
 * Runs a twenty-round tap game. The generator supplies a list of texts and a list of
 * text-and-number pairs, and round n uses the n-th pair of a shuffled copy. Each round, the view
 * gets the texts in a new random order plus the pair's number. Tapping the pair's text starts an
 * animation, and onAnimationEnded then advances the round. Any other tap fails the game.
 * isAnimating blocks taps between a correct answer and the end of its animation.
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

class MultitaskingLevel6PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    private val multitaskingLevel6Generator: MultitaskingLevel6Generator,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository
) : BaseLevelPresenterImpl<MultitaskingLevel6View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository
), MultitaskingLevel6Presenter {

    private var cornerTextsList: MutableList<String>? = null
    /**
     * Indexed by round - 1, so the generator's pair list needs at least getTotalRounds() entries.
     */
    private var centeTextPair: List<RPairDouble<String, Int>>? = null
    private var isAnimating: Boolean = false

    override fun generateGame() {
        super.generateGame()
        // Cleared on each new game so a leftover flag cannot block taps.
        isAnimating = false
        val generatedPair = multitaskingLevel6Generator.generate()
        cornerTextsList = generatedPair.first.toMutableList()
        centeTextPair = generatedPair.second.shuffled()
    }

    override fun updateViewGeneratedGame() {
        view.setValues(cornerTextsList!!.shuffled(), centeTextPair!![round - 1].second)
    }

    override fun onTextClicked(text: String) {
        if (!isAllowGameClick() || !RClickUtils.allowClick(200) || isAnimating) return
        vibrateClickIfNeeded()
        playClickIfNeeded()

        if (text == centeTextPair!![round - 1].first) {
            // Set before the animation so taps are ignored until onAnimationEnded clears the flag.
            isAnimating = true
            view.animateToText(text)
        } else {
            view.animateFailed(text)
            // Marks the wrong tap and reveals the expected text before failing.
            view.animateSuccess(centeTextPair!![round - 1].first)
            onGameFailed()
        }
    }

    override fun onAnimationEnded() {
        // The round advances before the check. After round 20 passes, round becomes 21 and the
        // game ends without reading index 20.
        round++
        updateRoundText()
        if (round > getTotalRounds()) {
            onGameCorrect()
        } else {
            updateViewGeneratedGame()
        }
        isAnimating = false
    }

    override fun getTotalRounds(): Int = 20

    override fun canUseHelpHints(): Boolean = false

    override fun getMaxHintsPerLevel(): Int = 0

    override fun getMaxHintsPerRound(): Int = 0
}
