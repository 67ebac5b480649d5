/*
 * Runs one level of a road puzzle in which car images travel from the position of firstView along
 * numbered roads to three tappable direction arrows and three boxes. The presenter drives the
 * level: it calls onInit once the layout is measured, then calls startRoadAnimation for each leg,
 * and setBoxColor, hideCar and animateFailed as results come in. When a leg ends, the fragment
 * reports back to the presenter with the direction code its arrow currently shows or the image of
 * its box. Taps cycle and spin an arrow only while the presenter's canChangeArrows allows it, and
 * the reset methods cancel running legs before restoring images, alpha and visibility.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnticipateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView

import butterknife.BindView

import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel3Presenter
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel3PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel3View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RStringUtils

class MultitaskingLevel3Fragment : BaseLevelFragment<MultitaskingLevel3Presenter>(), View.OnClickListener, MultitaskingLevel3View {

    /**
     * Boxes for roads 4, 5 and 6. Their backgroundImage is passed to the presenter when a car
     * arrives there.
     */
    @BindView(R.id.box1) lateinit var box1: SquareImageView
    @BindView(R.id.box2) lateinit var box2: SquareImageView
    @BindView(R.id.box3) lateinit var box3: SquareImageView

    /**
     * Arrows for roads 1, 2 and 3. Each one starts showing up, and a tap cycles it.
     */
    @BindView(R.id.direction1) lateinit var direction1: SquareImageView
    @BindView(R.id.direction2) lateinit var direction2: SquareImageView
    @BindView(R.id.direction3) lateinit var direction3: SquareImageView

    /**
     * Starting point: cars on road 1 are moved to its x and y before they set off.
     */
    @BindView(R.id.firstView) lateinit var firstView: ImageView

    /**
     * Car images, chosen by getImageByNumber from the presenter's moveOnLevel index, modulo 6.
     */
    @BindView(R.id.imageView1) lateinit var imageView1: ImageView
    @BindView(R.id.imageView2) lateinit var imageView2: ImageView
    @BindView(R.id.imageView3) lateinit var imageView3: ImageView
    @BindView(R.id.imageView4) lateinit var imageView4: ImageView
    @BindView(R.id.imageView5) lateinit var imageView5: ImageView
    @BindView(R.id.imageView6) lateinit var imageView6: ImageView

    override fun getLayoutResId(): Int {
        return R.layout.activity_multitasking_level3
    }

    override fun getLevelId(): Int {
        return 203
    }

    /**
     * Only the three arrows get this listener, so taps on boxes or cars never reach onClick.
     */
    override fun onViewInflated() {
        direction1.setOnClickListener(this)
        direction2.setOnClickListener(this)
        direction3.setOnClickListener(this)
    }

    override fun onCreatedViewSuccessfully(proceed: Boolean) {
        super.onCreatedViewSuccessfully(proceed)

        if (proceed) {

            // Only the first three cars are raised here, and startRoadAnimation raises each car
            // again when it moves.
            imageView1.bringToFront()
            imageView2.bringToFront()
            imageView3.bringToFront()


            direction1.setImageResource(R.drawable.bkg_way_up)
            direction2.setImageResource(R.drawable.bkg_way_up)
            direction3.setImageResource(R.drawable.bkg_way_up)


            // Posted so that firstView has been laid out before its x and y are copied. onInit
            // runs last, so the first leg starts from the placed cars.
            inflatedView!!.post {

                val downPosition = IntArray(2)
                direction2.getLocationOnScreen(downPosition)


                // Only imageView1 to imageView4 are placed here. imageView5 and imageView6 keep
                // their layout position until a road-1 leg moves them.
                imageView1.x = firstView.x
                imageView1.y = firstView.y

                imageView2.x = firstView.x
                imageView2.y = firstView.y

                imageView3.x = firstView.x
                imageView3.y = firstView.y

                imageView4.x = firstView.x
                imageView4.y = firstView.y

                presenter.onInit()

            }

        }

    }

    override fun injectDependencies() {
        // Passes on the repositories and factories held by the base fragment, plus a new level
        // generator.
        presenter = MultitaskingLevel3PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
                cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository,
                MultitaskingLevel3GeneratorImpl())
    }


    override fun onClick(view: View) {
        // Arrows change only while the presenter allows it; otherwise the tap is ignored
        // completely, with no sound and no spin.
        if (view is SquareImageView && presenter.canChangeArrows()) {
            val imageView = view

            // The cycle goes down to up, up to right, right to left, and anything else to down.
            // For example, an arrow showing up becomes right on its first tap and left on its
            // second.
            if (imageView.backgroundImage == R.drawable.bkg_way_down) {
                imageView.setImageResource(R.drawable.bkg_way_up)
            } else if (imageView.backgroundImage == R.drawable.bkg_way_up) {
                imageView.setImageResource(R.drawable.bkg_way_right)
            } else if (imageView.backgroundImage == R.drawable.bkg_way_right) {
                imageView.setImageResource(R.drawable.bkg_way_left)
            } else {
                imageView.setImageResource(R.drawable.bkg_way_down)
            }


            // Spins from -90° back to 0° around the view's centre over 250 ms, and the anticipate
            // curve first swings briefly the wrong way.
            val anim = RotateAnimation(-90f, 0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 0.5f)
            anim.interpolator = AnticipateInterpolator()
            anim.duration = 250
            view.startAnimation(anim)

            presenter.playClicked()
        }
    }

    /**
     * Any number other than 1 or 2 colours box3.
     */
    override fun setBoxColor(boxNumber: Int, color: Int) {
        if (boxNumber == 1) {
            box1.setImageResource(color)
        } else if (boxNumber == 2) {
            box2.setImageResource(color)
        } else {
            box3.setImageResource(color)
        }
    }


    override fun startRoadAnimation(number: Int, moveOnLevel: Int, color: Int, startDelay: Long, moveDuration: Long) {
        // Posted so the target's left and top are measured before they are read.
        inflatedView!!.post {
            val projectedView = getImageByNumber(moveOnLevel)
            // Undoes any earlier hideCar fade and legacy animation on this car before it moves
            // again.
            projectedView.visibility = View.VISIBLE
            projectedView.alpha = 1f
            projectedView.clearAnimation()
            projectedView.bringToFront()

            var imageView = getDirectionImageByRoad(number)

            projectedView.setImageResource(color)

            // Only road 1 starts from firstView. Later roads continue from wherever the car's
            // previous leg left it.
            if (number == 1) {
                projectedView.x = firstView.x
                projectedView.y = firstView.y
            }

            val animatedView = projectedView
            val animation = animatedView.animate().setDuration(moveDuration)
                    .x(imageView.left.toFloat()).y(imageView.top.toFloat())

            // The end action is posted and skipped while layoutAnimationStarted is true. Roads 1–3
            // report the code of the arrow's current image, and roads 4–6 report the box image.
            // Any other road number reports nothing.
            animation.setStartDelay(startDelay).withEndAction {
                projectedView.post {
                    if (!layoutAnimationStarted) {
                        if (number == 1) {
                            presenter.onAnimationEndedOnDirection(number, moveOnLevel, color, moveDuration, getDirectionByImage(direction1.getBackgroundImage()))
                        } else if (number == 2) {
                            presenter.onAnimationEndedOnDirection(number, moveOnLevel, color, moveDuration, getDirectionByImage(direction2.getBackgroundImage()))
                        } else if (number == 3) {
                            presenter.onAnimationEndedOnDirection(number, moveOnLevel, color, moveDuration, getDirectionByImage(direction3.getBackgroundImage()))
                        } else if (number == 4) {
                            presenter.onAnimationEndedOnGarage(number, moveOnLevel, color, box1.getBackgroundImage())
                        } else if (number == 5) {
                            presenter.onAnimationEndedOnGarage(number, moveOnLevel, color, box2.getBackgroundImage())
                        } else if (number == 6) {
                            presenter.onAnimationEndedOnGarage(number, moveOnLevel, color, box3.getBackgroundImage())
                        }
                    }
                }
            }

            // Set in the same runnable before the next frame, so the linear curve still applies to
            // this leg.
            animation.interpolator = LinearInterpolator()
        }
    }


    /**
     * Road numbers 1–3 map to the arrows and 4–5 to box1 and box2. Every other value, including 0
     * and 7, falls through to box3.
     */
    fun getDirectionImageByRoad(number: Int): View {
        if (number == 1) {
            return direction1
        } else if (number == 2) {
            return direction2
        } else if (number == 3) {
            return direction3
        } else if (number == 4) {
            return box1
        } else if (number == 5) {
            return box2
        } else {
            return box3
        }
    }

    fun getImageByNumber(number: Int): ImageView {
        var number = number

        // Kotlin's % keeps the sign of the operand. 7 gives 1, which is imageView2, and 6 gives 0,
        // which is imageView1. A negative value such as -1 stays negative and lands on imageView6.
        number %= 6

        if (number == 0) {
            return imageView1
        } else if (number == 1) {
            return imageView2
        } else if (number == 2) {
            return imageView3
        } else if (number == 3) {
            return imageView4
        } else if (number == 4) {
            return imageView5
        } else {
            return imageView6
        }
    }

    /**
     * The base reset runs first, and then this level's cars and title are restored.
     */
    override fun resetViewsToInitial() = super.resetViewsToInitial().let {
        resetViews()

        clearCurrentAnimations()

        setAskTitle(RStringUtils.getString(R.string.mt1_ask))

        resetAlpha()
    }

    override fun clearCurrentAnimations() {
        // Clearing the end action and listener before cancel keeps a cancelled leg from reporting
        // an arrival to the presenter.
        imageView1.animate().withEndAction(null).setListener(null).cancel()
        imageView2.animate().withEndAction(null).setListener(null).cancel()
        imageView3.animate().withEndAction(null).setListener(null).cancel()
        imageView4.animate().withEndAction(null).setListener(null).cancel()
        imageView5.animate().withEndAction(null).setListener(null).cancel()
        imageView6.animate().withEndAction(null).setListener(null).cancel()

        imageView1.clearAnimation()
        imageView2.clearAnimation()
        imageView3.clearAnimation()
        imageView4.clearAnimation()
        imageView5.clearAnimation()
        imageView6.clearAnimation()

        resetAlpha()
    }

    /**
     * Undoes hideCar's fade. It is also called by both reset paths, so a car faded in one round is
     * visible again in the next.
     */
    fun resetAlpha() {
        imageView1.alpha = 1f
        imageView1.visibility = View.VISIBLE
        imageView2.alpha = 1f
        imageView2.visibility = View.VISIBLE
        imageView3.alpha = 1f
        imageView3.visibility = View.VISIBLE
        imageView4.alpha = 1f
        imageView4.visibility = View.VISIBLE
        imageView5.alpha = 1f
        imageView5.visibility = View.VISIBLE
        imageView6.alpha = 1f
        imageView6.visibility = View.VISIBLE
    }

    override fun resetViews() {
        // Resource id 0 leaves each car with no drawable until startRoadAnimation sets its colour.
        imageView1.setImageResource(0)
        imageView2.setImageResource(0)
        imageView3.setImageResource(0)
        imageView4.setImageResource(0)
        imageView5.setImageResource(0)
        imageView6.setImageResource(0)

        resetAlpha()
    }

    override fun animateFailed(moveOnLevel: Int) {
        // moveOnLevel goes through the road mapping, so values 1–3 pulse an arrow and anything
        // else pulses a box.
        animateInfiniteBigPulse(getDirectionImageByRoad(moveOnLevel))
    }

    override fun hideCar(moveOnLevel: Int) {
        val view = getImageByNumber(moveOnLevel)
        // Fades only alpha over 300 ms. Visibility stays VISIBLE, and resetAlpha or the next leg
        // brings the car back.
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        alpha.duration = 300
        alpha.interpolator = AccelerateInterpolator()
        alpha.start()
    }

    override fun setAskTitle() {
        setAskTitle(R.string.how_many_cars_reach_box)
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_direction)
    }

    /**
     * Turns an arrow's image into the code given to the presenter: up is 0, right is 1 and left is
     * 2. Down and any other id give 3.
     */
    fun getDirectionByImage(image: Int): Int =  when (image) {
        R.drawable.bkg_way_up -> { 0 }
        R.drawable.bkg_way_right -> { 1 }
        R.drawable.bkg_way_left -> { 2 }
        else -> { 3 }
    }

}
