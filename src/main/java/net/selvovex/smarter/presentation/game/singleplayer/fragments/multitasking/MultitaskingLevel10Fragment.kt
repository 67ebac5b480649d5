/*
 * Runs a level with four square images around a centre text view. Taps on a square go through
 * onClick, which compares the tapped image with the second value of the presenter's pair for the
 * current level. A mismatch is reported as a wrong answer. A match marks the presenter finished
 * and slides the centre view onto the matching square, ending with a Level10ActionTask that gets
 * the square's index. onViewInflated attaches the click listener to the four squares and a
 * LayoutListener to the centre view.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import animation.LayoutListener
import multitasking.Level10ActionTask
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel10GeneratorImpl as WordDataSource
import android.view.View
import android.widget.TextView
import app.game.levels3.MultitaskingLevel10Presenter
import app.ui.util.StringResources
import app.ui.animation.AnimatorUtils
import throttle.ClickThrottle
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class MultitaskingLevel10Fragment: BaseLevelFragment<MultitaskingLevel10Presenter>(),
        View.OnClickListener {

    @BindView(R.id.topImageView)
    lateinit var top_imageView: SquareImageView

    @BindView(R.id.rightImageView)
    lateinit var right_imageView: SquareImageView

    @BindView(R.id.bottomImageView)
    lateinit var bottom_imageView: SquareImageView

    @BindView(R.id.leftImageView)
    lateinit var left_imageView: SquareImageView

    @BindView(R.id.centerImageView)
    lateinit var center_imageView: TextView

    /**
     * Milliseconds the centre view takes to slide onto the chosen square.
     */
    private val animationDuration = 700L
    var offsetY: Float = 0f
    var offsetX: Float = 0f

    override fun getLayoutResId() = R.layout.multitasking10


    override fun getLevelId() = 210

    override fun getLevelTitle() = StringResources.getString(R.string.memory_name_related_creative_thinking)


    override fun resetInflatedView() {
        super.resetInflatedView()
        // The centre view is hidden again whenever the base resets the inflated view.
        center_imageView.visibility = View.INVISIBLE
    }

    override fun injectDependencies() {
        presenter = (MultitaskingLevel10Presenter(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                WordDataSource(),
                timeSource,
                progressTracker,
                adManager
        ))
    }

    override fun onClick(view: View?) {
        // Only the four squares are accepted. The guards run in this order, so the throttle is
        // consulted only when the presenter is playable, and before the finished check.
        if(view !is SquareImageView) return
        val clickedImageResId = view.getBackgroundImage()
        if(!presenter.isPlayable()) return
        if(!ClickThrottle.isAllowed(200L)) return
        // isFinished is set on a correct answer below, so any tap after that, including during the
        // slide, stops here.
        if(presenter.isFinished) return
        // The click feedback plays on every accepted tap, whether the answer is right or wrong.
        presenter.observeCoins()
        presenter.observeProfile()
        // level is read as 1-based: level 1 reads pairs[0]. pairs must be non-null and level at
        // least 1, otherwise this throws.
        val seletedPairImageId = presenter.pairs!![presenter.level-1].second
        // A null expected image counts as wrong, as does any image other than the expected one.
        if (seletedPairImageId == null || clickedImageResId != seletedPairImageId) {
            presenter.onWrongAnswer()
        } else {
            // Set before the animation starts, so the 700 ms slide cannot be started twice.
            presenter.isFinished = true

            // Casts the presenter's view back to this fragment type, which throws if it is
            // anything else; this local shadows the tapped view.
            val view = presenter.view as MultitaskingLevel10Fragment
            val topImageResId = view.top_imageView.getBackgroundImage()
            // Squares are checked top, right, bottom, left, and the first match wins. The index
            // 0-3 passed to Level10ActionTask follows that order, and if no square matches,
            // nothing is animated.
            if (topImageResId == clickedImageResId) {
                // x and y move the centre view's top-left corner onto the square's top-left
                // corner.
                AnimatorUtils.configure(view.center_imageView.animate()
                        .x(view.top_imageView.x)
                        .y(view.top_imageView.y)
                        .setDuration(view.animationDuration))
                        .withEndAction(Level10ActionTask(view, 0))
                        .start()
            } else if (view.right_imageView.getBackgroundImage() == clickedImageResId) {
                AnimatorUtils.configure(view.center_imageView.animate()
                        .x(view.right_imageView.x)
                        .y(view.right_imageView.y)
                        .setDuration(view.animationDuration))
                        .withEndAction(Level10ActionTask(view, 1))
                        .start()
            } else if (view.bottom_imageView.getBackgroundImage() == clickedImageResId) {
                AnimatorUtils.configure(view.center_imageView.animate()
                        .x(view.bottom_imageView.x)
                        .y(view.bottom_imageView.y)
                        .setDuration(view.animationDuration))
                        .withEndAction(Level10ActionTask(view, 2))
                        .start()
            } else if (view.left_imageView.getBackgroundImage() == clickedImageResId) {
                AnimatorUtils.configure(view.center_imageView.animate()
                        .x(view.left_imageView.x)
                        .y(view.left_imageView.y)
                        .setDuration(view.animationDuration))
                        .withEndAction(Level10ActionTask(view, 3))
                        .start()
            }
        }

    }

    override fun onViewInflated() {
        top_imageView.setOnClickListener(this)
        right_imageView.setOnClickListener(this)
        bottom_imageView.setOnClickListener(this)
        left_imageView.setOnClickListener(this)
        animateAskText(R.string.game_tap_the_correct_answer)
        center_imageView.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this, 11))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
