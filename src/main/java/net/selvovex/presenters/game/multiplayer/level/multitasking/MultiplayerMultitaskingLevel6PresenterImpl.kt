/*
 * Runs a twelve-round multiplayer level in which the player picks, for each round, the corner text
 * that belongs with the number shown in the centre. generateGame fills the corner texts and a
 * shuffled list of text/number pairs from the generator. updateViewGeneratedGame sends the view
 * that round's number, taking the pair at index round - 1. onTextClicked checks the tapped text
 * against that pair. A correct tap starts an animation, and onAnimationEnded then moves to the
 * next round or ends the game as won. A wrong tap shows both texts and fails the game.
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
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel6Generator

class MultiplayerMultitaskingLevel6PresenterImpl (levelsUsecaseFactory: LevelsUsecaseFactory,
                                                  localUserProfileFactory: LocalUserProfileFactory,
                                                  mediaRepository: MediaRepository,
                                                  cloudUserProfileFactory: CloudUserProfileFactory,
                                                  leaderboardFactory: LeaderboardFactory,
                                                  private val multitaskingLevel6Generator: MultitaskingLevel6Generator,
                                                  executionContext: ExecutionContext,
                                                  interstitialAdRepository: InterstitialAdRepository,
                                                  analyticsRepository: AnalyticsRepository,
                                                  multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                                  multiplayerApiObserver: MultiplayerApiObserver
) : MultiplayerBaseLevelPresenterImpl<MultiplayerMultitaskingLevel6View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory,
        cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerMultitaskingLevel6Presenter {

    /**
     * Play stops once round passes 12, so rounds 1 through 12 are the ones played.
     */
    override fun getTotalRounds(): Int = 12

    /**
     * Help hints are turned off for this level, and both hint limits below are zero to match.
     */
    override fun canUseHelpHints(): Boolean {
        return false
    }

    override fun getMaxHintsPerLevel(): Int = 0

    override fun getMaxHintsPerRound(): Int = 0

    /**
     * Set when a correct tap starts its animation and cleared at the end of onAnimationEnded, so
     * taps made while the animation plays are ignored.
     */
    private var isAnimating: Boolean = false

    private var cornerTextsList: List<String>? = null
    /**
     * One pair per round, read at index round - 1, so the list needs at least getTotalRounds()
     * entries; first is the correct corner text and second is the number the view shows.
     */
    private var centeTextPair: List<RPairDouble<String, Int>>? = null

    /**
     * Clears isAnimating, so a click lock left over from an earlier game does not carry into the
     * new one.
     */
    override fun generateGame() {
        super.generateGame()
        isAnimating = false
        val rpd = multitaskingLevel6Generator.generate()
        cornerTextsList = rpd.first
        // Shuffling the pairs changes which number each round asks for between games.
        centeTextPair = rpd.second.shuffled()
    }

    override fun updateViewGeneratedGame() {
        // The corner texts are shuffled on every round, so their positions change even though the
        // same list is reused.
        view.setValues(cornerTextsList!!.shuffled(), centeTextPair!![round - 1].second)
    }

    override fun onTextClicked(text: String) {
        if (isAllowGameClick) {
            // The tap is taken only if RClickUtils allows a click for the 200 value passed here
            // and no correct-answer animation is still playing.
            if(RClickUtils.allowClick(200) && !isAnimating) {
                vibrateClickIfNeeded()
                playClickIfNeeded()
                // Compares the tapped text with the first element of this round's pair, for
                // example with round 3 it reads index 2.
                if (text == centeTextPair!![round - 1].first) {
                    isAnimating = true
                    view.animateToText(text)
                } else {
                    view.animateFailed(text)
                    // Marks the expected text as well, so the player sees which answer was right
                    // before the game fails.
                    view.animateSuccess(centeTextPair!![round - 1].first)
                    onGameFailed()
                }
            }
        }
    }

    /**
     * Moves on to the next round only after a correct tap. For example, a correct tap in round 12
     * makes round 13, which is greater than 12, so onGameCorrect runs instead of drawing another
     * round.
     */
    override fun onAnimationEnded() {
        round = round + 1
        updateRoundText()
        if (round > getTotalRounds()) {
            onGameCorrect()
        } else {
            updateViewGeneratedGame()
        }
        // Cleared last, so taps stay blocked until the next round's values have been sent to the
        // view.
        isAnimating = false
    }

}
