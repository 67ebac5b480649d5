/*
 * Runs a tap-counting level: each tap on imageView adds one to presenter.progress and plays a
 * short pulse. The done button then checks whether progress equals presenter.targetCount. A match
 * calls onCorrectAnswer, and a mismatch bounces the button out and ends the round through
 * onRoundEndInternal. Both views share onClick, which onViewInflated wires up.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import butterknife.BindView

import app.dexterity.DexterityLevel14AnimatorCallback

import app.game.level.Level14Presenter
import app.game.level.DexterityView2

import throttle.ClickThrottle

import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class DexterityLevel14Fragment : BaseLevelFragment<Level14Presenter>(),
    DexterityView2, View.OnClickListener {

    @BindView(R.id.done_button)
    lateinit var done_button: View

    @BindView(R.id.imageView)
    lateinit var imageView: ImageView

    override fun getLayoutResId(): Int {
        return R.layout.dexterity_level_14
    }

    override fun getLevelId(): Int {
        return 314
    }

    override fun injectDependencies() {
        // Built from dependencies the base class provides.
        presenter = Level14Presenter(
            timeSource,
            progressTracker,
            adManager,
            scoreTracker,
            timerSource,
            hintManager,
            gameState,
            levelRepo
        )
    }


    fun onBeginPlay() {

    }


    override fun onViewInflated() {
        imageView.setOnClickListener(this)
        done_button.setOnClickListener(this)
    }

    override fun onClick(v: View?) {

        // Any click not on imageView is treated as the done button.
        if (v!!.id == R.id.imageView) {
            if (!presenter.isPaused) {
                // Each counted tap also calls observeCoins and observeProfile.
                presenter.observeCoins()
                presenter.observeProfile()

                // Taps are counted only while not paused; taps made while paused are lost.
                presenter.progress++

                val fragment = presenter.view as DexterityLevel14Fragment
                YoYo
                    .with(Techniques.MiniPulse)
                    .duration(85)
                    .interpolate(LinearInterpolator())
                    .playOn(fragment.imageView)
            }
        } else {
            if (!presenter.isPaused && presenter.isReady) {
                // A press goes on only when ClickThrottle.canClick(220) allows it.
                if (ClickThrottle.canClick(220)) {
                    // An exact match is needed: with a targetCount of 15, both 14 and 16 taps end
                    // the round as a miss.
                    if (presenter.targetCount == presenter.progress) {
                        presenter.onCorrectAnswer()
                    } else {

                        val fragment = presenter.view as DexterityLevel14Fragment
                        // The 300 ms bounce is still running when the round is ended right below;
                        // DexterityLevel14AnimatorCallback variant 0 is called when it ends.
                        YoYo.with(Techniques.ZoomOutBounce)
                            .duration(300)
                            .interpolate(DecelerateInterpolator())
                            .onEnd(DexterityLevel14AnimatorCallback(fragment, 0))
                            .playOn(fragment.done_button)

                        presenter.onRoundEndInternal()
                    }
                }
            }
        }
    }

    // The done button under the name app.dexterity.DexterityLevel14AnimatorCallback (Java) uses.
    fun getDoneButton(): View = done_button

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
