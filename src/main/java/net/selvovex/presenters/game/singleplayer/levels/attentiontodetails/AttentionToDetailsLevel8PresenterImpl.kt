/*
 * Plays a text-grid round in which every cell holding the target string must be tapped.
 * generateGame fixes the target as the generator's first array entry and then shuffles the array.
 * updateViewGeneratedGame asks the question for that number, and onItemClicked counts matches
 * against the generator's per-round quota; the first mismatch ends the round as failed. Because
 * init calls setCustomHintConsumed(true), each consumed hint ends here with a fifty-fifty reveal
 * of the target.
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
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelPresenterImpl

class AttentionToDetailsLevel8PresenterImpl (levelsUsecaseFactory: LevelsUsecaseFactory,
                                             localUserProfileFactory: LocalUserProfileFactory,
                                             mediaRepository: MediaRepository,
                                             cloudUserProfileFactory: CloudUserProfileFactory,
                                             leaderboardFactory: LeaderboardFactory,
                                             executionContext: ExecutionContext,
                                             interstitialAdRepository: InterstitialAdRepository,
                                             analyticsRepository: AnalyticsRepository,
                                             private val baseColorGeneratorLevel: BaseTextGridLayoutLevelGenerator)
    : BaseTextGridLayoutLevelPresenterImpl<AttentionToDetailsLevel8View>(
    levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
    leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel),
    AttentionToDetailsLevel8Presenter {

    override fun getMaxHintsPerLevel(): Int {
        return 10
    }

    /**
     * Per-round state rebuilt by generateGame; tappedCount grows only on matching taps.
     */
    private var winningCount = 0
    private var tappedCount = 0
    private var correctText : String = ""

    init {
        setCustomHintConsumed(true)
    }

    override fun generateGame() {
        super.generateGame()

        winningCount = baseColorGeneratorLevel.getCorrectCountToWinRound(this.round)

        // Read before Collections.shuffle, since only the unshuffled array[0] is known to be the
        // target.
        correctText  = array!![0]

        tappedCount = 0

        Collections.shuffle(array)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        // Throws NumberFormatException unless correctText is an integer string.
        view.setAskTitle(baseColorGeneratorLevel.getAskText(Integer.parseInt(correctText)))
    }


    override fun onItemClicked(text: String, pos: Int) {
        // Drops taps when clicks are disallowed, when RClickUtils.allowClick(100) returns false,
        // or when the cell text is empty.
        if(!isAllowGameClick || !RClickUtils.allowClick(100) || text.isEmpty())
            return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        if(text == correctText) {
            tappedCount++
            view.animateZoomOutById(pos)

            // With winningCount 2, the first match only zooms the cell out, and the second calls
            // onGameCorrect.
            if(tappedCount >= winningCount) {
                onGameCorrect()
            }
        }
        else {
            // Shows the target at position 0 and marks the tapped cell failed with the tapped text
            // itself.
            view.setCorrect(correctText, 0)
            view.setFailed(text, pos)
            onGameFailed()
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.setFityFifty(correctText, 0)
    }


    /**
     * One hint per round, alongside the ten-per-level cap above.
     */
    override fun getMaxHintsPerRound(): Int {
        return 1
    }
}
