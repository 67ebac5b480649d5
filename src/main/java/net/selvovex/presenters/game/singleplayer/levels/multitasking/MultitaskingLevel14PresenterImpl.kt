/*
 * Runs a balloon-tapping level. Each round, the injected generator builds level data from the
 * round number, and the view shows its title and image lists. Each tap is checked against the
 * data's correct image ids. A correct tap animates that balloon out and counts toward
 * data.winningCount, and reaching that count wins the round. A wrong tap pauses the animations,
 * highlights the correct images and fails the game. The tap count is reset per generated round and
 * decides how a save-me is applied. Hints are disabled.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGenerateLevelGenerator

class MultitaskingLevel14PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                        localUserProfileFactory: LocalUserProfileFactory,
                                        mediaRepository: MediaRepository,
                                        cloudUserProfileFactory: CloudUserProfileFactory,
                                        leaderboardFactory: LeaderboardFactory,
                                        executionContext: ExecutionContext,
                                        interstitialAdRepository: InterstitialAdRepository,
                                        analyticsRepository: AnalyticsRepository,
                                        private val multitaskingGenerator: BaseGenerateLevelGenerator<MultitaskingLevel14LevelData>
) : BaseLevelPresenterImpl<MultitaskingLevel14View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), MultitaskingLevel14Presenter {

    /**
     * Null until the first generateGame. Every view update and tap handler skips its
     * data-dependent work while it is null.
     */
    private var data: MultitaskingLevel14LevelData? = null

    /**
     * Counts correct taps in the current round and is compared against data.winningCount. It is
     * also read when a save-me is consumed.
     */
    private var tappedCount: Int = 0

    init {
        setCanUndoFirstRound(true)
    }

    override fun generateGame() {
        super.generateGame()
        // Reset before new data is generated, so correct taps from the previous round never count
        // toward the new round's winningCount.
        tappedCount = 0
        data = multitaskingGenerator.generate(getRound())
    }

    override fun canUseHelpHints(): Boolean {
        return false
    }

    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }

    override fun getTotalRounds(): Int {
        // The round total comes from the view rather than being fixed here.
        return view.getTotalRounds()
    }

    override fun updateViewGeneratedGame() {
        data?.let {
            // Once data exists, title and images must be non-null, because the !! throws
            // otherwise.
            view.setAskTitle(it.title!!)
            view.setImages(it.images!!)
        }
        // Runs even when data is null, so the 3-second timer pause happens on every update.
        view.pauseTimerForSeconds(3)
    }

    override fun onBallonClicked(balloonIndex: Int, imageId: Int) {
        // A tap is ignored unless the base class allows game clicks and RClickUtils.allowClick(10)
        // passes.
        if (isAllowGameClick() && RClickUtils.allowClick(10)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            data?.let { data ->
                if (data.correctImages!!.contains(imageId)) {
                    view.animateOut(balloonIndex)
                    tappedCount++
                    if (tappedCount >= data.winningCount) {
                        onGameCorrect()
                    }
                } else {
                    view.pauseAnimations()
                    view.animateFailed(balloonIndex)
                    // Shows every correct image id, so the player sees what should have been
                    // tapped.
                    view.animateSuccess(data.correctImages!!)
                    onGameFailed()
                }
            }
        }
    }

    override fun onSaveMeSuccessConsumed() {
        // With no correct taps, the base class handles the save-me. Otherwise the base
        // modifications are applied, the views are reset, and the animations resume, while
        // tappedCount keeps its progress.
        if (tappedCount == 0) {
            super.onSaveMeSuccessConsumed()
        } else {
            super.makeSaveMeConsumedModificationsNeeded()
            view.resetViewsToInitial()
            view.resumeAnimation()
        }
    }
}
