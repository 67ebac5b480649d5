/*
 * Runs a parking level: a car sits below the top bar at a random x, and a click on it passes the
 * car's and garage's left x and widths to the presenter. The view interface overrides then slide
 * the car down over 3200 ms, either to the garage or to a stop short of it. When the slide ends,
 * the presenter gets the outcome through onCarAnimationEnded. The garage takes touches through one
 * listener whose movement the presenter can switch on or off with setMoveEnabled.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import butterknife.BindView

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel30Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel30PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel30View
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RToast

class AccuracyLevel30Fragment : BaseLevelFragment<AccuracyLevel30Presenter>(), View.OnClickListener, AccuracyLevel30View {

    override fun getLevelId() = 30

    override fun getLayoutResId()= 2131492906

    @BindView(R.id.car_imageView) lateinit var car_imageView: ImageView
    @BindView(R.id.garage_imageView) lateinit var garage_imageView: ImageView
    @BindView(R.id.backgroundLayout) lateinit var backgroundLayout: View
    @BindView(R.id.top_layout) lateinit var top_layout: View

    /**
     * One instance is kept so that setMoveEnabled changes the same listener that onViewInflated
     * attaches to the garage.
     */
    private val touchListener = AccuracyLevel22ViewTouchListener()
    override fun onViewInflated() {
        garage_imageView.setOnTouchListener(touchListener)
        car_imageView.setOnClickListener(this)

        setAskTitle(2131689525)
    }

    override fun setMoveEnabled(enable: Boolean) {
        touchListener.setMoveEnabled(enable)
    }

    override fun injectDependencies() {
        presenter = AccuracyLevel30PresenterImpl(levelsUsecaseFactory,
                localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
                leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository)
    }

    override fun onClick(v: View?) {
        // A null view throws here, and only clicks on the car are handled.
        if (v!!.id == R.id.car_imageView){
            // View x is a float and toInt truncates, so for example 120.7 is sent as 120.
            val leftCar = car_imageView.x.toInt()
            val leftMyLot = garage_imageView.x.toInt()
            val widthCar = car_imageView.width
            val widthMyLot = garage_imageView.width
            presenter.onCarClicked(leftCar, leftMyLot, widthCar, widthMyLot)
        }
    }

    /**
     * Packs the values as ((car x, garage x), (car width, garage width)), the same four values
     * that onClick sends, grouped by kind.
     */
    override val positionAndSize: RPairDouble<RPairDouble<Int, Int>, RPairDouble<Int, Int>> get() =
            RPairDouble(
                    RPairDouble(car_imageView.x.toInt(), garage_imageView.x.toInt()),
                    RPairDouble(car_imageView.width, garage_imageView.width)
            )



    /**
     * Places the car just below top_layout, with random x bounds that keep it one car width from
     * the left edge; for a background 1000 wide and a car 100 wide, the bounds are 100 and 900.
     */
    override fun randomCarAndGaragePosition(withRotation: Boolean) {
        car_imageView.y = (top_layout.y + top_layout.height)
        car_imageView.x = RRandom.randInt( car_imageView.width, backgroundLayout.width - car_imageView.width).toFloat()
        car_imageView.invalidate()
        inflatedView!!.invalidate()
    }

    override fun startParkAnimationOk() {
        // The target y puts the car's bottom edge level with the garage's bottom edge.
        car_imageView.animate().y((garage_imageView.bottom - car_imageView.height).toFloat())
                .setInterpolator(LinearInterpolator())
                .withEndAction(null)
                .setDuration(3200)
                .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                                // Posting runs the presenter call on a later pass of the UI loop,
                                // not inside the animator callback.
                                car_imageView.post { presenter.onCarAnimationEnded(true) }
                        }
                })
                .start()
    }

    override fun startParkAnimationWrong() {
        // The car stops with its bottom edge one garage height above the bottom of the background.
        car_imageView.animate().y((backgroundLayout.height - garage_imageView.height - car_imageView.height).toFloat())
                .setInterpolator(LinearInterpolator())
                .withEndAction(null)
                .setDuration(3200)
                .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                                car_imageView.post { presenter.onCarAnimationEnded(false) }
                        }
                })
                .start()
    }

    fun clearCurrentAnimations(){
        // The listener is removed first, so cancelling cannot reach onAnimationEnd and report a
        // result to the presenter.
        car_imageView.animate().setListener(null).cancel()
        car_imageView.clearAnimation()
    }

    override fun setAskTitle() {
        val askText = RStringUtils.getString(R.string.mt1_ask)
        setAskTitle(askText)
    }

    override fun getFailedText(): String = RStringUtils.getString(R.string.failed_wrong_carpark)

    override fun showInfoToast(isCorrect: Boolean) {
        if (isCorrect) RToast.showToast(2131689527)
        else RToast.showToast(2131689526)
    }

    /**
     * Runs the base cleanup first, then stops any car slide still running.
     */
    override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        clearAnimations()
        clearCurrentAnimations()
    }
}
