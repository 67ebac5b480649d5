package multiplayer.level

import animation.MultiplayerLevel10Action
import animation.MultiplayerLevel10ImageAnimator
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.ui.ActionRunnable
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.kotlin.collections.CollectionUtils2
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel10GeneratorImpl as WordDataSource
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking.MultiplayerMultitaskingLevel10Fragment

/**
 * Twelve-round level with no timer that starts at zero score and zero lives.
 */
class MultitaskingLevel10Presenter(levelsUsecaseFactory: LevelsUseCaseFactory, localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, val dataSource: WordDataSource, executionContext: SchedulerProvider, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository, multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore, multiplayerApiObserver: MultiplayerApiObserver) : BaseMultiplayerLevelPresenter(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver) {
    var isAnswered: Boolean = false
    var wordPairs: List<IntPair<*, *>>? = null
    var answers: List<IntPair<*, *>>? = null

    override fun loadRound() {
        super.loadRound()
        isAnswered = false
        // first holds the words shown around the center, and second holds the answers. The answers
        // are shuffled so their order differs from generation order.
        val pair: IntPair<*, *> = WordDataSource.generateRound()
        wordPairs = pair.first as List<IntPair<*, *>>?
        answers = CollectionUtils2.shuffledCopy(pair.second as Iterable<IntPair<*, *>>)
    }

    public override fun isTimerEnabled(): Boolean {
        return false
    }

    public override fun initialScore(): Int {
        return 0
    }

    public override fun initialLives(): Int {
        return 0
    }

    public override fun maxRounds(): Int {
        return 12
    }

    public override fun showCurrentRound() {
        // A fresh shuffle each round. Indexes 0 to 3 go to the top, right, bottom and left views.
        val wordPairs = CollectionUtils2.shuffledCopy(this.wordPairs!!)
        // currentRound is used 1-based here, so round 1 reads answers[0].
        val answer = answers!![currentRound - 1].first as String
        val multiplayerMultitaskingLevel10Fragment = requireView() as MultiplayerMultitaskingLevel10Fragment
        multiplayerMultitaskingLevel10Fragment.centerImageView.clearAnimation()
        // A zero-duration animation snaps the center view back to its start position before the
        // new answer appears.
        multiplayerMultitaskingLevel10Fragment.centerImageView.animate().x(multiplayerMultitaskingLevel10Fragment.X)
            .y(multiplayerMultitaskingLevel10Fragment.Y).setDuration(0L).withEndAction(ActionRunnable(1)).start()
        YoYo.with(Techniques.ZoomOut).duration(200L).onEnd(MultiplayerLevel10ImageAnimator(multiplayerMultitaskingLevel10Fragment, wordPairs, 0)).playOn(
            multiplayerMultitaskingLevel10Fragment.topImageView
        )
        YoYo.with(Techniques.ZoomOut).duration(200L).onEnd(MultiplayerLevel10ImageAnimator(multiplayerMultitaskingLevel10Fragment, wordPairs, 1)).playOn(
            multiplayerMultitaskingLevel10Fragment.rightImageView
        )
        YoYo.with(Techniques.ZoomOut).duration(200L).onEnd(MultiplayerLevel10ImageAnimator(multiplayerMultitaskingLevel10Fragment, wordPairs, 2)).playOn(
            multiplayerMultitaskingLevel10Fragment.bottomImageView
        )
        YoYo.with(Techniques.ZoomOut).duration(200L).onEnd(MultiplayerLevel10ImageAnimator(multiplayerMultitaskingLevel10Fragment, wordPairs, 3)).playOn(
            multiplayerMultitaskingLevel10Fragment.leftImageView
        )
        // Hidden and filled before the delayed action runs; the 200 ms delay matches the ZoomOut
        // duration.
        multiplayerMultitaskingLevel10Fragment.centerImageView.setAlpha(0f)
        multiplayerMultitaskingLevel10Fragment.centerImageView.setText(answer)
        multiplayerMultitaskingLevel10Fragment.centerImageView.postDelayed(
            MultiplayerLevel10Action(
                multiplayerMultitaskingLevel10Fragment,
                0
            ), 200L
        )
    }

    fun advanceLevel() {
        // Increment first, then compare with >=, so the level finishes once currentRound reaches
        // 12. onRoundAdvanced runs on both paths.
        this.currentRound++
        onRoundAdvanced()
        if (this.currentRound >= maxRounds()) {
            finishLevel()
        } else {
            showCurrentRound()
        }
        isAnswered = false
    }
}
