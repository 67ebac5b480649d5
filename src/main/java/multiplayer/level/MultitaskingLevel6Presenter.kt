/*
 * Runs a twelve-round multiplayer level where four corner views show shuffled items and the center
 * view shows an image for the round. prepareInBackground generates one data set per level and
 * shuffles its answers. onLevelPrepared reads entry level-1, uses its second value as a drawable
 * resource, zooms out the corners and schedules a task on the center view after 200 ms.
 * onAnimationEnded moves to the next round or finishes after the twelfth.
 */
package multiplayer.level

import animation.PresenterTaskRunnable
import animation.TextAnimatorCallback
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
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel6GeneratorImpl as ItemDataSource
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking.MultiplayerMultitaskingLevel6Fragment

class MultitaskingLevel6Presenter(levelsUsecaseFactory: LevelsUseCaseFactory, localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, val dataSource: ItemDataSource, executionContext: SchedulerProvider, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository, multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore, multiplayerApiObserver: MultiplayerApiObserver) : BaseMultiplayerLevelPresenter(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver) {
    var isAnswered: Boolean = false
    /**
     * Corner items. A fresh shuffled copy is made every round, so the stored order stays as
     * generated.
     */
    var wordPairs: List<IntPair<*, *>>? = null
    /**
     * Shuffled once per level and indexed by level-1, so it needs at least roundsCount() entries.
     */
    var answers: List<IntPair<*, *>>? = null

    override fun prepareInBackground() {
        super.prepareInBackground()
        isAnswered = false
        // generate returns a pair: the corner items first and the answer list second.
        val pair: IntPair<*, *> = dataSource.generate()
        wordPairs = pair.first as List<IntPair<*, *>>?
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
     * Twelve rounds, reading answers indices 0 to 11.
     */
    public override fun roundsCount(): Int {
        return 12
    }

    public override fun onLevelPrepared() {
        val multiplayerMultitaskingLevel6Fragment = requireView() as MultiplayerMultitaskingLevel6Fragment
        val wordPairs = CollectionUtils2.shuffledCopy(this.wordPairs!!)
        // The round's answer supplies a drawable resource id through its second value; its first
        // value is not read here.
        val drawable = (answers!![level - 1].second as Number).toInt()
        multiplayerMultitaskingLevel6Fragment.clearAnimations()
        multiplayerMultitaskingLevel6Fragment.center_imageView.clearAnimation()
        // A zero-duration animation snaps the center view back to destinationX and destinationY before the new
        // image appears.
        multiplayerMultitaskingLevel6Fragment.center_imageView.animate().x(multiplayerMultitaskingLevel6Fragment.destinationX)
            .y(multiplayerMultitaskingLevel6Fragment.destinationY).setDuration(0L).withEndAction(ActionRunnable(3)).start()
        // Each corner zooms out over 200 ms. Its end callback gets the shared shuffled list plus
        // its index: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left.
        YoYo.with(Techniques.ZoomOut).duration(200L).onEnd(TextAnimatorCallback(multiplayerMultitaskingLevel6Fragment, wordPairs, 0)).playOn(
            multiplayerMultitaskingLevel6Fragment.topLeft_imageView
        )
        YoYo.with(Techniques.ZoomOut).duration(200L).onEnd(TextAnimatorCallback(multiplayerMultitaskingLevel6Fragment, wordPairs, 1)).playOn(
            multiplayerMultitaskingLevel6Fragment.topRight_imageView
        )
        YoYo.with(Techniques.ZoomOut).duration(200L).onEnd(TextAnimatorCallback(multiplayerMultitaskingLevel6Fragment, wordPairs, 2)).playOn(
            multiplayerMultitaskingLevel6Fragment.bottomRight_imageView
        )
        YoYo.with(Techniques.ZoomOut).duration(200L).onEnd(TextAnimatorCallback(multiplayerMultitaskingLevel6Fragment, wordPairs, 3)).playOn(
            multiplayerMultitaskingLevel6Fragment.bottomLeft_imageView
        )
        // The center is hidden and given its image now. The delayed task fires 200 ms later, when
        // the zoom-outs end.
        multiplayerMultitaskingLevel6Fragment.center_imageView.setAlpha(0f)
        multiplayerMultitaskingLevel6Fragment.center_imageView.setImageResource(drawable)
        multiplayerMultitaskingLevel6Fragment.center_imageView.postDelayed(
            PresenterTaskRunnable(
                multiplayerMultitaskingLevel6Fragment,
                4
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
        // Cleared on both paths, after the next round or the finish has been triggered.
        isAnswered = false
    }
}
