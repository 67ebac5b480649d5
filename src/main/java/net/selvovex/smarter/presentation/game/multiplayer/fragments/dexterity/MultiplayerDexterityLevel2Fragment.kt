/*
 * A tap-counting level for multiplayer play. Each tap on the image raises the presenter's score
 * and pulses the image, until the presenter reports the level finished. A tap on the done button
 * compares that score with scoreToGet. An exact match calls onCorrectAnswer. Any other count
 * bounces the button and calls onWrongAnswer. Both views share this fragment as their click
 * listener, wired in onViewInflated, and the presenter is built from the base class's dependencies
 * plus the hosting activity's dataStore.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import butterknife.BindView

import throttle.ClickThrottle

import app.cardgame.MultiplayerDexterityLevel2Game
import app.game.base2.LevelView

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver

import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment

class MultiplayerDexterityLevel2Fragment : MultiplayerBaseLevelFragment<MultiplayerDexterityLevel2Game>(), LevelView, View.OnClickListener {

    @BindView(R.id.test_imageView)
    lateinit var imageView: ImageView

    @BindView(R.id.multiplayer_answer_done_button)
    lateinit var done_button: View

    // The names MultiplayerDexterityLevel2Game and AnimationVisibilityCallback use for the done button.
    val doneButton: View get() = done_button
    /**
     * Returns the same done_button view, for callers that ask for an overlay.
     */
    fun getOverlayView(): View = done_button

    override fun getLayoutResId(): Int {
        return R.layout.md_level2_game
    }

    /**
     * Resetting needs no work here, so this is empty.
     */
    fun resetLevel() {}

    override fun getLevelId(): Int {
        return 302
    }

    override fun injectDependencies() {
        // The host activity must be a MultiplayerLevelActivity and a MultiplayerApiObserver, or
        // these casts throw. A null dataStore throws at the !! operator.
        presenter = MultiplayerDexterityLevel2Game(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
                leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository,
                (activity as MultiplayerLevelActivity).dataStore!!, activity as MultiplayerApiObserver)
    }

    override fun onClick(view: View?) {
        // Only the image and the done button are registered, so any other id reaches the
        // done-button branch.
        if (view!!.id == R.id.test_imageView) {
            if (!presenter.isFinished) {
                presenter.observeCoins()
                presenter.observeProfile()
                // With scoreToGet 10, the tenth tap brings score to 10, which the done button then
                // accepts.
                presenter.score++
                val fragment = presenter.getView() as MultiplayerDexterityLevel2Fragment
                YoYo.with(Techniques.MiniPulse).duration(85L).interpolate(LinearInterpolator()).playOn(fragment.imageView)
            }
        } else if (presenter.isActive()) {
            // Taps closer together than ClickThrottle allows for 200 ms are dropped, so one burst
            // of taps is judged once.
            if (ClickThrottle.canClick(200L)) {
                presenter.observeCoins()
                presenter.observeProfile()
                // Equality is exact, so too few and too many both fail: with a target of 10, a
                // score of 9 or 11 is wrong.
                if (presenter.scoreToGet == presenter.score) {
                    presenter.onCorrectAnswer()
                } else {
                    val fragment = presenter.getView() as MultiplayerDexterityLevel2Fragment
                    // The button zooms out, and once that ends it zooms back in, so it is visible
                    // again after the shake.
                    YoYo.with(Techniques.ZoomOutBounce).duration(300L)
                            .interpolate(DecelerateInterpolator())
                            .onEnd { YoYo.with(Techniques.ZoomIn).duration(300L).playOn(fragment.done_button) }
                            .playOn(fragment.done_button)

                    // The wrong answer is reported at once, without waiting for the animation to
                    // finish.
                    presenter.onWrongAnswer()
                }
            }
        }
    }

    override fun onViewInflated() {
        imageView.setOnClickListener(this)
        done_button.setOnClickListener(this)
    }
}
