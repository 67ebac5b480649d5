/*
 * Runs a fruit-catching level where the round counter counts caught fruits and the round total is
 * the view's fruit count. Each generated game clears the layout and schedules the view's animation
 * to start after a delay on the post-execution scheduler. onPause cancels that pending start, and
 * onResume schedules it again with a shorter delay. A dropped fruit fails the level, while each
 * catch advances the round until the last round stops the animation and reports success. Every
 * start path shares the isAnimationStarted flag, and once isGameOver is set, view callbacks are
 * silenced.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import io.reactivex.Completable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class DexterityLevel22PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                    localUserProfileFactory: LocalUserProfileFactory,
                                    mediaRepository: MediaRepository,
                                    cloudUserProfileFactory: CloudUserProfileFactory,
                                    leaderboardFactory: LeaderboardFactory,
                                    executionContext: ExecutionContext,
                                    interstitialAdRepository: InterstitialAdRepository,
                                    analyticsRepository: AnalyticsRepository)
    : BaseLevelPresenterImpl<DexterityLevel22View>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository), DexterityLevel22Presenter {

    /**
     * Holds the pending delayed start so onPause can cancel it before it fires.
     */
    private var startGameDisposable: Disposable? = null
    private var isAnimationStarted: Boolean = false
    /**
     * Set only when a pass-round hint is consumed, so the next updateViewGeneratedGame keeps the
     * current round instead of resetting it to 1.
     */
    private var justPassedRound: Boolean = false
    private var totalFruitsToCatch: Int = 0

    override fun getTotalRounds(): Int {
        // The round total equals the number of fruits to catch, since each catch advances the
        // round by one.
        return view.getTotalFruitsToCatch()
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }

    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun canUseHelpHints(): Boolean {
        return false
    }

    override fun canUseHelpPassRound(): Boolean {
        return true
    }

    override fun updateViewGeneratedGame() {
        view.setAskTitle()
        view.removeAllViewsInLayout()

        // The 3000 ms wait before the animation falls inside the 4-second timer pause below, so
        // the timer is still paused when the animation starts.
        val delay = 3000
        postDelayedStartGame(delay.toLong())
        // The pass-round flag is used once: a normal regeneration restarts at round 1, while a
        // passed round keeps its progress.
        if(!justPassedRound)
            round = 1
        justPassedRound = false
        updateRoundsText()
        canUndoFirstRound = true
        view.pauseTimerForSeconds(TIME_TO_SHOW_ANSWER_IN_SECONDS)
    }

    private fun updateRoundsText() {
        view.updateRoundText(round, totalRounds)
    }

    private fun postDelayedStartGame(delay: Long) {
        isAnimationStarted = false
        startGameDisposable = Completable.timer(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(executionContext.postExecutionScheduler)
                .observeOn(executionContext.postExecutionScheduler)
                .subscribe({
                    startAnimation()
                }, {
                    //ignored
                })
    }

    override fun onResume() {
        super.onResume()
        // A new start is scheduled only if the game is live and the animation never started,
        // because onPause cancelled any earlier pending start.
        if(!checkIsGameOver() && !isAnimationStarted) {
            postDelayedStartGame(1000)
        }
    }

    override fun onDestroyedActivity() {
        try {
            // Marked over first so fruit callbacks arriving during teardown return early; any
            // failure while tearing down the view is swallowed.
            isGameOver = true

            super.onDestroyedActivity()
            view.stopAnimation()
            view.removeAllViewsInLayout()
        } catch (t : Throwable){
            //ignored
        }
    }

    override fun generateGame() {
        super.generateGame()
        totalFruitsToCatch = view.getTotalFruitsToCatch()
        isAnimationStarted = false
    }

    override fun onFruitDropped() {
        if(isGameOver)
            return

        onGameFailed()
    }

    override fun onFruitCatch() {
        if(isGameOver)
            return

        vibrateClickIfNeeded()
        playClickIfNeeded()
        // Each catch advances the round; starting from 1, two catches make it 3.
        round++
        updateRoundsText()
        if(isLastRound) {
            view.stopAnimation()
            view.removeAllViewsInLayout()
            onGameCorrect()
        }
    }

    private fun startAnimation() {
        try {
            // Both guards make repeated calls harmless, since the delayed timer, onResume and
            // save-me can each try to start the animation.
            if(checkIsGameOver() || isAnimationStarted) return

            isAnimationStarted = true
            view.startAnimation()
        } catch (t : Throwable) {
            //ignored
        }
    }

    companion object {
        private const val TIME_TO_SHOW_ANSWER_IN_SECONDS = 4
    }

    override fun onPause() {
        super.onPause()
        startGameDisposable?.dispose()
    }

    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()
        view.removeAllViewsInLayout()
        // Cleared so the immediate startAnimation call below is not rejected by its guard.
        isAnimationStarted = false
        startAnimation()
    }

    override fun onHintPassRoundSuccessConsumed() {
        justPassedRound = true
        super.onHintPassRoundSuccessConsumed()
    }

}
