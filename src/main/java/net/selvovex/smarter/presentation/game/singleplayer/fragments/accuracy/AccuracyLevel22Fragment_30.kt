/*
 * Runs a level where the player drags the garage image and taps the car to test whether the car
 * sits over it. onClick checks the presenter's playable state, a one-shot layoutChecked flag and a
 * click throttle, then compares the horizontal spans of the car and the garage. Either outcome
 * starts the same 3.2-second linear drop of the car, to a different y and with a
 * BallAnimatorListener built with the fragment and 0 or 1. The presenter reaches the views through
 * presenter.view and the accessors at the end, and teardown cancels that drop.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import butterknife.BindView
import app.levels2.BallAnimatorListener
import app.levels2.DragTouchListener
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.game.base2.LevelView
import app.accuracy.OverlapAlignRule
import throttle.ClickThrottle
import app.ui.util.StringResources

class AccuracyLevel22Fragment_30 : BaseLevelFragment<OverlapAlignRule>(), LevelView,
    View.OnClickListener {

    @BindView(R.id.backgroundLayout) lateinit var backgroundLayout: View
    @BindView(R.id.top_layout) lateinit var top_layout: View
    @BindView(R.id.car_imageView) lateinit var car_imageView: ImageView
    @BindView(R.id.garage_imageView) lateinit var garage_imageView: ImageView

    @JvmField
    val touchListener = DragTouchListener()

    override fun getLayoutResId(): Int {
        return R.layout.fragment_25_accuracy
    }

    override fun getLevelId(): Int {
        return 22
    }

    /**
     * Copies each base-class dependency into a local and passes them to OverlapAlignRule in the
     * order its constructor takes them.
     */
    override fun injectDependencies() {
        val scoreTracker = scoreTracker
        val gameState = gameState
        val timerSource = timerSource
        val progressTracker = progressTracker
        val adManager = adManager
        val timeSource = timeSource
        val levelRepo = levelRepo
        val hintManager = hintManager
        presenter = OverlapAlignRule(
            timeSource,
            progressTracker,
            adManager,
            scoreTracker,
            timerSource,
            hintManager,
            gameState,
            levelRepo)
    }

    /**
     * Clearing the listener before cancel keeps the cancelled drop from being reported to
     * BallAnimatorListener after the activity is gone.
     */
    override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        clearAnimations()
        car_imageView.animate().setListener(null).cancel()
        car_imageView.clearAnimation()
    }

    override fun onViewInflated() {
        // The garage is the draggable piece and the car is the tap target.
        garage_imageView.setOnTouchListener(touchListener)
        car_imageView.setOnClickListener(this)
        animateAskText(R.string.touchIfCarInGarage)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.car_imageView) {
            val presenter = presenter
            // Positions are truncated to whole pixels before the comparison.
            val carX = car_imageView.x.toInt()
            val garageX = garage_imageView.x.toInt()
            val carWidth = car_imageView.width
            val garageWidth = garage_imageView.width
            // layoutChecked is set on the first accepted tap, so later taps do nothing while it
            // stays true.
            if (presenter.isPlayable() && !presenter.layoutChecked) {
                if (ClickThrottle.isClickAllowed(150L)) {
                    presenter.layoutChecked = true
                    (presenter.view as AccuracyLevel22Fragment_30).touchListener.enabled = false
                    // The car may stick out of the garage by a twentieth of its width on either side
                    val tolerance = carWidth / 20
                    // Worked example: a car width of 200 gives a tolerance of 10, and with the
                    // garage at x 100 and width 300 the car passes for carX from 90 up to 210,
                    // since 210 + 200 = 410. Widths under 20 give a tolerance of 0.
                    if (carX >= garageX - tolerance && carX + carWidth <= garageX + garageWidth + tolerance) {
                        val fragment = presenter.view as AccuracyLevel22Fragment_30
                        // Slides the car down until its bottom edge lines up with the garage's
                        // bottom.
                        fragment.car_imageView.animate()
                            .y((fragment.garage_imageView.bottom - fragment.car_imageView.height).toFloat())
                            .setInterpolator(LinearInterpolator()).withEndAction(null).setDuration(3200L)
                            .setListener(BallAnimatorListener(fragment, 0)).start()
                    } else {
                        val fragment = presenter.view as AccuracyLevel22Fragment_30
                        val animator = fragment.car_imageView.animate()
                        // On a miss the car stops higher, with its bottom one garage height above
                        // the bottom of backgroundLayout.
                        animator.y((fragment.backgroundLayout.height - fragment.garage_imageView.height
                                - fragment.car_imageView.height).toFloat()).setInterpolator(LinearInterpolator())
                            .withEndAction(null).setDuration(3200L).setListener(BallAnimatorListener(fragment, 1)).start()
                    }
                }
            }
        }
    }

    fun getTitle(): String {
        return StringResources.getString(R.string.door_pusher_app)
    }

    companion object {

        const val INITIAL_INDEX = 0
    }


    // The names the presenter uses for the two bound views.
    val carImageView get() = car_imageView
    val garageImageView get() = garage_imageView
}
