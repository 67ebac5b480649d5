/*
 * Runs a five-round level without hints, in which balloons animate and a screen tap launches a
 * needle. generateGame fetches the round data from an injected generator, and
 * updateViewGeneratedGame starts the balloon animation with it. A tap starts the needle at most
 * once per round. The view then reports one of three outcomes, which settles the round and picks
 * the failure text.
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
import net.selvovex.entities.levels.accuracy.Accuracy41Data
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class AccuracyLevel41PresenterImpl constructor(levelsUsecaseFactory: LevelsUsecaseFactory,
                                               localUserProfileFactory: LocalUserProfileFactory,
                                               mediaRepository: MediaRepository,
                                               cloudUserProfileFactory: CloudUserProfileFactory,
                                               leaderboardFactory: LeaderboardFactory,
                                               executionContext: ExecutionContext,
                                               interstitialAdRepository: InterstitialAdRepository,
                                               analyticsRepository: AnalyticsRepository,
                                               private val accuracyLevel41Generator: AccuracyLevel41Generator) :
        BaseLevelPresenterImpl<AccuracyLevel41View>(
                levelsUsecaseFactory = levelsUsecaseFactory,
                localUserProfileFactory = localUserProfileFactory,
                mediaRepository = mediaRepository,
                leaderboardFactory = leaderboardFactory,
                cloudUserProfileFactory = cloudUserProfileFactory,
                executionContext = executionContext,
                interstitialAdRepository = interstitialAdRepository,
                analyticsRepository = analyticsRepository),
        AccuracyLevel41Presenter {

    /**
     * Records which failure last happened so getFailedText can choose its message; each failure
     * callback sets it before calling onGameFailed.
     */
    private var isBalloonPooped: Boolean = false
    /**
     * Round data from the generator; null until generateGame, which the !! in
     * updateViewGeneratedGame relies on.
     */
    private var data: Accuracy41Data? = null
    /**
     * Latch set by the first accepted tap and cleared only by generateGame, so the needle starts
     * at most once per round.
     */
    private var isAnimating: Boolean = false

    override fun getTotalRounds(): Int = 5

    override fun canUseHelpHints(): Boolean = false


    override fun generateGame() {
        data = accuracyLevel41Generator.generate(round)
        isAnimating = false
    }

    override fun updateViewGeneratedGame() {
        view?.startBalloonsAnimations(data!!)
    }

    override fun onScreenClicked() {
        if (!isAllowGameClick || !RClickUtils.allowClick(150)) return
        // Checked after the click guard, so a second tap while the needle moves is dropped without
        // starting another animation.
        if (isAnimating) return
        isAnimating = true
        view?.startNeedleAnimation()
    }

    /**
     * A wrong balloon and no balloon both fail the round, but they set the flag differently so the
     * failure text differs.
     */
    override fun onBalloonPoopedWrong() {
        println("Android: onBalloonPoopedWrong")
        isBalloonPooped = true
        onGameFailed()
    }

    override fun onBalloonNotPooped() {
        println("Android: onBalloonNotPooped")
        isBalloonPooped = false
        onGameFailed()
    }

    override fun onBalloonCorrectPooped() {
        println("Android: onBalloonCorrectPooped")
        onGameCorrect()
    }

    /**
     * Wrong-balloon text when isBalloonPooped is true, otherwise the no-balloon text, both taken
     * from the view.
     */
    override fun getFailedText(): String = if (isBalloonPooped) view.getPoopedWrongBalloonText() else view.getNoBalloonPoopedText()

}
