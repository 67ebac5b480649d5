/*
 * Runs a five-round pick-the-winner game. generateGame fills durationList with nine tag/value
 * pairs that are fixed for each round, shuffles them and sizes a 3-column grid.
 * updateViewGeneratedGame then hands the list and grid size to the view. In every round the entry
 * tagged winningTag holds the largest value, so the player must spot it wherever the shuffle put
 * it. onImageClicked compares the clicked tag with winningTag and reports a win or a loss to the
 * base presenter, which owns round, hint and click-permission state.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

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
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class AccuracyLevel12PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory, localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, executionContext: ExecutionContext, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository) : BaseLevelPresenterImpl<AccuracyLevel12View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), AccuracyLevel12Presenter {

    /**
     * Tag of the correct tile. Clicks are matched by tag, so the answer follows the tile through
     * shuffling instead of sitting at a fixed grid position.
     */
    private val winningTag = "1"
    /**
     * Holds only the current round's tiles, because it is rebuilt on each generateGame call.
     */
    private val durationList = ArrayList<RPairDouble<String, Float>>()
    private var columns = 0
    private var rows = 0

    /**
     * The base presenter reads these limits: at most five hints across the level, at most one per
     * round, over five rounds.
     */
    override fun getMaxHintsPerLevel(): Int {
        return 5
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

    override fun getTotalRounds() = 5

    override fun generateGame() {
        // Clearing first stops the previous round's nine tiles from piling up, which would change
        // both the tile set and the row count.
        durationList.clear()

        // Each branch lists nine pairs, and winningTag's value beats every other. In round 1 it is
        // 0.344 against at most 0.280; in round 5 it is 0.350 against 0.3296.
        if (round == 1) {
            durationList.add(RPairDouble(winningTag, 0.344f))
            durationList.add(RPairDouble("2", 0.260f))
            durationList.add(RPairDouble("3", 0.270f))
            durationList.add(RPairDouble("4", 0.280f))
            durationList.add(RPairDouble("5", 0.275f))
            durationList.add(RPairDouble("6", 0.265f))
            durationList.add(RPairDouble("7", 0.220f))
            durationList.add(RPairDouble("8", 0.235f))
            durationList.add(RPairDouble("9", 0.240f))
        } else if (this.round == 2) {
            durationList.add(RPairDouble(winningTag, 0.299f))
            durationList.add(RPairDouble("2", 0.240f))
            durationList.add(RPairDouble("3", 0.260f))
            durationList.add(RPairDouble("4", 0.261f))
            durationList.add(RPairDouble("5", 0.262f))
            durationList.add(RPairDouble("6", 0.215f))
            durationList.add(RPairDouble("7", 0.243f))
            durationList.add(RPairDouble("8", 0.235f))
            durationList.add(RPairDouble("9", 0.220f))
        } else if (this.round == 3) {
            durationList.add(RPairDouble(winningTag, 0.349f))
            durationList.add(RPairDouble("2", 0.305f))
            durationList.add(RPairDouble("3", 0.306f))
            durationList.add(RPairDouble("4", 0.307f))
            durationList.add(RPairDouble("5", 0.308f))
            durationList.add(RPairDouble("6", 0.309f))
            durationList.add(RPairDouble("7", 0.280f))
            durationList.add(RPairDouble("8", 0.301f))
            durationList.add(RPairDouble("9", 0.292f))
        } else if (this.round == 4) {
            durationList.add(RPairDouble(winningTag, 0.349f))
            durationList.add(RPairDouble("2", 0.305f))
            durationList.add(RPairDouble("3", 0.306f))
            durationList.add(RPairDouble("4", 0.307f))
            durationList.add(RPairDouble("5", 0.298f))
            durationList.add(RPairDouble("6", 0.289f))
            durationList.add(RPairDouble("7", 0.300f))
            durationList.add(RPairDouble("8", 0.301f))
            durationList.add(RPairDouble("9", 0.302f))
        } else if (this.round == 5) {
            durationList.add(RPairDouble(winningTag, 0.350f))
            durationList.add(RPairDouble("2", 0.295f))
            durationList.add(RPairDouble("3", 0.3296f))
            durationList.add(RPairDouble("4", 0.291f))
            durationList.add(RPairDouble("5", 0.298f))
            durationList.add(RPairDouble("6", 0.296f))
            durationList.add(RPairDouble("7", 0.300f))
            durationList.add(RPairDouble("8", 0.301f))
            durationList.add(RPairDouble("9", 0.302f))
        }
        // Shuffling puts the winning tile at a random grid cell each round.
        Collections.shuffle(durationList)
        columns = 3
        // This is integer division, so 9 tiles over 3 columns gives 3 rows. A round outside 1..5
        // leaves the list empty and gives 0 rows.
        rows = durationList.size / columns
    }

    override fun updateViewGeneratedGame() {
        // This level always passes false for the view's odd-round title flag.
        view.setAskTitle(false)
        view.setValues(durationList, columns, rows)
    }

    override fun onImageClicked(tag: String) {
        // A click is ignored unless the base presenter allows game clicks and
        // RClickUtils.allowClick(300) accepts it. A rejected click plays no feedback and is not
        // scored.
        if (!isAllowGameClick() || !RClickUtils.allowClick(300)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()

        // The correct tag ends the round as a win. Otherwise the view marks the chosen tile and
        // reveals the winning one before the base presenter records the failure.
        if (winningTag == tag)
            onGameCorrect()
        else {
            view.setFailed(tag)
            view.setWinning(winningTag)
            onGameFailed()
        }

    }

    override fun onHelpHintSuccessConsumed() {
        // The base class consumes the hint first. The view's fifty-fifty method then gets
        // winningTag, which is its only way to know the correct tile.
        super.onHelpHintSuccessConsumed()
        view.setFiftyFifty(winningTag)
    }
}
