/*
 * Runs level 216 as a fragment. Three tappable direction tiles cycle through four arrow colors,
 * while a SequenceLevelPresenter built with MultitaskingLevel16GeneratorImpl drives the round.
 * When the view is ready, the arrows are reset and a ShowCardsRunnable is posted; the overridden
 * level callbacks scheduleReveal, setBoxImage, pulseDirection and fadeOutView then animate cards,
 * and clearImages and cancelAnimations wipe them. Fades are kept in fadeAnimators so
 * cancelAnimations can stop them, after which resetViewState puts all six card views back to full
 * alpha and visibility.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnticipateInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import app.game.levels3.LevelView
import app.game.levels3.SequenceLevelPresenter
import app.memory.levels.ShowCardsRunnable
import app.ui.util.StringResources
import butterknife.BindView
import multitasking.FlyAnimationRunnable
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class MultitaskingLevel16Fragment : BaseLevelFragment<SequenceLevelPresenter>(), LevelView, View.OnClickListener {

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }

    @BindView(R.id.box1) lateinit var box1: SquareImageView
    @BindView(R.id.box2) lateinit var box2: SquareImageView
    @BindView(R.id.box3) lateinit var box3: SquareImageView
    @BindView(R.id.direction1) lateinit var direction1: SquareImageView
    @BindView(R.id.direction2) lateinit var direction2: SquareImageView
    @BindView(R.id.direction3) lateinit var direction3: SquareImageView
    @BindView(R.id.box4) lateinit var box4: SquareImageView
    @BindView(R.id.box5) lateinit var box5: SquareImageView
    @BindView(R.id.firstView) lateinit var firstView: ImageView
    @BindView(R.id.imageView1) lateinit var imageView1: ImageView
    @BindView(R.id.imageView2) lateinit var imageView2: ImageView
    @BindView(R.id.imageView3) lateinit var imageView3: ImageView
    @BindView(R.id.imageView4) lateinit var imageView4: ImageView
    @BindView(R.id.imageView5) lateinit var imageView5: ImageView
    @BindView(R.id.imageView6) lateinit var imageView6: ImageView

    override fun getLayoutResId(): Int = R.layout.fragment_multitasking_level16

    override fun getLevelId(): Int = 216

    override fun showTitle() {
        animateAskText(R.string.waiting_for_level_answer)
    }

    /**
     * The presenter is built from the shared game services plus this level's generator; onClick
     * reads it, so it must exist before any tap arrives.
     */
    override fun injectDependencies() {
        presenter = SequenceLevelPresenter(gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                MultitaskingLevel16GeneratorImpl())
    }

    override fun onViewInflated() {
        // Only the three direction tiles get this fragment as click listener, so onClick only ever
        // sees them.
        direction1.setOnClickListener(this)
        direction2.setOnClickListener(this)
        direction3.setOnClickListener(this)
    }

    override fun onCreatedViewSuccessfully(canShowCardsImmediately: Boolean) {
        super.onCreatedViewSuccessfully(canShowCardsImmediately)
        // Nothing is prepared when cards cannot be shown yet; otherwise imageView1 to imageView3
        // are raised above their siblings and every arrow starts at arrow_right before the card
        // runnable is posted.
        if (canShowCardsImmediately) {
            imageView1.bringToFront()
            imageView2.bringToFront()
            imageView3.bringToFront()
            direction1.setImageResource(R.color.arrow_right)
            direction2.setImageResource(R.color.arrow_right)
            direction3.setImageResource(R.color.arrow_right)
            // inflatedView must be non-null here; posting makes the runnable run on a later pass
            // of the UI loop rather than inside this call.
            inflatedView!!
                    .post(ShowCardsRunnable(this, 7))

        }
    }

    override fun onClick(v: View) {
        // Taps are ignored unless the presenter reports the level playable.
        if (v is SquareImageView && presenter.isPlayable()) {
            val imageView = v as SquareImageView
            // Each tap advances the arrow one step: bottom_left to right, right to top_right,
            // top_right to bottom_right, and anything else, bottom_right included, to bottom_left.
            // E.g. a tile reading arrow_right becomes arrow_top_right.
            if (imageView.backgroundImage == R.color.arrow_bottom_left) {
                imageView.setImageResource(R.color.arrow_right)
            } else if (imageView.backgroundImage == R.color.arrow_right) {
                imageView.setImageResource(R.color.arrow_top_right)
            } else if (imageView.backgroundImage == R.color.arrow_top_right) {
                imageView.setImageResource(R.color.arrow_bottom_right)
            } else {
                imageView.setImageResource(R.color.arrow_bottom_left)
            }


            // The tile turns from -90° to 0° about its centre over 250 ms; the anticipate curve
            // first moves back past -90° before swinging forward.
            val rotateAnimation = RotateAnimation(-90f, 0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.interpolator = AnticipateInterpolator();
            rotateAnimation.duration = 250
            imageView.startAnimation(rotateAnimation)

            // Both presenter observers are re-run after every accepted tap.
            presenter.observeCoins()
            presenter.observeProfile()
        }
    }

    override fun onStartLevel() {
        super.onStartLevel()
        clearImages()
        cancelAnimations()
        animateAskTitle(StringResources.getString(R.string.waiting_for_level_answer))
        // Resetting last means any alpha that a cancelled fade left halfway is restored to 1.
        resetViewState()
    }

    override fun getTitleText(): String {
        return StringResources.getString(R.string.multitasking)
    }


    //--------------------------------------------------------------------------------------------//
    // Methods
    //--------------------------------------------------------------------------------------------//

    override fun clearImages() {
        // Resource id 0 leaves each card view without an image.
        imageView1.setImageResource(0)
        imageView2.setImageResource(0)
        imageView3.setImageResource(0)
        imageView4.setImageResource(0)
        imageView5.setImageResource(0)
        imageView6.setImageResource(0)
        resetViewState()
    }

    /**
     * Each reveal is posted as a FlyAnimationRunnable carrying the card's resource, its order
     * index, target box and per-card duration; the last argument is fixed at 0.
     */
    override fun scheduleReveal(nextIndex: Int, resId: Int, boxIndex: Int, millisPerCard: Long) {
        inflatedView!!
                .post(FlyAnimationRunnable(
                        this,
                        resId,
                        nextIndex,
                        boxIndex,
                        millisPerCard,
                        0))
    }

    override fun setBoxImage(column: Int, resId: Int) {
        // Columns 1 and 4 keep their current image
        when (column) {
            1 -> {
            }
            2 -> box2.setImageResource(resId)
            3 -> box3.setImageResource(resId)
            4 -> {
            }
            else -> {
                // Every column other than 1 to 4, such as 5, 0 or a negative value, lands on box5;
                // box1 and box4 are never changed here.
                box5.setImageResource(resId)
            }
        }
    }

    override fun pulseDirection(index: Int) {
        // The index follows getViewByIndex: 1 to 3 pulse a direction tile, 4 to 7 pulse box1 to
        // box4, anything else pulses box5.
        animateInfiniteBigPulse(getViewByIndex(index))
    }

    /**
     * Holds each fade started by fadeOutView until cancelAnimations stops and empties it; nothing
     * else removes entries.
     */
    private val fadeAnimators = ArrayList<ObjectAnimator>()

    override fun cancelAnimations() {
        // The listener and end action are detached before cancel so that stopping a property
        // animation does not reach them.
        imageView1.animate().withEndAction(null).setListener(null).cancel()
        imageView2.animate().withEndAction(null).setListener(null).cancel()
        imageView3.animate().withEndAction(null).setListener(null).cancel()
        imageView4.animate().withEndAction(null).setListener(null).cancel()
        imageView5.animate().withEndAction(null).setListener(null).cancel()
        imageView6.animate().withEndAction(null).setListener(null).cancel()

        // clearAnimation stops view-level Animation objects, which are separate from the property
        // animators cancelled above.
        imageView1.clearAnimation()
        imageView2.clearAnimation()
        imageView3.clearAnimation()
        imageView4.clearAnimation()
        imageView5.clearAnimation()
        imageView6.clearAnimation()
        // Stored fades are stopped and the list emptied, so later calls do not cancel stale
        // animators again.
        for (fadeAnimator in fadeAnimators) {
            fadeAnimator.cancel()
        }
        fadeAnimators.clear()
        resetViewState()
    }

    override fun fadeOutView(index: Int) {
        // Alpha falls from 1 to 0 over 300 ms, speeding up as it goes; the view stays VISIBLE,
        // only transparent, until resetViewState.
        val animator = ObjectAnimator.ofFloat(getImageViewByIndex(index), "alpha", 1f, 0f)
        animator.duration = 300
        animator.interpolator = AccelerateInterpolator()
        fadeAnimators.add(animator)
        animator.start()
    }

    fun resetViewState() {
        // Restores all six card views to opaque and visible, undoing fades and any hiding.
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

    fun getImageViewByIndex(index: Int): ImageView {
        // Indices wrap every six: 7 % 6 = 1 gives imageView2. A negative remainder such as -1
        // matches no branch and returns imageView6.
        when (index % 6) {
            0 -> return imageView1
            1 -> return imageView2
            2 -> return imageView3
            3 -> return imageView4
            4 -> return imageView5
            else -> {
                return imageView6
            }
        }
    }

    fun getViewByIndex(index: Int): SquareImageView {
        // 1 to 3 map to the direction tiles and 4 to 7 to box1 to box4; 0, 8 and every other value
        // fall back to box5.
        when (index) {
            1 -> return direction1
            2 -> return direction2
            3 -> return direction3
            4 -> return box1
            5 -> return box2
            6 -> return box3
            7 -> return box4
            else -> {
                return box5
            }
        }
    }

    fun resourceToIndex(resId: Int): Int {
        // Follows the tap cycle's palette: right gives 0, top_right 1, bottom_right 2, while
        // bottom_left and any unknown id give 3.
        when (resId) {
            R.color.arrow_right -> return 0
            R.color.arrow_top_right -> return 1
            R.color.arrow_bottom_right -> return 2
        }
        return 3
    }

}
