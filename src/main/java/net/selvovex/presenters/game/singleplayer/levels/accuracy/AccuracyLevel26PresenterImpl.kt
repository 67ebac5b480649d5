/*
 * Runs a five-round level of twelve tagged images, each paired with a duration, where the player
 * must pick the image tagged "1". Each round, generateGame loads a fixed list of twelve tag and
 * duration pairs, shuffles it and sizes a three-column grid. updateViewGeneratedGame then hands
 * the list and the column and row counts to the view. onImageClicked compares the tapped tag with
 * the winning tag and either reports success or marks the wrong and right images before failing. A
 * consumed hint passes the winning tag to the view's fifty-fifty call.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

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

class AccuracyLevel26PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                   localUserProfileFactory: LocalUserProfileFactory,
                                   mediaRepository: MediaRepository,
                                   cloudUserProfileFactory: CloudUserProfileFactory,
                                   leaderboardFactory: LeaderboardFactory,
                                   executionContext: ExecutionContext,
                                   interstitialAdRepository: InterstitialAdRepository,
                                   analyticsRepository: AnalyticsRepository) :
        BaseLevelPresenterImpl<AccuracyLevel26View>(levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                leaderboardFactory,
                cloudUserProfileFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository), AccuracyLevel26Presenter {

    /**
     * Sets a base presenter counter before the first round; how it is used is handled in the base
     * class.
     */
    init {
        pauseReadTextRounds = 7
    }

    private var isAnimating: Boolean = false

    /**
     * Holds the current round's tag and duration pairs; generateGame clears and refills it, and
     * the same list is passed to the view.
     */
    private val durationList = ArrayList<RPairDouble<String, Long>>()

    /**
     * Each round's table gives this tag to exactly one entry, so it is the only tag that wins.
     */
    private val winningTag = "1"

    private val levelRounds = 5
    override fun getTotalRounds() = levelRounds

    override fun onResume() {
        super.onResume()
    }

    private var columns: Int = 0
    private var rows: Int = 0

    override fun generateGame() {
        durationList.clear()

        // In each table the winning duration is an extreme. Round 1 gives it 2500 while the rest
        // are at least 3300, and round 2 gives it 7300 while the rest are at most 6300. Rounds 3,
        // 4 and 5 give 1700 (shortest), 15500 (longest) and 11700 (shortest). So odd rounds make
        // it the shortest and even rounds the longest. A round outside 1 to 5 leaves the list
        // empty.
        if (round == 1) {
            durationList.add(RPairDouble(winningTag, 2500L))
            durationList.add(RPairDouble("2", 5000L))
            durationList.add(RPairDouble("3", 3300L))
            durationList.add(RPairDouble("4", 4250L))
            durationList.add(RPairDouble("5", 5250L))
            durationList.add(RPairDouble("6", 6200L))
            durationList.add(RPairDouble("7", 5100L))
            durationList.add(RPairDouble("8", 5400L))
            durationList.add(RPairDouble("9", 4550L))
            durationList.add(RPairDouble("10", 4350L))
            durationList.add(RPairDouble("11", 4450L))
            durationList.add(RPairDouble("12", 4550L))
        } else if (round == 2) {
            durationList.add(RPairDouble(winningTag, 7300L))
            durationList.add(RPairDouble("2", 6000L))
            durationList.add(RPairDouble("3", 6300L))
            durationList.add(RPairDouble("4", 6250L))
            durationList.add(RPairDouble("5", 5250L))
            durationList.add(RPairDouble("6", 5200L))
            durationList.add(RPairDouble("7", 4000L))
            durationList.add(RPairDouble("8", 4400L))
            durationList.add(RPairDouble("9", 3550L))
            durationList.add(RPairDouble("10", 3650L))
            durationList.add(RPairDouble("11", 3750L))
            durationList.add(RPairDouble("12", 3850L))
        } else if (round == 3) {
            durationList.add(RPairDouble(winningTag, 1700L))
            durationList.add(RPairDouble("2", 2100L))
            durationList.add(RPairDouble("3", 2200L))
            durationList.add(RPairDouble("4", 2850L))
            durationList.add(RPairDouble("5", 3050L))
            durationList.add(RPairDouble("6", 3200L))
            durationList.add(RPairDouble("7", 3600L))
            durationList.add(RPairDouble("8", 3400L))
            durationList.add(RPairDouble("9", 2550L))
            durationList.add(RPairDouble("10", 2570L))
            durationList.add(RPairDouble("11", 2650L))
            durationList.add(RPairDouble("12", 2350L))
        } else if (round == 4) {
            durationList.add(RPairDouble(winningTag, 15500L))
            durationList.add(RPairDouble("2", 14000L))
            durationList.add(RPairDouble("3", 13000L))
            durationList.add(RPairDouble("4", 12500L))
            durationList.add(RPairDouble("5", 12050L))
            durationList.add(RPairDouble("6", 13500L))
            durationList.add(RPairDouble("7", 13900L))
            durationList.add(RPairDouble("8", 14100L))
            durationList.add(RPairDouble("9", 13200L))
            durationList.add(RPairDouble("10", 13000L))
            durationList.add(RPairDouble("11", 13100L))
            durationList.add(RPairDouble("12", 12600L))
        } else if (round == 5) {
            durationList.add(RPairDouble(winningTag, 11700L))
            durationList.add(RPairDouble("2", 15000L))
            durationList.add(RPairDouble("3", 14000L))
            durationList.add(RPairDouble("4", 13000L))
            durationList.add(RPairDouble("5", 12500L))
            durationList.add(RPairDouble("6", 12050L))
            durationList.add(RPairDouble("7", 13500L))
            durationList.add(RPairDouble("8", 13900L))
            durationList.add(RPairDouble("9", 13700L))
            durationList.add(RPairDouble("10", 14000L))
            durationList.add(RPairDouble("11", 14800L))
            durationList.add(RPairDouble("12", 14500L))
        }
        // Shuffling moves the winning pair to a random grid position each round, so the answer
        // cannot be found by its place.
        durationList.shuffle()

        // With twelve pairs and three columns this gives 4 rows; an empty list gives 0 rows.
        columns = 3
        rows = durationList.size / columns
    }

    private val hintsPerRound: Int = 1
    override fun getMaxHintsPerRound() = hintsPerRound

    private val hintsPerLevel: Int = 5
    override fun getMaxHintsPerLevel() = hintsPerLevel

    override fun updateViewGeneratedGame() {
        // The title flag flips with round parity, the same parity that decides whether the winning
        // duration is the shortest or the longest in its table.
        view.setAskTitle(!isEvenRound())
        view.setDuration(durationList, columns = columns, rows = rows)
        isAnimating = true
    }

    /**
     * Clears the animating flag before the base failure handling; a wrong tap in onImageClicked
     * also goes through this override.
     */
    override fun onGameFailed() {
        isAnimating = false
        super.onGameFailed()
    }

    override fun onImageClicked(tag: String) {
        // Gated by the base's click permission and RClickUtils.allowClick(300L), a larger value
        // than the grid levels pass.
        if (isAllowGameClick() && RClickUtils.allowClick(300L)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            if (winningTag == tag) {
                onGameCorrect()
            } else {
                // The wrong image is marked before the winning one is revealed, and both happen
                // before onGameFailed.
                view.setFailed(tag)
                view.setWinning(winningTag)
                onGameFailed()
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.setFiftyFifty(winningTag)
    }
}
