/*
 * Runs the car-parking level. Tapping the car sends the car's and garage's x positions and widths
 * to the presenter, which answers by calling startParkAnimationOk or startParkAnimationWrong. Both
 * animations slide the car down at constant speed for 3200 ms. When an animation ends, it posts
 * onCarAnimationEnded with its result to the car view's queue. The presenter can also read the
 * same geometry through positionAndSize, place the car again, and turn garage dragging on or off
 * through the shared touch listener. Destroying the activity cancels the car animation, removing
 * its listener first.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import butterknife.BindView

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel22Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel22PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel22View
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RToast

class AccuracyLevel22Fragment : BaseLevelFragment<AccuracyLevel22Presenter>(), View.OnClickListener, AccuracyLevel22View {

    /**
     * A single instance lives as long as the fragment, so setMoveEnabled changes the same listener
     * the garage already holds.
     */
    private val touchListener = AccuracyLevel22ViewTouchListener()

    @BindView(R.id.car_imageView)
    lateinit var car_imageView: ImageView

    @BindView(R.id.garage_imageView)
    lateinit var garage_imageView: ImageView

    @BindView(R.id.top_layout)
    lateinit var top_layout: View

    @BindView(R.id.backgroundLayout)
    lateinit var backgroundLayout: View

    override fun getLevelId(): Int {
        return 22
    }

    override fun getLayoutResId(): Int {
        return 2131492901
    }

    override fun onViewInflated() {
        garage_imageView.setOnTouchListener(touchListener)
        car_imageView.setOnClickListener(this)

        setAskTitle(2131689525)
    }

    override fun setMoveEnabled(isEnabled: Boolean){
        touchListener.setMoveEnabled(isEnabled)
    }

    override fun injectDependencies() {
        presenter = AccuracyLevel22PresenterImpl(levelsUsecaseFactory,
                localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
                leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // Casting x to Int truncates, so a car at x 120.7 is reported as 120. Positions and
            // widths are both in pixels, so a car at 120 with width 200 spans 120 to 320.
            R.id.car_imageView -> presenter.onCarClicked(
                    car_imageView.x.toInt(),
                    garage_imageView.x.toInt(),
                    car_imageView.width,
                    garage_imageView.width)
        }
    }

    /**
     * Packs the same values onClick sends as (positions, sizes). A car at 120 and a garage at 400,
     * with widths 200 and 300, give ((120, 400), (200, 300)).
     */
    override val positionAndSize: RPairDouble<RPairDouble<Int, Int>, RPairDouble<Int, Int>> get() {
        val positions = RPairDouble(
                car_imageView.x.toInt(),
                garage_imageView.x.toInt()
        )

        val sizes = RPairDouble(
                car_imageView.width,
                garage_imageView.width
        )

        return RPairDouble(positions, sizes)
    }

    /**
     * Puts the car right below the top layout at a random horizontal position
     */
    override fun randomCarAndGaragePosition(leftToRight: Boolean) {
        run {
            car_imageView.y = (top_layout.y + top_layout.height)
            // With a background 1080 wide and a car 200 wide, the bounds are 200 and 880. The car
            // then keeps at least one car width from the left edge, and its right edge stays
            // within 1080.
            car_imageView.x = RRandom.randInt(car_imageView.width, backgroundLayout.width - car_imageView.width).toFloat()
            car_imageView.invalidate()
            inflatedView!!.invalidate()
        }
    }

    /**
     * Start the animation for the car to move to the garage
     */
    override fun startParkAnimationOk() {
        // The target y puts the car's bottom edge on the garage's bottom edge. A garage bottom of
        // 1800 and a car height of 200 give y 1600.
        val set1 = car_imageView.animate()
                .y((garage_imageView.bottom - car_imageView.height).toFloat())
                .setInterpolator(LinearInterpolator())
                .withEndAction(null)
                .setDuration(3200)

        // The listener stays on the car's animator for later animate() calls until it is replaced
        // or cleared in clearCurrentAnimations.
        set1.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Posting moves the presenter call to a later pass of the UI queue instead of
                // running it inside the animator callback.
                car_imageView.post { presenter.onCarAnimationEnded(true) }
            }

        })

        set1.start()
    }

    /**
     * Start the animation for the car above the garage
     */
    override fun startParkAnimationWrong() {
        // The target y is the background height minus the garage and car heights. For example,
        // 1920 - 300 - 200 gives 1620, so the car stops with its bottom at 1720, one garage height
        // short of the background bottom.
        val set1 = car_imageView.animate()
                .y((backgroundLayout.height - garage_imageView.height - car_imageView.height).toFloat())
                .setInterpolator(LinearInterpolator())
                .withEndAction(null)
                .setDuration(3200)

        set1.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                car_imageView.post { presenter.onCarAnimationEnded(false) }
            }

        })

        set1.start()
    }

    fun clearCurrentAnimations() {
        // The listener is set to null before cancel because cancelling an animator also reports
        // onAnimationEnd. Without this, a result would reach the presenter after destroy.
        car_imageView.animate().setListener(null).cancel()
        car_imageView.clearAnimation()
    }

    override fun setAskTitle() {
        val ask = RStringUtils.getString(R.string.mt1_ask)
        setAskTitle(ask)
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_carpark)
    }

    override fun showInfoToast(isOk: Boolean) {
        if (isOk)
            RToast.showToast(2131689527)
        else
            RToast.showToast(2131689526)
    }

    override fun onDestroyedActivity() {
        super.onDestroyedActivity()

        clearAnimations()
        clearCurrentAnimations()
    }
}
