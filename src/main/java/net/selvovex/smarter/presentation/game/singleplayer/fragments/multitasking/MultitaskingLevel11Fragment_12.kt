/*
 * Shows a four-card memory round in which the presenter, built in injectDependencies, drives the
 * screen through the MemorySequenceView callbacks, and taps go back to it via onClick. Images are
 * placed either directly or with a fly-in: the view is hidden, then a posted ViewSlideTask brings
 * it in. When a card is chosen, the other three fade out and the chosen image slides to sit above
 * the first card. Running animations are stopped by detaching end actions and listeners before
 * cancelling, so no stale callback fires after teardown.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import androidx.cardview.widget.CardView
import butterknife.BindView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel12GeneratorImpl as GridPreviewDurationProvider
import multitasking.ViewSlideTask
import multitasking.VisibilityAnimatorListener
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.game.levels3.MemorySequencePresenter
import app.game.levels3.MemorySequenceView
import app.ui.util.StringResources

class MultitaskingLevel11Fragment_12 : BaseLevelFragment<MemorySequencePresenter>(), MemorySequenceView, View.OnClickListener {

    @BindView(2131296608) lateinit var cardView1: CardView
    @BindView(2131296609) lateinit var cardView2: CardView
    @BindView(2131296610) lateinit var cardView3: CardView
    @BindView(2131296611) lateinit var cardView4: CardView

    @BindView(2131296838) lateinit var imageView1: SquareImageView
    @BindView(2131296839) lateinit var imageView2: SquareImageView
    @BindView(2131296840) lateinit var imageView3: SquareImageView
    @BindView(2131296841) lateinit var imageView4: SquareImageView

    @BindView(2131296872) lateinit var layout1: View
    @BindView(2131296873) lateinit var layout2: View
    @BindView(2131296874) lateinit var layout3: View
    @BindView(2131296875) lateinit var layout4: View

    @BindView(2131297288) lateinit var textView1: TextView
    @BindView(2131297289) lateinit var textView2: TextView
    @BindView(2131297290) lateinit var textView3: TextView
    @BindView(2131297291) lateinit var textView4: TextView

    override fun getLayoutResId(): Int {
        return 2131493110
    }

    override fun getLevelId(): Int {
        return 211
    }

    override fun getTitle(): String {
        return StringResources.getString(2131821789)
    }

    /**
     * Positions 1 to 3 pick their own slot and any other value falls to slot 4, so 0 or 5 both
     * animate imageView4.
     */
    override fun showImageAnimated(position: Int, drawableId: Int, startDelay: Long, duration: Long) {
        when (position) {
            1 -> {
                imageView1.setImageResource(drawableId)
                prepareFlyIn(imageView1, startDelay, duration)
            }
            2 -> {
                imageView2.setImageResource(drawableId)
                prepareFlyIn(imageView2, startDelay, duration)
            }
            3 -> {
                imageView3.setImageResource(drawableId)
                prepareFlyIn(imageView3, startDelay, duration)
            }
            else -> {
                imageView4.setImageResource(drawableId)
                prepareFlyIn(imageView4, startDelay, duration)
            }
        }
    }

    /**
     * Uses the same position mapping as showImageAnimated: any value other than 1, 2 or 3 lands on
     * slot 4.
     */
    override fun setImageForPosition(position: Int, drawableId: Int) {
        when (position) {
            1 -> imageView1.setImageResource(drawableId)
            2 -> imageView2.setImageResource(drawableId)
            3 -> imageView3.setImageResource(drawableId)
            else -> imageView4.setImageResource(drawableId)
        }
    }

    override fun setTextForPosition(position: Int, text: String) {
        when (position) {
            1 -> textView1.text = text
            2 -> textView2.text = text
            3 -> textView3.text = text
            else -> textView4.text = text
        }
    }

    /**
     * The chosen image stays visible while the three others fade through fadeOutImage. The when
     * expression returns the chosen view so that it can be moved afterwards.
     */
    override fun showSelectedCard(position: Int) {
        val itemView = when (position) {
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

        // The target y puts the image's bottom edge one bottom margin above cardView1. For
        // example, a cardView1.y of 800, a height of 200 and a bottomMargin of 16 give 800 - 200 -
        // 16 = 584. The cast throws if cardView1's layout params are not MarginLayoutParams.
        // Clearing the listener keeps callbacks from an earlier animation off this move.
        itemView.animate().setStartDelay(0).setDuration(500).setListener(null).y(cardView1.y - itemView.height - (cardView1.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
    }

    override fun showHint() {
        animateAskTitle(StringResources.getString(2131821238))
    }

    /**
     * Every presenter call in this class, including those from onClick, relies on this assignment
     * having run.
     */
    override fun injectDependencies() {
        presenter = (MemorySequencePresenter(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, GridPreviewDurationProvider()))
    }

    override fun onViewInflated() {
        imageView1.setOnClickListener(this)
        imageView2.setOnClickListener(this)
        imageView3.setOnClickListener(this)
        imageView4.setOnClickListener(this)
    }

    /**
     * Taps on views with any other id are ignored.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.imageView1) {
            presenter.showNextItem(1)
        } else if (v.id == R.id.imageView2) {
            presenter.showNextItem(2)
        } else if (v.id == R.id.imageView3) {
            presenter.showNextItem(3)
        } else if (v.id == R.id.imageView4) {
            presenter.showNextItem(4)
        }
    }

    /**
     * Both clearAnimations and this class's cancelAnimations run after the base teardown, so the
     * image views are stopped when the activity goes away.
     */
    override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        clearAnimations()
        cancelAnimations()
    }

    /**
     * The end action and listener are removed before cancel, so cancelling does not trigger them.
     * clearAnimation then also stops any view Animation that is not run by the property animator.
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

    /**
     * The view's own property animation is stopped first, so the alpha fade does not run alongside
     * a pending fly-in. Then a 200 ms ObjectAnimator takes alpha from 1 to 0, speeding up toward
     * the end, and hands the view and 0 to VisibilityAnimatorListener.
     */
    fun fadeOutImage(view: SquareImageView) {
        view.animate().withEndAction(null).setListener(null).cancel()
        view.clearAnimation()

        val anim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        anim.addListener(VisibilityAnimatorListener(view, 0))
        anim.duration = 200
        anim.interpolator = AccelerateInterpolator()
        anim.start()
    }

    /**
     * Hiding the view first keeps the new image from showing at its resting place before the
     * posted task runs. post defers the ViewSlideTask to the UI thread's message queue instead of
     * running it inside this call.
     */
    fun prepareFlyIn(view: SquareImageView, startDelay: Long, duration: Long) {
        view.visibility = View.INVISIBLE
        view.post(ViewSlideTask(view, this, startDelay, duration, 0))
    }
}
