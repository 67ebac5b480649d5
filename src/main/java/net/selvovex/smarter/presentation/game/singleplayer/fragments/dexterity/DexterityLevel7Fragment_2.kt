/*
 * A tap-counting level in which each tap on imageView adds one to presenter.correctCount and plays
 * an 85 ms pulse. The done button then checks whether that count equals targetCount. A match calls
 * onCorrectAnswer. Otherwise the button plays a 300 ms zoom-out bounce whose end goes to
 * ZoomOutEndListener with mode 0, and the round ends. The presenter is a CountTapLevelFragment set
 * to mode 1.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import butterknife.BindView
import app.game.level.CountTapLevelFragment
import app.game.base2.LevelView
import app.dexterity.ZoomOutEndListener
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import throttle.ClickThrottle

class DexterityLevel7Fragment_2 : BaseLevelFragment<CountTapLevelFragment>(), LevelView, View.OnClickListener {
    @BindView(R.id.imageView)
    lateinit var imageView: ImageView

    @BindView(R.id.done_button)
    lateinit var done_button: View

    override fun onViewInflated() {
        // One listener, this fragment, serves both views, and onClick tells them apart by id.
        imageView.setOnClickListener(this)
        done_button.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // A null view throws on the !!; any id other than imageView counts as the done button.
        if (view!!.id == R.id.imageView) {
            val model = presenter
            // Counting taps are checked only against isFinished, with no throttle and no
            // isPlayable check, so fast taps all count.
            if (!model.isFinished) {
                model.observeCoins()
                model.observeProfile()
                // The count keeps rising past the target: with a target of 5, a sixth tap turns a
                // hit into a miss.
                model.correctCount++
                val fragment = model.view as DexterityLevel7Fragment_2
                YoYo.with(Techniques.MiniPulse)
                    .duration(85)
                    .interpolate(LinearInterpolator())
                    .playOn(fragment.imageView)
            }
        } else {
            val model = presenter
            if (model.isPlayable()) {
                // Presses of done within ClickThrottle's 200 ms window are dropped.
                if (ClickThrottle.allow(200L)) {
                    model.observeCoins()
                    model.observeProfile()
                    // Only an exact match passes.
                    if (model.targetCount == model.correctCount) {
                        model.onCorrectAnswer()
                    } else {
                        val fragment = model.view as DexterityLevel7Fragment_2
                        YoYo.with(Techniques.ZoomOutBounce)
                            .duration(300)
                            .interpolate(DecelerateInterpolator())
                            .onEnd(
                                ZoomOutEndListener(
                                    fragment,
                                    0
                                )
                            )
                            .playOn(fragment.done_button)
                        // The round ends at once, while the bounce still plays. ZoomOutEndListener
                        // runs only when the animation ends.
                        model.onRoundEndInternal()
                    }
                }
            }
        }
    }

    fun onLevelFinished() {

    }

    override fun getLevelId(): Int {
        return 307
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_level_7_dexterity
    }

    override fun injectDependencies() {
        presenter = CountTapLevelFragment(
            executionContext = this.executionContext,
            interstitialAdRepository = this.interstitialAdRepository,
            analyticsRepository = analyticsRepository,
            mediaRepository = mediaRepository,
            cloudUserProfileFactory = this.cloudUserProfileFactory,
            leaderboardFactory = this.leaderboardFactory,
            levelsUsecaseFactory = this.levelsUsecaseFactory,
            localUserProfileFactory = this.localUserProfileFactory
        )
        // The mode is set after construction, once the presenter exists.
        presenter.mode = 1
    }

    // The done button under the name app.dexterity.ZoomOutEndListener (Java) uses.
    fun getDoneButton(): View = done_button

    companion object {
        internal const val DEFAULT_VALUE = 0
    }

}
