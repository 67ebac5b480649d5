/*
 * Runs a 12-round multiplayer level in which the player taps the position that answers a randomly
 * chosen question, with hints switched off entirely. The injected generator builds the list of
 * pairs once per restart or reload, and generateGame stays empty. Each round,
 * updateViewGeneratedGame flips a coin for isDarkest and hands the view that round's pair.
 * onItemClicked then checks the tapped position against the pair's second value when isDarkest is
 * true and against its first value otherwise, and reports success or failure to the base class.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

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
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel22Generator

open class MultiplayerColorCoordinationLevel22PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                                            localUserProfileFactory: LocalUserProfileFactory,
                                                            mediaRepository: MediaRepository,
                                                            cloudUserProfileFactory: CloudUserProfileFactory,
                                                            leaderboardFactory: LeaderboardFactory,
                                                            executionContext: ExecutionContext,
                                                            interstitialAdRepository: InterstitialAdRepository,
                                                            analyticsRepository: AnalyticsRepository,
                                                            private val colorGenerator: ColorCoordinationLevel22Generator,
                                                            multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                                            multiplayerApiObserver: MultiplayerApiObserver) :
        MultiplayerBaseLevelPresenterImpl<MultiplayerColorCoordinationLevel22View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerColorCoordinationLevel22Presenter {

    // Set only in updateViewGeneratedGame and read by onItemClicked, so a tap is judged against
    // the question the view was last given.
    private var isDarkest: Boolean = false
    // Holds one pair per round, indexed by round - 1, and is refilled on each restart or reload.
    // It needs an entry for every round played, which is up to getTotalRounds() entries.
    private val colors: ArrayList<RPairDouble<Int, Int>> = ArrayList()

    override fun getTotalRounds(): Int {
        return 12
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }

    override fun canUseHelpHints(): Boolean {
        return false
    }

    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    // Round data comes from colors, which onGameRestartingOrReloading fills, so there is nothing
    // to generate per round.
    override fun generateGame() {
        //do nothing
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        // Clearing first stops the list from growing across restarts; without it, round 1 would
        // keep reading the pairs from the first game.
        colors.clear()
        colors.addAll(colorGenerator.generate())
    }

    override fun updateViewGeneratedGame() {
        view.resetViewsToInitial()
        // A fresh coin flip each round decides which element of the pair is the answer; round 3,
        // for example, reads colors[2].
        isDarkest = randBool()
        view.loadQuestion(isDarkest, colors[round - 1])
    }

    override fun onItemClicked(position: Int) {
        // A tap is ignored unless the base class allows game clicks and
        // RClickUtils.allowClick(400) also returns true. Click feedback plays before the answer is
        // checked.
        if (isAllowGameClick && RClickUtils.allowClick(400)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            if (isDarkest) {
                // A null expected position always counts as a miss. For example, with the pair
                // (first=4, second=9) and isDarkest true, only position 9 succeeds, and a tap on 4
                // calls failed(4).
                if (colors[round - 1].second == null || position != (colors[round - 1].second)) {
                    failed(position)
                } else {
                    success()
                }
            } else {
                if (colors[round - 1].first == null || position != (colors[round - 1].first)) {
                    failed(position)
                } else {
                    success()
                }
            }
        }
    }

    private fun success() {
        onGameCorrect()
    }

    // The view animates the wrong position before the base class handles the failure.
    private fun failed(position: Int) {
        view.animateFailed(position)
        onGameFailed()
    }
}
