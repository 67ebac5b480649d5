/*
 * Runs a timing round in which twelve tagged images are each given a duration and the player must
 * tap the one tagged winningTag. generateGame builds a fixed table for rounds 1 to 5, shuffles it
 * into durationList and sets a 3-column grid. updateViewGeneratedGame hands the list and grid size
 * to the view and sets isAnimating. A tap compares tags: a match wins, and a mismatch marks the
 * failed and winning tags, then fails the round. Daily play has 3 rounds, otherwise 5, and
 * subclasses can override isAscending to change the ask title.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.presenters.game.base.isDaily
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

open class AttentionToDetailsLevel41PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository
) : BaseLevelPresenterImpl<AttentionToDetailsLevel41View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext,
        interstitialAdRepository, analyticsRepository), AttentionToDetailsLevel41Presenter {

    /**
     * Set in generateGame and passed to the view together with durationList.
     */
    var columns = 0
    var rows = 0
    /**
     * Only the winning image uses "1"; the other tags are "2" to "12".
     */
    val winningTag = "1"
    /**
     * True from the moment the view receives durations until onGameFailed clears it.
     */
    private var isAnimating = false
    /**
     * Cleared and refilled on each generateGame, so it only ever holds the current round's
     * shuffled pairs.
     */
    val durationList = ArrayList<RPairDouble<String, Long>>()

    override fun onResume() {
        super.onResume()
    }

    override fun isPauseReadTextThisRound(): Boolean {
        return false
    }

    override fun getTotalRounds(): Int {
        return if (view.isDaily) 3 else 5
    }

    override fun generateGame() {
        // pair every image tag with its animation duration for this round
        durationList.clear()
        // Each round uses a base duration plus an offset per tag; in round 1, for example, tag "4"
        // gets 5000 + 90 = 5090. In every table the winning tag gets the largest value.
        val list = ArrayList<RPairDouble<String, Long>>()
        // Any round outside 1 to 5 leaves the list empty, which gives 0 rows.
        if(round == 1) {
            list.add(RPairDouble("12", 5000L))
            list.add(RPairDouble("2", 5000L + 40))
            list.add(RPairDouble("3", 5000L + 70))
            list.add(RPairDouble("4", 5000L + 90))
            list.add(RPairDouble("5", 5000L + 100))
            list.add(RPairDouble("6", 5000L + 200))
            list.add(RPairDouble("7", 5000L + 300))
            list.add(RPairDouble("8", 5000L + 500))
            list.add(RPairDouble("9", 5000L + 650))
            list.add(RPairDouble("10", 5000L + 800))
            list.add(RPairDouble("11", 5000L + 950))
            list.add(RPairDouble(winningTag, 5000L + 1100))
        } else if(round == 2) {
            list.add(RPairDouble("12", 3000L))
            list.add(RPairDouble("2", 3000L + 40))
            list.add(RPairDouble("3", 3000L + 70))
            list.add(RPairDouble("4", 3000L + 90))
            list.add(RPairDouble("5", 3000L + 100))
            list.add(RPairDouble("6", 3000L + 200))
            list.add(RPairDouble("7", 3000L + 300))
            list.add(RPairDouble("8", 3000L + 400))
            list.add(RPairDouble("9", 3000L + 500))
            list.add(RPairDouble("10", 3000L + 600))
            list.add(RPairDouble("11", 3000L + 700))
            list.add(RPairDouble(winningTag, 3000L + 800))
        } else if(round == 3) {
            list.add(RPairDouble("12", 3000L))
            list.add(RPairDouble("2", 3000L - 100))
            list.add(RPairDouble("3", 3000L - 150))
            list.add(RPairDouble("4", 3000L - 200))
            list.add(RPairDouble("5", 3000L))
            list.add(RPairDouble("6", 3000L + 200))
            list.add(RPairDouble("7", 3000L + 200))
            list.add(RPairDouble("8", 3000L + 200))
            list.add(RPairDouble("9", 3000L + 800))
            list.add(RPairDouble("10", 3000L - 850))
            list.add(RPairDouble("11", 3000L + 900))
            list.add(RPairDouble(winningTag, 3000L + 990))
        } else if(round == 4) {
            list.add(RPairDouble("12", 1500L))
            list.add(RPairDouble("2", 1500L + 30))
            list.add(RPairDouble("3", 1500L + 60))
            list.add(RPairDouble("4", 1500L + 90))
            list.add(RPairDouble("5", 1500L + 120))
            list.add(RPairDouble("6", 1500L + 150))
            list.add(RPairDouble("7", 1500L + 180))
            list.add(RPairDouble("8", 1500L + 240))
            list.add(RPairDouble("9", 1500L + 300))
            list.add(RPairDouble("10", 1500L + 370))
            list.add(RPairDouble("11", 1500L + 450))
            list.add(RPairDouble(winningTag, 1500L + 530))
        } else if(round == 5) {
            list.add(RPairDouble("12", 1000L))
            list.add(RPairDouble("2", 1000L + 500))
            list.add(RPairDouble("3", 1000L + 550))
            list.add(RPairDouble("4", 1000L + 1500))
            list.add(RPairDouble("5", 1000L + 1600))
            list.add(RPairDouble("6", 1000L + 1800))
            list.add(RPairDouble("7", 1000L + 1800))
            list.add(RPairDouble("8", 1000L + 1800))
            list.add(RPairDouble("9", 1000L + 1800))
            list.add(RPairDouble("10", 1000L + 1800))
            list.add(RPairDouble("11", 1000L + 1800))
            list.add(RPairDouble(winningTag, 1000L + 1880))
        }

        // The shuffle changes grid positions only, because each duration stays paired with its
        // tag.
        Collections.shuffle(list)
        durationList.addAll(list)

        columns = 3
        // Integer division: 12 pairs over 3 columns gives 4 rows, and any remainder would be
        // dropped.
        rows = durationList.size/columns
    }

    override fun updateViewGeneratedGame() {
        // The base isAscending returns false, so this level passes false unless a subclass
        // overrides it.
        view.setAskTitle(isAscending())
        view.setDuration(durationList, columns, rows)
        isAnimating = true
    }

    override fun onGameFailed() {
        // Clears the flag before the base failure handling runs.
        isAnimating = false
        super.onGameFailed()
    }

    override fun onImageClicked(tag: String) {
        if(isAllowGameClick) {
            // Taps that RClickUtils.allowClick(300) rejects are dropped before any feedback.
            if(RClickUtils.allowClick(300)) {
                vibrateClickIfNeeded()
                playClickIfNeeded()

                // The win test is plain string equality against "1".
                if (winningTag == tag) {
                    onGameCorrect()
                } else {
                    // The failed tag is marked first, then the winning tag is revealed, and only
                    // then is the failure reported, which also clears isAnimating.
                    view.setFailed(tag)
                    //show the winning
                    view.setWinning(winningTag)
                    onGameFailed()
                }
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // After the base handling, the view receives the winning tag for its fifty-fifty display.
        view.setFiftyFifty(winningTag)
    }

    /**
     * Five hints per level, with at most one per round.
     */
    override fun getMaxHintsPerLevel(): Int {
        return 5
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

    /**
     * Hook for subclasses; its value goes straight to setAskTitle.
     */
    open fun isAscending(): Boolean {
        return false
    }
}
