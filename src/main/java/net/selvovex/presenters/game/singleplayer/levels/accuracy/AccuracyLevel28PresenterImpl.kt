/*
 * Runs a five-round level on a grid of twelve tagged float values, using a fixed table per round.
 * The entry tagged "1" always holds the single extreme value: the smallest in rounds 1, 3 and 5
 * and the largest in rounds 2 and 4. generateGame rebuilds and shuffles durationList and sets the
 * grid size, and updateViewGeneratedGame hands the list and grid size to the view. onImageClicked
 * then checks the clicked tag against winningTag. Winning is decided by tag rather than by
 * comparing values, so the numbers only shape what the player sees.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import java.util.ArrayList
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

class AccuracyLevel28PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory, localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, executionContext: ExecutionContext, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository) :
        BaseLevelPresenterImpl<AccuracyLevel28View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), AccuracyLevel28Presenter {

    /**
     * The tag the player must pick. Each table gives this tag the extreme value, so any edited
     * table must keep that value strictly below or above all the others.
     */
    private val winningTag = "1"
    /**
     * Cleared and refilled on every generateGame call, then handed to the view through setValues.
     */
    private val durationList: ArrayList<RPairDouble<String, Float>> = ArrayList()

    /**
     * Grid size derived in generateGame; for example, 12 entries in 3 columns give 4 rows.
     */
    private var columns: Int = 0
    private var rows: Int = 0

    override fun getMaxHintsPerLevel(): Int
        = 5

    override fun getMaxHintsPerRound(): Int
        = 1

    override fun getTotalRounds(): Int
        = 5

    override fun generateGame() {
        // Clearing first keeps the previous round's entries out of the new grid. A round outside
        // 1..5 leaves the list empty and rows at 0.
        durationList.clear()
        if (round == 1) {
            // Round 1: 0.08 is the minimum, 0.05 below the next value, 0.13. Other values may
            // repeat, such as 0.19 and 0.18 appearing twice.
            durationList.add(RPairDouble(winningTag, 0.08f))
            durationList.add(RPairDouble("2", 0.13f))
            durationList.add(RPairDouble("3", 0.15f))
            durationList.add(RPairDouble("4", 0.14f))
            durationList.add(RPairDouble("5", 0.16f))
            durationList.add(RPairDouble("6", 0.17f))
            durationList.add(RPairDouble("7", 0.18f))
            durationList.add(RPairDouble("8", 0.19f))
            durationList.add(RPairDouble("9", 0.21f))
            durationList.add(RPairDouble("10", 0.20f))
            durationList.add(RPairDouble("11", 0.19f))
            durationList.add(RPairDouble("12", 0.18f))
        } else if (round == 2) {
            // Round 2 inverts the target: 0.35 is the maximum, 0.06 above 0.29.
            durationList.add(RPairDouble(winningTag, 0.35f))
            durationList.add(RPairDouble("2", 0.26f))
            durationList.add(RPairDouble("3", 0.27f))
            durationList.add(RPairDouble("4", 0.28f))
            durationList.add(RPairDouble("5", 0.275f))
            durationList.add(RPairDouble("6", 0.265f))
            durationList.add(RPairDouble("7", 0.29f))
            durationList.add(RPairDouble("8", 0.235f))
            durationList.add(RPairDouble("9", 0.24f))
            durationList.add(RPairDouble("10", 0.20f))
            durationList.add(RPairDouble("11", 0.24f))
            durationList.add(RPairDouble("12", 0.16f))
        } else if (round == 3) {
            // Round 3: 0.236 is the minimum, 0.033 below 0.269.
            durationList.add(RPairDouble(winningTag, 0.236f))
            durationList.add(RPairDouble("2", 0.277f))
            durationList.add(RPairDouble("3", 0.279f))
            durationList.add(RPairDouble("4", 0.27f))
            durationList.add(RPairDouble("5", 0.285f))
            durationList.add(RPairDouble("6", 0.299f))
            durationList.add(RPairDouble("7", 0.271f))
            durationList.add(RPairDouble("8", 0.269f))
            durationList.add(RPairDouble("9", 0.27f))
            durationList.add(RPairDouble("10", 0.28f))
            durationList.add(RPairDouble("11", 0.278f))
            durationList.add(RPairDouble("12", 0.279f))
        } else if (round == 4) {
            // Round 4: 0.339 is the maximum, 0.024 above 0.315.
            durationList.add(RPairDouble(winningTag, 0.339f))
            durationList.add(RPairDouble("2", 0.305f))
            durationList.add(RPairDouble("3", 0.306f))
            durationList.add(RPairDouble("4", 0.307f))
            durationList.add(RPairDouble("5", 0.308f))
            durationList.add(RPairDouble("6", 0.309f))
            durationList.add(RPairDouble("7", 0.310f))
            durationList.add(RPairDouble("8", 0.311f))
            durationList.add(RPairDouble("9", 0.312f))
            durationList.add(RPairDouble("10", 0.309f))
            durationList.add(RPairDouble("11", 0.312f))
            durationList.add(RPairDouble("12", 0.315f))
        } else if (round == 5) {
            // Round 5: 0.102 is the minimum, 0.0255 below 0.1275.
            durationList.add(RPairDouble(winningTag, 0.102f))
            durationList.add(RPairDouble("2", 0.128f))
            durationList.add(RPairDouble("3", 0.1275f))
            durationList.add(RPairDouble("4", 0.1385f))
            durationList.add(RPairDouble("5", 0.14f))
            durationList.add(RPairDouble("6", 0.145f))
            durationList.add(RPairDouble("7", 0.142f))
            durationList.add(RPairDouble("8", 0.134f))
            durationList.add(RPairDouble("9", 0.142f))
            durationList.add(RPairDouble("10", 0.20f))
            durationList.add(RPairDouble("11", 0.19f))
            durationList.add(RPairDouble("12", 0.18f))
        }

        // Shuffling moves the pairs with their tags attached, so the winning cell changes position
        // while staying tagged "1".
        Collections.shuffle(durationList)

        columns = 3
        // Integer division: 12 entries give exactly 4 rows, but an entry count not divisible by 3
        // would leave the remainder out of rows.
        rows = durationList.size / columns
    }

    override fun updateViewGeneratedGame() {
        // The title flag depends only on isEvenRound(); winningTag does not, so the tables must
        // agree with the flag.
        view.setAskTitle(!isEvenRound())

        view.setValues(durationList, columns, rows)
    }

    override fun onImageClicked(tag: String) {
        if (isAllowGameClick() && RClickUtils.allowClick( 300)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            // Compares tag strings only; the clicked entry's value is never checked.
            if (winningTag == tag) {
                onGameCorrect()
            } else {
                // Here the view marks the wrong and winning tags before onGameFailed runs.
                view.setFailed(tag)
                view.setWinning(winningTag)
                onGameFailed()
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Runs after the base class has handled the hint, and gives the view the winning tag for
        // the fifty-fifty hint.
        view.setFiftyFifty(winningTag)
    }
}
