/*
 * Runs a five-round level where the player taps one of several progress bars, judged by an index
 * that an injected generator supplies with the bar values. generateGame stores the generator's
 * result and clears the hint flag; updateViewGeneratedGame loads the values into the view and
 * hides them. onProgressBarClicked compares the tapped index with the stored correct one, and
 * hints reveal the values.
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

class AccuracyLevel40PresenterImpl constructor(levelsUsecaseFactory: LevelsUsecaseFactory,
                                               localUserProfileFactory: LocalUserProfileFactory,
                                               mediaRepository: MediaRepository,
                                               cloudUserProfileFactory: CloudUserProfileFactory,
                                               leaderboardFactory: LeaderboardFactory,
                                               executionContext: ExecutionContext,
                                               interstitialAdRepository: InterstitialAdRepository,
                                               analyticsRepository: AnalyticsRepository,
                                               private val accuracyLevel40Generator: AccuracyLevel40Generator) :
        BaseLevelPresenterImpl<AccuracyLevel40View>(
                levelsUsecaseFactory = levelsUsecaseFactory,
                localUserProfileFactory = localUserProfileFactory,
                mediaRepository = mediaRepository,
                leaderboardFactory = leaderboardFactory,
                cloudUserProfileFactory = cloudUserProfileFactory,
                executionContext = executionContext,
                interstitialAdRepository = interstitialAdRepository,
                analyticsRepository = analyticsRepository),
        AccuracyLevel40Presenter {

    /**
     * Current round's data: first is the correct bar index, second the values loaded into the
     * bars; it is null until generateGame runs, and every !! read relies on that order.
     */
    private var lastGenerated: RPairDouble<Int, ArrayList<Int>>? = null
    /**
     * Whether a hint has already revealed the values this round; generateGame resets it.
     */
    private var isShowingTheProgress: Boolean = false

    override fun getTotalRounds(): Int = 5

    override fun getMaxHintsPerRound(): Int = 1

    override fun getMaxHintsPerLevel(): Int = 3

    override fun generateGame() {
        isShowingTheProgress = false
        lastGenerated = accuracyLevel40Generator.generate(round)
    }

    override fun updateViewGeneratedGame() {
        // The title flag comes from the generator, not from this presenter's state.
        view?.setAskTitle(accuracyLevel40Generator.isLess())
        view?.setProgressBarValues(lastGenerated!!.second)
        // Values are loaded and then hidden straight away, so each round starts with the numbers
        // concealed.
        view?.hideProgressBarValues()
    }

    override fun onProgressBarClicked(index: Int) {
        if (!isAllowGameClick || !RClickUtils.allowClick(300)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        // A null correct index never matches, so such a tap counts as failed.
        if (lastGenerated!!.first != null
                && index == lastGenerated!!.first) {
            onGameCorrect()
        } else {
            onGameFailed()
            // On a miss the view reveals the correct bar and the tapped one.
            view?.showProgressBarValues(lastGenerated!!.first!!, index)
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        // The first hint of a round reveals all values; if they are already showing, it marks the
        // correct bar instead, passing -1 where a tapped index would go.
        if (isShowingTheProgress) {
            view?.showProgressBarValues(lastGenerated!!.first!!, -1)
        } else {
            isShowingTheProgress = true
            view?.showProgressBarValues()
        }
    }


}
