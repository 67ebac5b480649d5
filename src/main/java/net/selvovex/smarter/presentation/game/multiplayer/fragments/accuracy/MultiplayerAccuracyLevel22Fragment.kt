/*
 * Runs multiplayer accuracy level 22: the player drags the garage image sideways and then taps the
 * car, and the tap is judged by whether the car sits horizontally inside the garage. An accepted
 * tap sets presenter.revealed and disables the drag listener. The car is then animated down over
 * 3200 ms with a Level22AnimationListener given 0 for the inside branch and 1 for the outside
 * branch. The presenter is an AccuracyOverlapLevel built from the base dependencies and the host
 * activity, and onDestroyedActivity stops the car animation.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy

import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import butterknife.BindView
import app.levels2.DragTouchListener
import app.ui.util.StringResources
import throttle.ClickThrottle
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import multiplayer.accuracy.AccuracyOverlapLevel
import app.game.base2.LevelView
import selvolix.Level22AnimationListener
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment

class MultiplayerAccuracyLevel22Fragment : MultiplayerBaseLevelFragment<AccuracyOverlapLevel>(), LevelView, View.OnClickListener {

    companion object {
        const val ZERO = 0
    }

    @BindView(R.id.garage_imageView)
    lateinit var garage_imageView: ImageView

    @BindView(R.id.car_imageView)
    lateinit var car_imageView: ImageView

    @BindView(R.id.top_layout)
    lateinit var top_layout: View

    @BindView(R.id.backgroundLayout)
    lateinit var backgroundLayout: View

    /**
     * This is kept as a field so onClick can switch it off through the presenter's view once the
     * car is tapped.
     */
    val touchListener = DragTouchListener()

    override fun getLayoutResId(): Int {
        return R.layout.fragment_accuracy_level_22_multiplayer
    }

    override fun injectDependencies() {
        // AccuracyOverlapLevel takes hintManager before timerSource, the reverse of level 20's
        // presenter, so keep each constructor's own order.
        presenter = AccuracyOverlapLevel(gameState, levelRepo, scoreTracker, hintManager, timerSource, timeSource,
                progressTracker, adManager, (activity as MultiplayerLevelActivity).dataStore!!, activity as MultiplayerApiObserver)
    }

    override fun onViewInflated() {
        garage_imageView.setOnTouchListener(touchListener)
        car_imageView.setOnClickListener(this)
        animateAskText(R.string.straight_the_car_with_the_garage)
    }

    override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        clearAnimations()
        // The listener is removed before cancel, so the cancel does not reach
        // Level22AnimationListener after the activity is gone.
        car_imageView.animate().setListener(null).cancel()
        car_imageView.clearAnimation()
    }

    override fun onClick(view: View?) {

        if (view!!.id == R.id.car_imageView) {
            // Positions are truncated to Int. For example, car x 120 width 80 and garage x 100
            // width 120 give 120 >= 100 and 200 <= 220, so the car counts as inside, while car x
            // 90 fails the first test.
            val carX = car_imageView.x.toInt()
            val garageX = garage_imageView.x.toInt()

            val carWidth = car_imageView.width
            val garageWidth = garage_imageView.width

            // revealed stays true after an accepted tap, so later taps are ignored while it is
            // set.
            if (presenter.isPlayable() && !presenter.revealed) {
                if (ClickThrottle.canClick(150L)) {
                    presenter.revealed = true
                    (presenter.requireView() as MultiplayerAccuracyLevel22Fragment).touchListener.enabled = false

                    // The car lies horizontally within the garage bounds
                    if (carX >= garageX && carX + carWidth <= garageX + garageWidth) {
                        val fragment = presenter.requireView() as MultiplayerAccuracyLevel22Fragment
                        // The target y is the garage's bottom minus the car's height, for example
                        // bottom 900 and height 150 give y 750.
                        fragment.car_imageView.animate().y((fragment.garage_imageView.bottom - fragment.car_imageView.height).toFloat())
                                .setInterpolator(LinearInterpolator())
                                .withEndAction(null)
                                .setDuration(3200).setListener(Level22AnimationListener(fragment, 0)).start()
                    } else {
                        val fragment = presenter.requireView() as MultiplayerAccuracyLevel22Fragment
                        // On a miss the car drops to background height minus garage and car
                        // heights, for example 1600 - 300 - 150 = 1150.
                        fragment.car_imageView.animate().y((fragment.backgroundLayout.height - fragment.garage_imageView.height - fragment.car_imageView.height).toFloat())
                                .setInterpolator(LinearInterpolator())
                                .withEndAction(null)
                                .setDuration(3200).setListener(Level22AnimationListener(fragment, 1)).start()
                    }
                }
            }

        }

    }

    override fun getLevelId(): Int {
        return 22
    }

    override fun getLevelTitle(): String {
        return StringResources.getString(R.string.something_is_wrong)
    }
}
