/*
 * Runs one multitasking level in which four images drop down their columns, and passes taps and
 * drop endings to a presenter. The presenter drives the screen through setImage, setText,
 * startAnimation, animateWrong and clearCurrentAnimations, naming a slot by position 1 to 4. Each
 * drop first snaps its image to the top, then moves it linearly to the bottom of its column. When
 * a drop ends, the view reports the position and the image's backgroundImage back to the
 * presenter. Tapping an image sends its position, and a wrong answer lifts the chosen image while
 * the other three fade out.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.cardview.widget.CardView

import butterknife.BindView

import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel1Presenter
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel1PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel1View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RStringUtils

class MultitaskingLevel1Fragment : BaseLevelFragment<MultitaskingLevel1Presenter>(), View.OnClickListener, MultitaskingLevel1View {

    @BindView(R.id.cardView1) lateinit var cardView1: CardView
    @BindView(R.id.cardView2) lateinit var cardView2: CardView
    @BindView(R.id.cardView3) lateinit var cardView3: CardView
    @BindView(R.id.cardView4) lateinit var cardView4: CardView

    @BindView(R.id.imageView1) lateinit var imageView1: SquareImageView
    @BindView(R.id.imageView2) lateinit var imageView2: SquareImageView
    @BindView(R.id.imageView3) lateinit var imageView3: SquareImageView
    @BindView(R.id.imageView4) lateinit var imageView4: SquareImageView

    @BindView(R.id.textView1) lateinit var textView1: TextView
    @BindView(R.id.textView2) lateinit var textView2: TextView
    @BindView(R.id.textView3) lateinit var textView3: TextView
    @BindView(R.id.textView4) lateinit var textView4: TextView

    /**
     * Only layout1's height is read, in animateImageView, and it sets the drop target for all four
     * images.
     */
    @BindView(R.id.layout1) lateinit var layout1: View
    @BindView(R.id.layout2) lateinit var layout2: View
    @BindView(R.id.layout3) lateinit var layout3: View
    @BindView(R.id.layout4) lateinit var layout4: View

    override fun getLevelId(): Int
        = LEVEL_CODE

    override fun getLayoutResId(): Int
        = R.layout.fragment_level_multitasking_1

    /**
     * Registers the fragment as the click listener for all four images, so onClick sees every tap.
     */
    override fun onViewInflated() {
        imageView1.setOnClickListener(this)
        imageView2.setOnClickListener(this)
        imageView3.setOnClickListener(this)
        imageView4.setOnClickListener(this)
    }

    override fun injectDependencies() {
        // The presenter exists only after this runs, and it receives a new
        // MultitaskingLevel1GeneratorImpl each time.
        presenter = MultitaskingLevel1PresenterImpl(
                levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
                leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository,
                MultitaskingLevel1GeneratorImpl())
    }

    /**
     * A null view throws at the !!, and a view with any other id is ignored.
     */
    override fun onClick(view: View?) {
        if (view!!.id == R.id.imageView1) {
            presenter.onImageClicked(1)
        } else if (view.id == R.id.imageView2) {
            presenter.onImageClicked(2)
        } else if (view.id == R.id.imageView3) {
            presenter.onImageClicked(3)
        } else if (view.id == R.id.imageView4) {
            presenter.onImageClicked(4)
        }
    }

    /**
     * Any position other than 1, 2 or 3, such as 0 or 5, falls to the else branch and updates slot
     * 4. setText follows the same rule.
     */
    override fun setImage(position: Int, resId: Int) {
        if (position == 1) {
            imageView1.setImageResource(resId)
        } else if (position == 2) {
            imageView2.setImageResource(resId)
        } else if (position == 3) {
            imageView3.setImageResource(resId)
        } else {
            imageView4.setImageResource(resId)
        }
    }

    override fun setText(position: Int, text: String) {
        if (position == 1) {
            textView1.text = text
        } else if (position == 2) {
            textView2.text = text
        } else if (position == 3) {
            textView3.text = text
        } else {
            textView4.text = text
        }
    }

    /**
     * The image is set before the drop, so it already shows the right picture when it becomes
     * visible at the start of the animation.
     */
    override fun startAnimation(position: Int, resId: Int, delay: Long, duration: Long) {
        if (position == 1) {
            imageView1.setImageResource(resId)
            animateImageView(imageView1, delay, duration)
        } else if (position == 2) {
            imageView2.setImageResource(resId)
            animateImageView(imageView2, delay, duration)
        } else if (position == 3) {
            imageView3.setImageResource(resId)
            animateImageView(imageView3, delay, duration)
        } else {
            imageView4.setImageResource(resId)
            animateImageView(imageView4, delay, duration)
        }
    }

    private fun animateImageView(imageView: SquareImageView, delay: Long, duration: Long) {
        // The image is hidden while it is snapped back to the top, so the jump is never seen.
        imageView.visibility = View.INVISIBLE
        // Posting waits until layout has run, so y and height are real values.
        imageView.post {
            RLogger.v("imageView: y: " + imageView.y)
            // A zero-length move to y = 0 resets any position left by an earlier drop. Clearing
            // the listener stops an old drop's end handler from firing.
            imageView.animate().setDuration(0).setListener(null).y(0F).withEndAction {
                RLogger.v("imageView: 2y: " + imageView.y)
                // Posting again lets the reset position take effect before the drop is set up.
                imageView.post {
                    // The drop target is layout1.height - imageView.height - bottomMargin. For
                    // example, 1000 - 200 - 16 = 784.
                    imageView.animate()
                            .y(
                                    (layout1.height - imageView.height
                                            - (cardView1.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin).toFloat()
                            )
                            .setInterpolator(LinearInterpolator()).setStartDelay(delay)
                            .withEndAction(null)
                            .setDuration(duration)
                            .setListener(object : AnimatorListenerAdapter() {
                                // The image appears only after the start delay has passed.
                                override fun onAnimationStart(animation: Animator) {
                                    imageView.visibility = View.VISIBLE
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    // Maps the view back to its slot number, and any view that
                                    // does not match defaults to 1.
                                    val position =
                                            if (imageView == imageView2) {
                                                2
                                            } else if (imageView == imageView3) {
                                                3
                                            } else if (imageView == imageView4) {
                                                4
                                            } else {
                                                1
                                            }

                                    // Posting defers the presenter call until the animator's
                                    // callback has returned.
                                    imageView.post { presenter.onAnimationEnded(position, imageView.backgroundImage) }
                                }
                            }).start()
                }
            }.start()
        }
    }

    /**
     * The chosen image rises while the other three fade out, using the same target in each branch.
     */
    override fun animateWrong(position: Int) {
        val imageView: View

        if (position == 1) {
            imageView = imageView1
            animateFadeOut(imageView2)
            animateFadeOut(imageView3)
            animateFadeOut(imageView4)
        } else if (position == 2) {
            imageView = imageView2
            animateFadeOut(imageView1)
            animateFadeOut(imageView3)
            animateFadeOut(imageView4)
        } else if (position == 3) {
            imageView = imageView3
            animateFadeOut(imageView1)
            animateFadeOut(imageView2)
            animateFadeOut(imageView4)
        } else {
            imageView = imageView4
            animateFadeOut(imageView1)
            animateFadeOut(imageView2)
            animateFadeOut(imageView3)
        }

        // A view's ViewPropertyAnimator keeps its start delay and listener from the drop.
        // Resetting them to 0 and null stops this lift from waiting, and stops it from reporting a
        // drop ending. The target is cardView1.y - height - bottomMargin. For example, 800 - 200 -
        // 16 = 584.
        imageView.animate().setStartDelay(0).setDuration(500).setListener(null)
                .y(
                        (cardView1.y - imageView.height
                                - (cardView1.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
                )
    }

    /**
     * Stops any running drop before fading. The listeners are removed first so the cancel does not
     * report a drop ending to the presenter.
     */
    fun animateFadeOut(view: View) {
        view.animate().withEndAction(null).setListener(null).cancel()
        view.clearAnimation()
        val animator = ObjectAnimator.ofFloat(view, "alpha", 1F, 0F)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // After the 200 ms fade, the view is hidden and its alpha is set back to 1, so it
                // appears at full opacity the next time it is shown.
                view.visibility = View.INVISIBLE
                view.alpha = 1F
            }
        })
        animator.duration = 200
        animator.interpolator = AccelerateInterpolator()
        animator.start()
    }

    /**
     * Cancelling a ViewPropertyAnimator still calls onAnimationEnd on its listener. Removing the
     * listeners first keeps cancelled drops from reaching presenter.onAnimationEnded.
     */
    override fun clearCurrentAnimations() {
        imageView1.animate().withEndAction(null).setListener(null).cancel()
        imageView2.animate().withEndAction(null).setListener(null).cancel()
        imageView3.animate().withEndAction(null).setListener(null).cancel()
        imageView4.animate().withEndAction(null).setListener(null).cancel()

        imageView1.clearAnimation()
        imageView2.clearAnimation()
        imageView3.clearAnimation()
        imageView4.clearAnimation()
    }

    override fun setAskTitle() {
        val title = RStringUtils.getString(R.string.mt1_ask)
        setAskTitle(title)
    }

    override fun getFailedText(): String
        = RStringUtils.getString(R.string.failed_wrong_box_text)

    /**
     * Runs the base teardown and clearAnimations first, then cancels this level's own image
     * animations.
     */
    public override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        clearAnimations()
        clearCurrentAnimations()
    }

    companion object {

        private const val LEVEL_CODE = 201
    }

}
