/*
 * Runs a twelve-round multiplayer level in which four side views show shuffled items around a
 * center view that carries the round's answer text. prepareInBackground draws one data set per
 * level and shuffles the answers. onLevelPrepared uses the current level as a one-based index into
 * those answers, zooms out the four side views and schedules an action on the center view after
 * 200 ms. onAnimationEnded advances the round and then either finishes the level or prepares the
 * next round.
 */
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

class MultitaskingLevel10Presenter(levelsUsecaseFactory: LevelsUseCaseFactory, localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, val dataSource: WordDataSource, executionContext: SchedulerProvider, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository, multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore, multiplayerApiObserver: MultiplayerApiObserver) : BaseMultiplayerLevelPresenter(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver) {
    var isAnswered: Boolean = false
    /**
     * Items for the side views. onLevelPrepared shuffles a copy every round, so this list keeps
     * its generated order.
     */
    var wordPairs: List<Int>? = null
    /**
     * Shuffled once per level. Entry level-1 supplies the center text, so it needs at least
     * roundsCount() entries.
     */
    var answers: List<IntPair<*, *>>? = null

    override fun prepareInBackground() {
        super.prepareInBackground()
        isAnswered = false
        // generate returns a pair: the side-view items first and the answer list second.
        val pair: IntPair<*, *> = dataSource.generate()
        wordPairs = pair.first as List<Int>?
        answers = CollectionUtils2.shuffledCopy(pair.second as Iterable<IntPair<*, *>>)
    }

    /**
     * This level uses no timer, helps or lives.
     */
    fun isTimerEnabled(): Boolean {
        return false
    }

    public override fun maxHelps(): Int {
        return 0
    }

    fun initialLives(): Int {
        return 0
    }

    /**
     * Twelve rounds, matching answers indices 0 to 11.
     */
    public override fun roundsCount(): Int {
        return 12
    }

    public override fun onLevelPrepared() {
        val wordPairs = CollectionUtils2.shuffledCopy(this.wordPairs!!)
        // level is used 1-based here, so round 1 reads answers[0].
        val answer = answers!![level - 1].first as String
        val multiplayerMultitaskingLevel10Fragment = requireView() as MultiplayerMultitaskingLevel10Fragment
        multiplayerMultitaskingLevel10Fragment.center_imageView.clearAnimation()
        // A zero-duration animation snaps the center view back to startX and startY before the
        // next answer appears.
        multiplayerMultitaskingLevel10Fragment.center_imageView.animate().x(multiplayerMultitaskingLevel10Fragment.startX)
            .y(multiplayerMultitaskingLevel10Fragment.startY).setDuration(0L).withEndAction(ActionRunnable(1)).start()
        // All four side views zoom out over 200 ms. Each end callback gets the same shuffled list
        // and its own index: 0 top, 1 right, 2 bottom, 3 left.
        YoYo.with(Techniques.ZoomOut).duration(200L).onEnd(MultiplayerLevel10ImageAnimator(multiplayerMultitaskingLevel10Fragment, wordPairs, 0)).playOn(
            multiplayerMultitaskingLevel10Fragment.top_imageView
        )
        YoYo.with(Techniques.ZoomOut).duration(200L).onEnd(MultiplayerLevel10ImageAnimator(multiplayerMultitaskingLevel10Fragment, wordPairs, 1)).playOn(
            multiplayerMultitaskingLevel10Fragment.right_imageView
        )
        YoYo.with(Techniques.ZoomOut).duration(200L).onEnd(MultiplayerLevel10ImageAnimator(multiplayerMultitaskingLevel10Fragment, wordPairs, 2)).playOn(
            multiplayerMultitaskingLevel10Fragment.bottom_imageView
        )
        YoYo.with(Techniques.ZoomOut).duration(200L).onEnd(MultiplayerLevel10ImageAnimator(multiplayerMultitaskingLevel10Fragment, wordPairs, 3)).playOn(
            multiplayerMultitaskingLevel10Fragment.left_imageView
        )
        // The center is hidden and given its new text now. The delayed action runs 200 ms later,
        // matching the length of the zoom-outs.
        multiplayerMultitaskingLevel10Fragment.center_imageView.setAlpha(0f)
        multiplayerMultitaskingLevel10Fragment.center_imageView.setText(answer)
        multiplayerMultitaskingLevel10Fragment.center_imageView.postDelayed(
            MultiplayerLevel10Action(
                multiplayerMultitaskingLevel10Fragment,
                0
            ), 200L
        )
    }

    fun onAnimationEnded() {
        // Increment first, then compare with >, so the level finishes once level passes
        // 12. The round text is updated on both paths.
        advanceLevel()
        if (this.level > roundsCount()) {
            onCorrectAnswer()
        } else {
            onLevelPrepared()
        }
        // Cleared after either path, so the flag is false whether the level finished or a new
        // round was shown.
        isAnswered = false
    }
}
