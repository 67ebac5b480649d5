/*
 * Runs level 201. Three direction tiles cycle through four arrow colors on tap, while a
 * MultitaskingBoxesPresenter over MultitaskingLevel1GeneratorImpl runs the level. When the view is
 * ready, the arrows reset to arrow_right and a ShowCardsRunnable is posted. onStartLevel resets
 * through the base class, then blanks the six card views, stops their animations and makes them
 * opaque and visible again. getViewByIndex, getImageViewByIndex and resourceToIndex translate
 * numeric indices and arrow colors to views and back.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnticipateInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import net.selvovex.presenters.game.base.BaseLevelView
import app.game.levels3.MultitaskingBoxesPresenter
import app.memory.levels.ShowCardsRunnable
import app.ui.util.StringResources
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class MultitaskingLevel1Fragment_3 : BaseLevelFragment<MultitaskingBoxesPresenter>(), View.OnClickListener {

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

    @BindView(R.id.firstView) lateinit var firstView: ImageView
    @BindView(R.id.imageView1) lateinit var imageView1: ImageView
    @BindView(R.id.imageView2) lateinit var imageView2: ImageView
    @BindView(R.id.imageView3) lateinit var imageView3: ImageView
    @BindView(R.id.imageView4) lateinit var imageView4: ImageView
    @BindView(R.id.imageView5) lateinit var imageView5: ImageView
    @BindView(R.id.imageView6) lateinit var imageView6: ImageView

    override fun getLayoutResId(): Int = R.layout.fragment_multitasking_level1

    override fun getLevelId(): Int = 201

    /**
     * Shows the waiting-for-answer text through animateAskText.
     */
    fun showTitle() {
        animateAskText(R.string.waiting_for_level_answer)
    }

    override fun injectDependencies() {
        presenter = MultitaskingBoxesPresenter(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                MultitaskingLevel1GeneratorImpl())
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
        // When cards can be shown, imageView1 to imageView3 are raised above their siblings and
        // every arrow starts at arrow_right before the card runnable is posted; otherwise nothing
        // is prepared.
        if (canShowCardsImmediately) {
            imageView1.bringToFront()
            imageView2.bringToFront()
            imageView3.bringToFront()
            direction1.setImageResource(R.color.arrow_right)
            direction2.setImageResource(R.color.arrow_right)
            direction3.setImageResource(R.color.arrow_right)
            // inflatedView must be non-null here; the runnable runs on a later UI pass, not inside
            // this call.
            inflatedView!!
                    .post(ShowCardsRunnable(this, 9))

        }
    }

    override fun onClick(v: View) {
        // Taps are ignored unless the presenter reports the level playable.
        if (v is SquareImageView && presenter.isPlayable()) {
            val imageView = v as SquareImageView
            // Each tap advances one step: bottom_left to right, right to top_right, top_right to
            // bottom_right, anything else to bottom_left. E.g. arrow_top_right becomes
            // arrow_bottom_right.
            if (imageView.backgroundImage == R.color.arrow_bottom_left) {
                imageView.setImageResource(R.color.arrow_right)
            } else if (imageView.backgroundImage == R.color.arrow_right) {
                imageView.setImageResource(R.color.arrow_top_right)
            } else if (imageView.backgroundImage == R.color.arrow_top_right) {
                imageView.setImageResource(R.color.arrow_bottom_right)
            } else {
                imageView.setImageResource(R.color.arrow_bottom_left)
            }


            // The tile turns from -90° to 0° about its centre over 250 ms, first moving back past
            // -90° because of the anticipate curve.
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

    fun onStartLevel() {
        // The base class's onLevelReset runs before this level's views are cleared.
        super.onLevelReset()
        clearImages()
        cancelAnimations()
        animateAskTitle(StringResources.getString(R.string.waiting_for_level_answer))
        // Resetting last restores alpha that a cancelled animation left partway.
        resetViewState()
    }

    override fun getLevelTitle(): String {
        return StringResources.getString(R.string.multitasking)
    }



    //--------------------------------------------------------------------------------------------//
    // Methods
    //--------------------------------------------------------------------------------------------//

    fun clearImages() {
        // Resource id 0 leaves each card view without an image.
        imageView1.setImageResource(0)
        imageView2.setImageResource(0)
        imageView3.setImageResource(0)
        imageView4.setImageResource(0)
        imageView5.setImageResource(0)
        imageView6.setImageResource(0)
        resetViewState()
    }


    fun cancelAnimations() {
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
        // Resetting after the cancels undoes any alpha or visibility a stopped animation left
        // behind.
        resetViewState()
    }

    fun resetViewState() {
        // Restores all six card views to opaque and visible.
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
        // Indices wrap every six: 8 % 6 = 2 gives imageView3. A negative remainder such as -2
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
        // 1 to 3 map to the direction tiles, 4 to box1 and 5 to box2; 0, 6 and every other value
        // fall back to box3.
        when (index) {
            1 -> return direction1
            2 -> return direction2
            3 -> return direction3
            4 -> return box1
            5 -> return box2
            else -> {
                return box3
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
