/*
 * Runs a five-round level on a 3 by 3 grid of tagged tiles. generateGame loads the fixed table for
 * the round, shuffles it and derives the grid size, and updateViewGeneratedGame sends the title
 * mode and the shuffled list to the view. Each click is matched by tag against winningTag, which
 * sits at a random position after the shuffle. A wrong click marks the clicked and winning tiles
 * before the base fail handling runs, and a consumed help hint asks the view for a fifty-fifty
 * around the winning tag.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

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

class MultiplayerAccuracyLevel20PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
    multiplayerApiObserver: MultiplayerApiObserver
)
    : MultiplayerBaseLevelPresenterImpl<MultiplayerAccuracyLevel20View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    multiplayerGameLogicApiRepository,
    multiplayerApiObserver,
), MultiplayerAccuracyLevel20Presenter {

    /**
     * Tag of the target entry in every round table; clicks and the fifty-fifty hint both key on
     * it, so it must stay unique among the tags.
     */
    private val winningTag = "1"

    private var columns = 0
    private var rows = 0

    /**
     * Pairs of tile tag and value, rebuilt each round; the list order after shuffling is the order
     * passed to the view.
     */
    private val durationList = ArrayList<RPairDouble<String, Float>>()

    override fun generateGame() {
        durationList.clear()
        when (round) {
            // In rounds 1, 3 and 5 the winning entry has the smallest value (round 1: 0.1 against
            // at least 0.182); in rounds 2 and 4 it has the largest (round 2: 0.32 against at most
            // 0.26). The title flag from isEvenRound() must match this.
            1 -> {
                durationList.add(RPairDouble(winningTag, 0.1f))
                durationList.add(RPairDouble("2", 0.23f))
                durationList.add(RPairDouble("3", 0.22f))
                durationList.add(RPairDouble("4", 0.193f))
                durationList.add(RPairDouble("5", 0.182f))
                durationList.add(RPairDouble("6", 0.203f))
                durationList.add(RPairDouble("7", 0.187f))
                durationList.add(RPairDouble("8", 0.190f))
                durationList.add(RPairDouble("9", 0.21f))
            }
            2 -> {
                durationList.add(RPairDouble(winningTag, 0.32f))
                durationList.add(RPairDouble("2", 0.22f))
                durationList.add(RPairDouble("3", 0.26f))
                durationList.add(RPairDouble("4", 0.23f))
                durationList.add(RPairDouble("5", 0.215f))
                durationList.add(RPairDouble("6", 0.225f))
                durationList.add(RPairDouble("7", 0.25f))
                durationList.add(RPairDouble("8", 0.235f))
                durationList.add(RPairDouble("9", 0.24f))
            }
            // Equal values occur only among non-winning tags (here 0.299 and 0.270 appear twice
            // each), so the target stays unique.
            3 -> {
                durationList.add(RPairDouble(winningTag, 0.215f))
                durationList.add(RPairDouble("2", 0.370f))
                durationList.add(RPairDouble("3", 0.299f))
                durationList.add(RPairDouble("4", 0.270f))
                durationList.add(RPairDouble("5", 0.285f))
                durationList.add(RPairDouble("6", 0.299f))
                durationList.add(RPairDouble("7", 0.271f))
                durationList.add(RPairDouble("8", 0.289f))
                durationList.add(RPairDouble("9", 0.270f))
            }
            4 -> {
                durationList.add(RPairDouble(winningTag, 0.314f))
                durationList.add(RPairDouble("2", 0.231500f))
                durationList.add(RPairDouble("3", 0.226f))
                durationList.add(RPairDouble("4", 0.227f))
                durationList.add(RPairDouble("5", 0.238f))
                durationList.add(RPairDouble("6", 0.249f))
                durationList.add(RPairDouble("7", 0.250f))
                durationList.add(RPairDouble("8", 0.251f))
                durationList.add(RPairDouble("9", 0.212f))
            }
            5 -> {
                durationList.add(RPairDouble(winningTag, 0.095f))
                durationList.add(RPairDouble("2", 0.158f))
                durationList.add(RPairDouble("3", 0.16750f))
                durationList.add(RPairDouble("4", 0.17850f))
                durationList.add(RPairDouble("5", 0.180f))
                durationList.add(RPairDouble("6", 0.195f))
                durationList.add(RPairDouble("7", 0.142f))
                durationList.add(RPairDouble("8", 0.154f))
                durationList.add(RPairDouble("9", 0.142f))
            }
        }

        // Shuffling moves the winning entry to a random grid cell; the tag, not the position,
        // identifies it.
        durationList.shuffle()
        columns = 3
        // Nine entries over three columns give 3 rows; a round outside 1..5 leaves the list empty
        // and rows at 0.
        rows = durationList.size / columns
    }

    override fun updateViewGeneratedGame() {
        // The title mode flips with round parity, matching which end of the values wins in the
        // tables above.
        view.setAskTitle(!isEvenRound())
        view.setValues(durationList, columns, rows)
    }

    override fun getMaxHintsPerLevel() = 5
    override fun getMaxHintsPerRound() = 1
    override fun getTotalRounds() = 5

    override fun onImageClicked(tag: String) {
        if (!isAllowGameClick()) return
        if (!RClickUtils.allowClick(300)) return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // Compares tag strings, so the view must pass back the same tags it received in the list.
        if (winningTag == tag) {
            onGameCorrect()
        } else {
            // Both tiles are marked before onGameFailed runs.
            view.setFailed(tag)
            view.setWinning(winningTag)
            onGameFailed()
        }
    }

    override fun onHelpHintSuccessConsumed() {
        // Base hint bookkeeping runs first, then the view narrows the choices around the winning
        // tag.
        super.onHelpHintSuccessConsumed()
        view.setFiftyFifty(winningTag)
    }

}
