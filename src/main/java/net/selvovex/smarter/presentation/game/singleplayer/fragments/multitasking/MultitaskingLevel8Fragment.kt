/*
 * Runs a memorise-and-direct level for a SequenceLevelPresenter fed by
 * MultitaskingLevel8GeneratorImpl. The presenter drives this fragment through LevelView callbacks:
 * it sets box images, schedules flying images, pulses targets and fades images out. The player
 * taps three direction arrows to cycle their orientation. Six image views take the flying images
 * through getImageViewAt, which wraps any index modulo 6. Every fade animator is kept in
 * fadeAnimators, so cancelAnimations can stop fades from an earlier round before resetImageViews
 * restores alpha and visibility.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnticipateInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.game.levels3.LevelView
import app.game.levels3.SequenceLevelPresenter
import app.memory.levels.ShowCardsRunnable
import app.ui.util.StringResources
import butterknife.BindView
import multitasking.FlyAnimationRunnable
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

/**
 * Implements LevelView, so the presenter calls back into the box, direction and image methods
 * below.
 */
class MultitaskingLevel8Fragment : BaseLevelFragment<SequenceLevelPresenter>(), LevelView, View.OnClickListener {

    @BindView(R.id.box1)
    lateinit var box1: SquareImageView

    @BindView(R.id.box2)
    lateinit var box2: SquareImageView

    @BindView(R.id.box3)
    lateinit var box3: SquareImageView

    @BindView(R.id.box4)
    lateinit var box4: SquareImageView

    @BindView(R.id.box5)
    lateinit var box5: SquareImageView

    @BindView(R.id.direction1)
    lateinit var direction1: SquareImageView

    @BindView(R.id.direction2)
    lateinit var direction2: SquareImageView

    @BindView(R.id.direction3)
    lateinit var direction3: SquareImageView

    @BindView(R.id.imageView1)
    lateinit var imageView1: ImageView

    @BindView(R.id.imageView2)
    lateinit var imageView2: ImageView

    @BindView(R.id.imageView3)
    lateinit var imageView3: ImageView

    @BindView(R.id.imageView4)
    lateinit var imageView4: ImageView

    @BindView(R.id.imageView5)
    lateinit var imageView5: ImageView

    @BindView(R.id.imageView6)
    lateinit var imageView6: ImageView

    @BindView(R.id.firstView)
    lateinit var firstView: ImageView

    /**
     * Collects every animator made by fadeOutView, so cancelAnimations can cancel and drop them.
     * Without it, an old fade could keep lowering alpha after a reset. The list grows by one per
     * fade until it is cleared.
     */
    private val fadeAnimators: MutableList<ObjectAnimator> = mutableListOf()

    /** FlyAnimationRunnable's name for [firstView] (where the first image flies from). */
    fun getFirstImageView(): ImageView = firstView

    override fun getLayoutResId(): Int = R.layout.fragment_level_multitasking_04

    override fun getTitleText(): String = StringResources.getString(R.string.multitasking_motion)

    override fun getLevelId(): Int = 208

    override fun injectDependencies() {
        presenter = SequenceLevelPresenter(gameState, levelRepo, scoreTracker,
                timerSource, hintManager, timeSource, progressTracker, adManager, MultitaskingLevel8GeneratorImpl())
    }

    /**
     * The setup runs only when the base class reports success. imageView1 to imageView3 are raised
     * above their siblings so they draw on top, and all three arrows start pointing left.
     */
    override fun onCreatedViewSuccessfully(success: Boolean) {
        super.onCreatedViewSuccessfully(success)
        if (success) {
            imageView1.bringToFront()
            imageView2.bringToFront()
            imageView3.bringToFront()
            direction1.setImageResource(R.drawable.arrow_for_directions_left)
            direction2.setImageResource(R.drawable.arrow_for_directions_left)
            direction3.setImageResource(R.drawable.arrow_for_directions_left)

            // Posting defers ShowCardsRunnable until the view's message queue reaches it.
            // inflatedView!! throws if the view is null.
            inflatedView!!.post(ShowCardsRunnable(this, 10))
        }
    }

    override fun onViewInflated() {
        direction1.setOnClickListener(this)
        direction2.setOnClickListener(this)
        direction3.setOnClickListener(this)
    }

    /**
     * Each tap turns the arrow one step, chosen from backgroundImage: arrow_for_directions to
     * left, left to right, right to up, and up or any other value to arrow_for_directions.
     * Example: an arrow set to left at start becomes right, then up, then arrow_for_directions,
     * then left again.
     */
    override fun onClick(v: View?) {
        if (v is SquareImageView) {
            if (presenter.isPlayable()) {
                if (v.backgroundImage == R.drawable.arrow_for_directions) {
                    v.setImageResource(R.drawable.arrow_for_directions_left)
                } else if (v.backgroundImage == R.drawable.arrow_for_directions_left) {
                    v.setImageResource(R.drawable.arrow_for_directions_right)
                } else if (v.backgroundImage == R.drawable.arrow_for_directions_right) {
                    v.setImageResource(R.drawable.arrow_for_directions_up)
                } else {
                    v.setImageResource(R.drawable.arrow_for_directions)
                }
                // Rotates from -90 degrees back to 0 around the view's centre (pivot 0.5 of its
                // own size) over 250 ms. The anticipate interpolator first swings backward, then
                // forward.
                val animation: Animation = RotateAnimation(-90.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F)
                animation.setInterpolator(AnticipateInterpolator())
                animation.setDuration(250L)
                v.startAnimation(animation)
                // The click feedback plays on every tap that is not locked out.
                presenter.observeCoins()
                presenter.observeProfile()
            }
        }
    }

    override fun onStartLevel() {
        // Order: the base start runs first, then images are cleared and animations cancelled, then
        // the title is set. clearImages and cancelAnimations each end with resetImageViews, and it
        // runs once more at the end.
        super.onStartLevel()
        clearImages()
        cancelAnimations()
        animateAskTitle(StringResources.getString(R.string.multitasking_memorize))
        resetImageViews()
    }

    override fun showTitle() {
        // Uses animateAskText with a resource id, while onStartLevel uses animateAskTitle with a
        // resolved string.
        animateAskText(R.string.multitasking_memorize)
    }

    override fun clearImages() {
        // All six image views get resource id defaultIndex (0).
        imageView1.setImageResource(defaultIndex)
        imageView2.setImageResource(defaultIndex)
        imageView3.setImageResource(defaultIndex)
        imageView4.setImageResource(defaultIndex)
        imageView5.setImageResource(defaultIndex)
        imageView6.setImageResource(defaultIndex)

        resetImageViews()
    }

    override fun cancelAnimations() {
        // The end action and listener are removed before cancel, so cancelling does not call back
        // into a listener set for a flying image. clearAnimation below stops view Animation
        // objects, which are separate from property animators.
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
        // Stops every pending fade and empties the list, so the next round starts with no stale
        // animators.
        fadeAnimators.forEach { it.cancel() }
        fadeAnimators.clear()

        resetImageViews()
    }

    override fun setBoxImage(index: Int, @DrawableRes res: Int) {
        // Indexes 1 to 4 map to box1 to box4. Any other value, including 0, 5 or a negative
        // number, sets box5.
        when (index) {
            1 -> {
                box1.setImageResource(res)
            }
            2 -> {
                box2.setImageResource(res)
            }
            3 -> {
                box3.setImageResource(res)
            }
            4 -> {
                box4.setImageResource(res)
            }
            else -> {
                box5.setImageResource(res)
            }
        }
    }

    override fun scheduleReveal(type: Int, @DrawableRes imageId: Int,
                                      index: Int, delay: Long) {
        // The delay and the trailing value 2 are handed unchanged to FlyAnimationRunnable.
        // inflatedView!! throws if the view is null.
        inflatedView!!.post(FlyAnimationRunnable(this, imageId, type, index, delay, 2))
    }

    override fun pulseDirection(index: Int) {
        // The index follows getDirectionView's mapping, so 1 to 3 pulse an arrow and 4 to 8 pulse
        // a box.
        animateInfiniteBigPulse(getDirectionView(index))
    }

    /**
     * Undoes fadeOutView on all six image views by setting alpha back to 1 and making each view
     * visible.
     */
    private fun resetImageViews() {
        getImageViewAt(0).also {
            it.alpha = 1.0f
            it.visibility = View.VISIBLE
        }
        getImageViewAt(1).also {
            it.alpha = 1.0f
            it.visibility = View.VISIBLE
        }
        getImageViewAt(2).also {
            it.alpha = 1.0f
            it.visibility = View.VISIBLE
        }
        getImageViewAt(3).also {
            it.alpha = 1.0f
            it.visibility = View.VISIBLE
        }
        getImageViewAt(4).also {
            it.alpha = 1.0f
            it.visibility = View.VISIBLE
        }
        getImageViewAt(5).also {
            it.alpha = 1.0f
            it.visibility = View.VISIBLE
        }
    }

    /**
     * Indexes 1 to 3 return direction1 to direction3, 4 to 7 return box1 to box4, and 8 returns
     * box5. Every other value, such as 0, 9 or a negative number, also reaches the final return
     * and gets box5.
     */
    fun getDirectionView(index: Int): SquareImageView {
        when (index) {
            1 -> {
                return direction1
            }
            2 -> {
                return direction2
            }
            3 -> {
                return direction3
            }
            else -> {
                //5 boxes
                val boxes: IntRange = 4..8
                if (index in boxes) {
                    return when (index) {
                        4 -> {
                            box1
                        }
                        5 -> {
                            box2
                        }
                        6 -> {
                            box3
                        }
                        7 -> {
                            box4
                        }
                        else -> {
                            box5
                        }
                    }
                }
            }
        }
        return box5
    }

    /**
     * Maps left to 0, right to 1, up to 2, and every other drawable to 3. This order differs from
     * the tap cycle in onClick, which goes left, right, up, then arrow_for_directions.
     */
    fun getDirectionIndex(@DrawableRes typeIndex: Int): Int {
        when (typeIndex) {
            R.drawable.arrow_for_directions_left -> {
                return 0
            }
            R.drawable.arrow_for_directions_up -> {
                return 2
            }
            R.drawable.arrow_for_directions_right -> {
                return 1
            }
            else -> {
                return 3
            }
        }
    }

    /**
     * Kotlin's % keeps the sign of the dividend. So 7 gives 1 (imageView2), 6 gives 0
     * (imageView1), and -1 gives -1, which falls to the else branch (imageView6).
     */
    fun getImageViewAt(index: Int): ImageView = when (index % 6) {
        0 -> imageView1
        1 -> imageView2
        2 -> imageView3
        3 -> imageView4
        4 -> imageView5
        else -> imageView6
    }

    override fun fadeOutView(index: Int) {
        // Fades alpha from 1 to 0 over 300 ms with acceleration. The view stays VISIBLE at alpha 0
        // until resetImageViews restores it.
        val anim: ObjectAnimator = ObjectAnimator.ofFloat(getImageViewAt(index), "alpha", 1.0F, 0.0F)
        anim.duration = 300L
        anim.interpolator = AccelerateInterpolator()
        fadeAnimators.add(anim)
        anim.start()
    }

    companion object {
        /**
         * Resource id used by clearImages for every image view.
         */
        const val defaultIndex = 0
    }
}
