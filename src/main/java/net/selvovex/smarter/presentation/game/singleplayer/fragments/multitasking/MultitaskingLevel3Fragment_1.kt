/*
 * Runs a four-slot picture level. The presenter fills the slots through setImageForPosition,
 * setTextForPosition and showImageAnimated, and each tap on one of the four images becomes a
 * 1-based position passed to presenter.showNextItem. When the presenter calls showSelectedCard,
 * the other three images fade out while the chosen one slides up above the first card. Positions
 * run 1 to 4 throughout, and every slot method sends any other value to the fourth slot. Running
 * image animations are cancelled when a new fade starts and when the activity is destroyed.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.game.levels3.MemorySequencePresenter
import app.game.levels3.MemorySequenceView
import app.ui.util.StringResources
import butterknife.BindView
import multitasking.CardAnimationRunnable
import multitasking.VisibilityAnimatorListener
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class MultitaskingLevel3Fragment_1 : BaseLevelFragment<MemorySequencePresenter>(), MemorySequenceView, View.OnClickListener {

    companion object {
        val defaultIndex = 0
    }

    override fun getLayoutResId(): Int = R.layout.multitasking_level3_layout_1

    @BindView(2131296872) internal lateinit var layout1: View
    @BindView(2131296873) internal lateinit var layout2: View
    @BindView(2131296874) internal lateinit var layout3: View
    @BindView(2131296875) internal lateinit var layout4: View
    @BindView(2131296608) internal lateinit var cardView1: CardView
    @BindView(2131296609) internal lateinit var cardView2: CardView
    @BindView(2131296610) internal lateinit var cardView3: CardView
    @BindView(2131296611) internal lateinit var cardView4: CardView
    @BindView(2131296838) internal lateinit var imageView1: SquareImageView
    @BindView(2131296839) internal lateinit var imageView2: SquareImageView
    @BindView(2131296840) internal lateinit var imageView3: SquareImageView
    @BindView(2131296841) internal lateinit var imageView4: SquareImageView
    @BindView(2131297288) internal lateinit var textView1: TextView
    @BindView(2131297289) internal lateinit var textView2: TextView
    @BindView(2131297290) internal lateinit var textView3: TextView
    @BindView(2131297291) internal lateinit var textView4: TextView


    override fun getLevelId(): Int = 203

    override fun getTitle(): String = StringResources.getString(R.string.level_3_titlex)

    /**
     * The hint is the level's instruction string, shown through the base class's ask-title
     * animation.
     */
    override fun showHint() {
        val instructions = StringResources.getString(R.string.instructions_level_3)
        animateAskTitle(instructions)
    }

    /**
     * Builds the presenter from the base fragment's shared services plus a round generator. It
     * must run before any presenter call here, since onClick uses presenter without a check.
     */
    override fun injectDependencies() {
        presenter = MemorySequencePresenter(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, MultitaskingLevel1GeneratorImpl())
    }

    /**
     * All four images share this fragment as their click listener, and onClick tells them apart by
     * view id.
     */
    override fun onViewInflated() {
        imageView1.setOnClickListener(this)
        imageView2.setOnClickListener(this)
        imageView3.setOnClickListener(this)
        imageView4.setOnClickListener(this)
    }

    /**
     * Runs after base teardown. It clears view animations and then cancels the image animators
     * with their callbacks detached, so no leftover listener acts on views of a finished screen.
     */
    override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        clearAnimations()
        cancelAnimations()
    }

    /**
     * Positions are 1-based: index 1 goes to imageView1, and any value other than 1, 2 or 3 (0 or
     * 5 as well as 4) falls through to imageView4.
     */
    override fun setImageForPosition(index: Int, resId: Int) {
        when (index) {
            1 -> imageView1.setImageResource(resId)
            2 -> imageView2.setImageResource(resId)
            3 -> imageView3.setImageResource(resId)
            else -> imageView4.setImageResource(resId)
        }
    }

    /**
     * Sets the image at once but leaves its reveal to showImageWithDelay with the given duration
     * and start time. The slot mapping is the same as in setImageForPosition.
     */
    override fun showImageAnimated(index: Int, resId: Int, duration: Long, startTime: Long) {
        when (index) {
            1 -> {
                imageView1.setImageResource(resId)
                showImageWithDelay(imageView1, duration, startTime)
            }
            2 -> {
                imageView2.setImageResource(resId)
                showImageWithDelay(imageView2, duration, startTime)
            }
            3 -> {
                imageView3.setImageResource(resId)
                showImageWithDelay(imageView3, duration, startTime)
            }
            else -> {
                imageView4.setImageResource(resId)
                showImageWithDelay(imageView4, duration, startTime)
            }
        }
    }

    fun showImageWithDelay(view: SquareImageView, duration: Long, startTime: Long) {
        // The image is hidden first so the new picture is not seen before the posted runnable
        // runs. post defers that runnable to the view's message queue instead of running it inside
        // this call.
        view.visibility = View.INVISIBLE
        val animationRunnable = CardAnimationRunnable(view, this, duration, startTime, 0)
        view.post(animationRunnable)
    }

    /**
     * Uses the same 1-based mapping as the image slots, so any other index writes textView4.
     */
    override fun setTextForPosition(index: Int, text: String) {
        when (index) {
            1 -> {
                textView1.text = text
            }
            2 -> {
                textView2.text = text
            }
            3 -> {
                textView3.text = text
            }
            else -> {
                textView4.text = text
            }
        }
    }


    /**
     * Maps the tapped image back to its 1-based slot. A view whose id matches none of the four is
     * ignored.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.imageView1) {
            presenter.showNextItem(1)
        } else if (view.id == R.id.imageView2) {
            presenter.showNextItem(2)
        } else if (view.id == R.id.imageView3) {
            presenter.showNextItem(3)
        } else if (view.id == R.id.imageView4) {
            presenter.showNextItem(4)
        }
    }

    /**
     * Stops any property animation on the view, with its listener and end action dropped, before
     * fading. This keeps an earlier slide or fade from finishing on top of this one.
     */
    fun fadeOutImage(view: SquareImageView) {
        view.animate().withEndAction(null).setListener(null).cancel()
        view.clearAnimation()

        // Alpha is forced to start at 1, so a half-faded view jumps back to opaque and then fades
        // out over 200 ms, speeding up toward the end.
        val animator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f)
        animator.addListener(VisibilityAnimatorListener(view, 1))
        animator.duration = 200
        animator.interpolator = AccelerateInterpolator()
        animator.start()
    }

    /**
     * Picks the chosen slot's image and fades the other three. Any index outside 1 to 3 picks
     * imageView4.
     */
    override fun showSelectedCard(index: Int) {
        val animatedView = when (index) {
            1 -> {
                fadeOutImage(imageView2)
                fadeOutImage(imageView3)
                fadeOutImage(imageView4)
                imageView1
            }
            2 -> {
                fadeOutImage(imageView1)
                fadeOutImage(imageView3)
                fadeOutImage(imageView4)
                imageView2
            }
            3 -> {
                fadeOutImage(imageView1)
                fadeOutImage(imageView2)
                fadeOutImage(imageView4)
                imageView3
            }
            else -> {
                fadeOutImage(imageView1)
                fadeOutImage(imageView2)
                fadeOutImage(imageView3)
                imageView4
            }
        }

        // Start delay and listener are reset because a view's property animator keeps them from
        // earlier use. Whatever slot was chosen, the target y puts the image's bottom edge one
        // cardView1 bottom margin above the top of cardView1. With cardView1.y 800, image height
        // 200 and margin 20, y becomes 580 and the bottom sits at 780. cardView1's layout params
        // must be MarginLayoutParams or the cast throws.
        animatedView.animate().setStartDelay(0).setDuration(500).setListener(null)
                .y(cardView1.y - animatedView.height - (cardView1.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
    }

    /**
     * Detaches the listener and end action before cancelling each image's property animator. It
     * then clears any view Animation, which cancelling the property animator does not touch.
     */
    override fun cancelAnimations() {
        imageView1.animate().withEndAction(null).setListener(null).cancel()
        imageView2.animate().withEndAction(null).setListener(null).cancel()
        imageView3.animate().withEndAction(null).setListener(null).cancel()
        imageView4.animate().withEndAction(null).setListener(null).cancel()

        imageView1.clearAnimation()
        imageView2.clearAnimation()
        imageView3.clearAnimation()
        imageView4.clearAnimation()
    }
}
