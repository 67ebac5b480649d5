/*
 * Runs a level of five rounds, or three in daily mode, where nine tagged durations are shown in a
 * three-by-three grid and the player must pick the one tagged "1". generateGame fills and shuffles
 * the list for the current round. updateViewGeneratedGame then pushes that list and the grid size
 * to the view, so generateGame must run first. onImageClicked judges each tap against the winning
 * tag and hands the outcome to the base correct or failed handling. The fifty-fifty hint and the
 * reveal after a miss both rely on the same winning tag.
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

class AccuracyLevel17PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdInteractor: InterstitialAdRepository,
        analyticsInteractor: AnalyticsRepository
) : BaseLevelPresenterImpl<AccuracyLevel17View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory,
        cloudUserProfileFactory, executionContext, interstitialAdInteractor, analyticsInteractor), AccuracyLevel17Presenter {


    init {
        // Base-class setting assigned once at construction, before any round is generated.
        pauseReadTextRounds = 5
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Tag of the correct entry, used for judging taps, the fifty-fifty hint and the reveal after a
     * miss, so no other entry may share it.
     */
    private val winningTag = "1"

    /**
     * Tag and duration pairs for the current round, rebuilt by generateGame each round; this same
     * list instance is handed to the view.
     */
    private val durationList = ArrayList<RPairDouble<String, Long>>()
    /**
     * Grid shape derived from the list size; with nine entries and three columns, rows is 3.
     */
    private var columns: Int = 0
    private var rows: Int = 0


    /**
     * Set true once a round's grid is handed to the view and false when the round fails.
     */
    private var isAnimating: Boolean = false


    public override fun generateGame() {
        // Cleared first so a new round never keeps the previous round's pairs; a round number
        // outside 1 to 5 leaves it empty and rows becomes 0.
        durationList.clear()

        // The winning pair is the shortest duration in rounds 1, 3 and 5 (2200 against at least
        // 3300, 1500 against 3050, 9700 against 13000) and the longest in rounds 2 and 4 (7300
        // against at most 5300, 19500 against at most 14100).
        if (round == 1) {
            durationList.add(RPairDouble(winningTag, 2200))
            durationList.add(RPairDouble("2", 5000))
            durationList.add(RPairDouble("3", 3300))
            durationList.add(RPairDouble("4", 4250))
            durationList.add(RPairDouble("5", 5250))
            durationList.add(RPairDouble("6", 6200))
            durationList.add(RPairDouble("7", 5100))
            durationList.add(RPairDouble("8", 5400))
            durationList.add(RPairDouble("9", 4550))

        } else if (round == 2) {
            durationList.add(RPairDouble(winningTag, 7300))
            durationList.add(RPairDouble("2", 5000))
            durationList.add(RPairDouble("3", 5300))
            durationList.add(RPairDouble("4", 5150))
            durationList.add(RPairDouble("5", 5250))
            durationList.add(RPairDouble("6", 5200))
            durationList.add(RPairDouble("7", 5070))
            durationList.add(RPairDouble("8", 5100))
            durationList.add(RPairDouble("9", 5150))

        } else if (round == 3) {
            durationList.add(RPairDouble(winningTag, 1500))
            durationList.add(RPairDouble("2", 3300))
            durationList.add(RPairDouble("3", 3200))
            durationList.add(RPairDouble("4", 3850))
            durationList.add(RPairDouble("5", 3050))
            durationList.add(RPairDouble("6", 3200))
            durationList.add(RPairDouble("7", 3600))
            durationList.add(RPairDouble("8", 3400))
            durationList.add(RPairDouble("9", 3550))

        } else if (round == 4) {
            durationList.add(RPairDouble(winningTag, 19500))
            durationList.add(RPairDouble("2", 14000))
            durationList.add(RPairDouble("3", 13000))
            durationList.add(RPairDouble("4", 12500))
            durationList.add(RPairDouble("5", 12050))
            durationList.add(RPairDouble("6", 13500))
            durationList.add(RPairDouble("7", 13900))
            durationList.add(RPairDouble("8", 14100))
            durationList.add(RPairDouble("9", 13200))

        } else if (round == 5) {
            durationList.add(RPairDouble(winningTag, 9700))
            durationList.add(RPairDouble("2", 15000))
            durationList.add(RPairDouble("3", 14000))
            durationList.add(RPairDouble("4", 13000))
            durationList.add(RPairDouble("5", 13500))
            durationList.add(RPairDouble("6", 13950))
            durationList.add(RPairDouble("7", 13200))
            durationList.add(RPairDouble("8", 13900))
            durationList.add(RPairDouble("9", 14100))

        }
        // Shuffled so the winning pair's position in the list changes each round.
        Collections.shuffle(durationList)

        columns = 3
        // Integer division: 9 / 3 gives 3, and a size that is not a multiple of 3 would drop the
        // remainder.
        rows = durationList.size / columns
    }

    override fun updateViewGeneratedGame() {
        // The view's isToLess flag receives the negation of isEvenRound(); the durations above
        // make the winner shortest in odd rounds and longest in even ones.
        view.setAskTitle(!isEvenRound())
        view.setDuration(durationList, columns, rows)
        isAnimating = true
    }

    override fun onGameFailed() {
        // Cleared before the base failure handling runs.
        isAnimating = false
        super.onGameFailed()
    }

    override fun onImageClicked(tag: String) {
        // The tap is ignored, with no sound, vibration or result, when the base class disallows
        // game clicks or RClickUtils.allowClick(300) refuses it.
        if (!isAllowGameClick || !RClickUtils.allowClick(300)) return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // Only the exact tag "1" wins; any other tag is marked failed and the winning tag is shown
        // before the base failure handling runs.
        if (winningTag == tag) onGameCorrect()
        else {
            view.setFailed(tag)
            view.setWinning(winningTag)
            onGameFailed()
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Runs after the base consumption and passes the winning tag, which the view must keep
        // visible when applying the fifty-fifty.
        view.setFiftyFifty(winningTag)
    }

    override fun getTotalRounds(): Int {
        // Daily mode stops after three rounds, so the round 4 and 5 durations are only reached in
        // normal mode.
        return if (view.isDaily()) 3 else 5
    }

    /**
     * Up to five hints per level and one per round, so five rounds can use one each.
     */
    override fun getMaxHintsPerLevel(): Int {
        return 5
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

}
