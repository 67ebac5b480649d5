/*
 * Runs a tap-every-target round like the level 9 presenter. The first generated entry gives the
 * tap goal and target image, and the grid is shuffled. Correct taps remove tiles until the goal is
 * met, and a wrong tap fails the round. The ask title flips with round parity, and the round total
 * comes from the view instead of being fixed here. There is no save-me override here, so the base
 * handling applies.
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
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenterImpl

class BaseTapLevelPresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        levelGenerator: BaseGridLayoutLevelGenerator
) : BaseGridLayoutLevelPresenterImpl<BaseTapLevelView>(
        levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        levelGenerator
), BaseTapLevelPresenter {

    private var correctImageResId: Int = 0
    private var tappedCount: Int = 0
    private var winningCount: Int = 0

    init {
        useYourOwnHintSuccess = true
    }

    override fun generateGame() {
        super.generateGame()
        // Read before the shuffle, since entry 0 carries the goal count and the target image.
        winningCount = array!![0].first!!
        correctImageResId = array!![0].second!!
        tappedCount = 0

        Collections.shuffle(array!!)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        // Passes true on odd rounds and false on even ones, so the title alternates each round.
        view.setAskTitle(!isEvenRound())
    }

    override fun onItemClicked(index: Int, imageResId: Int, position: Int) {
        if(isAllowGameClick && RClickUtils.allowClick(100)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            if (imageResId == correctImageResId) {
                tappedCount++
                view.animateOut(position)

                // Uses >= so the round completes as soon as the goal count of correct taps is
                // reached.
                if (tappedCount >= winningCount) {
                    onGameCorrect()
                }
            } else {
                // Shows the target image and marks the wrong position as failed before failing the
                // round.
                view.setCorrect(0,correctImageResId,0)
                view.setFailed(0,0,position)
                onGameFailed()
            }
        }
    }

    override fun getTotalRounds(): Int {
        // The round total is whatever the view reports.
        return view.getTotalRounds()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The hint reveals the target image through the view's fifty-fifty call.
        view.setFityFifty(true,0,correctImageResId,0)
    }

    override fun getMaxHintsPerLevel(): Int {
        return 5
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

}
