/*
 * Runs a multiplayer counting level with two tap targets. Each tap on the bound image adds one to
 * the game's score and pulses the image. A tap on the done button compares that score with
 * scoreToGet: a match reports a correct answer, while a mismatch bounces the button out and
 * reports a wrong answer at once. injectDependencies builds the MultiplayerDexterityLevel14Game,
 * and onViewInflated routes both views' clicks to onClick, which tells them apart by view id.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import butterknife.BindView
import app.multiplayer.grid.FragmentAnimationCallback
import app.cardgame.MultiplayerDexterityLevel14Game
import app.game.base2.LevelView
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import throttle.ClickThrottle

class MultiplayerDexterityLevel14Fragment : MultiplayerBaseLevelFragment<MultiplayerDexterityLevel14Game>(), LevelView, View.OnClickListener {

    @BindView(R.id.imageView)
    lateinit var imageView: ImageView

    @BindView(R.id.done_button)
    lateinit var done_button: View

    // The names MultiplayerDexterityLevel14Game and FragmentAnimationCallback use for the done button.
    val doneButton: View get() = done_button
    /**
     * Returns the same done_button view as doneButton.
     */
    fun getOverlayView(): View = done_button

    override fun getLayoutResId(): Int {
        return 2131492983
    }

    /**
     * Resuming needs no work in this fragment.
     */
    fun onResumeLevel() {}
    override fun getLevelId(): Int {
        return 314
    }

    override fun injectDependencies() {
        val levelsUseCaseFactory = this.levelsUseCaseFactory
        val localUserProfileFactory = this.localUserProfileFactory
        val mediaRepository = this.mediaRepository
        val cloudUserProfileFactory = this.cloudUserProfileFactory
        val leaderboardFactory = this.leaderboardFactory
        val schedulerProvider = this.schedulerProvider
        val interstitialAdRepository = this.interstitialAdRepository
        val analyticsRepository = this.analyticsRepository
        // Requires a MultiplayerLevelActivity host with a non-null dataStore that also implements
        // MultiplayerApiObserver.
        val multiplayerGameLogicApiDataStore = (activity as MultiplayerLevelActivity).dataStore!!
        val multiplayerApiObserver = activity as MultiplayerApiObserver
        presenter = MultiplayerDexterityLevel14Game(
            levelsUseCaseFactory,
            localUserProfileFactory,
            mediaRepository,
            leaderboardFactory,
            cloudUserProfileFactory,
            schedulerProvider,
            interstitialAdRepository,
            analyticsRepository,
            multiplayerGameLogicApiDataStore,
            multiplayerApiObserver
        )
    }

    override fun onViewInflated() {
        imageView.setOnClickListener(this)
        done_button.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // A null view throws at !!. Any id other than imageView is handled as the done button.
        if (view!!.id == R.id.imageView) {
            val levelPresenter = presenter
            // Taps while paused neither count nor animate.
            if (levelPresenter.isPaused) {
                return
            }
            // Both observe calls run on every counted tap, before the score changes.
            levelPresenter.observeCoins()
            levelPresenter.observeProfile()
            // One tap adds one point. For example, with scoreToGet = 5, five taps make the done
            // check pass and a sixth makes it fail.
            levelPresenter.score++
            val fragment = levelPresenter.getView() as MultiplayerDexterityLevel14Fragment
            YoYo.with(Techniques.MiniPulse)
                .duration(85)
                .interpolate(LinearInterpolator())
                .playOn(fragment.imageView)
        } else {
            var levelPresenter = presenter
            // Unlike the image tap, the done button also requires an active game.
            if (levelPresenter.isPaused || !levelPresenter.isActive()) {
                return
            }
            // Presses that ClickThrottle.allow rejects for the 220 ms window are dropped before
            // any score check.
            if (!ClickThrottle.allow(220L)) {
                return
            }
            // Only an exact match counts. A score above or below scoreToGet is treated as wrong.
            if (levelPresenter.scoreToGet == levelPresenter.score) {
                levelPresenter.onCorrectAnswer()
            } else {
                val fragment = levelPresenter.getView() as MultiplayerDexterityLevel14Fragment
                // A 300 ms bounce-out of the done button. When it ends, the callback receives this
                // fragment and 0.
                YoYo.with(Techniques.ZoomOutBounce)
                    .duration(300)
                    .interpolate(DecelerateInterpolator())
                    .onEnd(FragmentAnimationCallback(fragment, 0))
                    .playOn(fragment.done_button)
                // The miss is reported right away (as the net twin's onGameFailed), without waiting
                // for the bounce animation to end.
                levelPresenter.onWrongAnswer()
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
