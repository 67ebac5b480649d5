/*
 * Runs a parking round: the player drags the garage image with DragTouchListener, then taps the
 * car to commit. presenter.hasChecked allows one check per round. The tap disables dragging and
 * tests whether the car's horizontal span lies inside the garage's, with a tolerance of one
 * twentieth of the car width. In both cases the car then moves down over 3200 ms. On a fit it ends
 * with its bottom on the garage's bottom edge, and FragmentAnimatorListener gets code 0. On a miss
 * it stops the garage's height above the bottom of backgroundLayout, with code 1.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import app.levels2.DragTouchListener

import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import butterknife.BindView

import app.ui.util.StringResources

import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

import app.accuracy.OverlapLevel
import app.game.base2.LevelView

import app.levels2.FragmentAnimatorListener

import throttle.ClickThrottle

class AccuracyLevel1Fragment_22 : BaseLevelFragment<OverlapLevel>(), LevelView, View.OnClickListener {

    companion object {
        const val INITIAL_VALUE = 0
    }

    @BindView(2131296795) lateinit var garage_imageView: ImageView
    @BindView(2131296594) lateinit var car_imageView: ImageView
    @BindView(2131297323) lateinit var top_layout: View
    @BindView(2131296474) lateinit var backgroundLayout: View

    /**
     * The presenter also reaches this listener through presenter.view. onClick switches it off so
     * the garage stops moving once a check starts.
     */
    val touchListener = DragTouchListener()

    override fun getLevelId() = 1

    override fun onViewInflated() {
        garage_imageView.setOnTouchListener(touchListener)
        car_imageView.setOnClickListener(this)
        animateAskText(2131820585)
    }

    /**
     * The listener is cleared before cancel, so FragmentAnimatorListener gets no callback from an
     * animation cut short by destruction.
     */
    override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        clearAnimations()
        car_imageView.animate().setListener(null).cancel()
        car_imageView.clearAnimation()
    }

    override fun getLayoutResId(): Int
        = 2131492901

    fun getCategoryTitle(): String {
        return StringResources.getString(2131820906)
    }

    override fun injectDependencies() {
        presenter = OverlapLevel(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory)
    }

    override fun onClick(v: View?) {

        when (v!!.id) {
            R.id.car_imageView -> {
                val presenter = presenter

                // Positions are truncated to whole pixels before the overlap test.
                val car_imageViewX = car_imageView.x.toInt()
                val garage_imageViewX = garage_imageView.x.toInt()

                val car_imageViewWidth = car_imageView.width
                val garage_imageViewWidth = garage_imageView.width

                // hasChecked is set straight after the guard, so a second tap during the animation
                // is ignored. Nothing in this class clears it again.
                if (!presenter.isPlayable() || presenter.hasChecked || !ClickThrottle.canClick(150L)) return
                presenter.hasChecked = true

                (presenter.view as AccuracyLevel1Fragment_22).touchListener.enabled = false

                // the car may overhang the garage by a twentieth of its own width
                val difference = car_imageViewWidth / 20

                // Example: a car 200 wide gives a difference of 10 through integer division. With
                // the garage at x 100 and width 220, the car fits for any x from 90 up to 130,
                // because 130 + 200 = 330 = 100 + 220 + 10.
                if (car_imageViewX >= garage_imageViewX - difference && car_imageViewX + car_imageViewWidth <= garage_imageViewX + garage_imageViewWidth + difference) {
                    val fragment = presenter.view as AccuracyLevel1Fragment_22
                    // y and bottom are both measured against each view's own parent, so the car
                    // lines up with the garage's bottom edge only when the two views share a
                    // parent.
                    fragment.car_imageView
                            .animate()
                            .y(
                                    (fragment.garage_imageView.bottom - fragment.car_imageView.height)
                                            .toFloat()
                            )
                            .setInterpolator(LinearInterpolator())
                            .withEndAction(null)
                            .setDuration(3200)
                            .setListener(FragmentAnimatorListener(fragment, 0))
                            .start()
                } else {
                    val fragment2 = presenter.view as AccuracyLevel1Fragment_22

                    // The car's bottom stops at the garage's height above the bottom of
                    // backgroundLayout. Example: a background 1000 high, a garage 150 high and a
                    // car 100 high give y = 750.
                    fragment2.car_imageView
                            .animate()
                            .y(
                                    (fragment2.backgroundLayout.height - fragment2.garage_imageView.height - fragment2.car_imageView.height).toFloat()
                            )
                            .setInterpolator(LinearInterpolator())
                            .withEndAction(null)
                            .setDuration(3200)
                            .setListener(FragmentAnimatorListener(fragment2, 1))
                            .start()
                }

            }
        }
    }


    // The names the presenter uses for the two bound views.
    val carImageView get() = car_imageView
    val garageImageView get() = garage_imageView
}
