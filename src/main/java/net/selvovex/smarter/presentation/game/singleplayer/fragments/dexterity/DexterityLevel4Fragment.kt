/*
 * A ball-juggling level in which each touch-down on the ball flings it up and sideways within
 * bound_frameLayout, and dropBall makes it fall. Two LayoutReadyListener instances watch layout,
 * with 0 for the frame and 1 for the ball. Level4AnimatorListener instances with modes 1 to 3
 * receive the end of each animation. Both reach the views through the getters at the end. onTouch
 * computes a target, clamps it to the frame's side edges and to boundHeight, tells the presenter
 * about the tap, and then runs a 200 ms move.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.ui.animation.AnimatorUtils
import butterknife.BindView
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel4Presenter
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel4PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel4View
import app.dexterity.LayoutReadyListener
import app.dexterity.Level4AnimatorListener
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.ui.util.FontUtils
import app.ui.util.RandomUtils
import app.ui.util.StringResources

class DexterityLevel4Fragment : BaseLevelFragment<DexterityLevel4Presenter>(), DexterityLevel4View,
    View.OnTouchListener {

    @BindView(R.id.ball_imageView)
    lateinit var ball_imageView: AppCompatImageView

    @BindView(R.id.bound_frameLayout)
    lateinit var bound_frameLayout: FrameLayout

    /**
     * The lower limit for the fling target, and the base for the drop target in dropBall.
     */
    @JvmField
    internal var boundHeight: Int = 0
    @JvmField
    internal var initialOffset: Int = 0
    /**
     * The translation target from the latest tap; onTouch recomputes it on each touch-down.
     */
    var targetX: Double = 0.toDouble()
    var targetY: Double = 0.toDouble()


    override fun onCreatedViewSuccessfully(success: Boolean) {
        super.onCreatedViewSuccessfully(success)
        bound_frameLayout.viewTreeObserver.addOnGlobalLayoutListener(LayoutReadyListener(this, 0))
        ball_imageView.viewTreeObserver.addOnGlobalLayoutListener(LayoutReadyListener(this, 1))
        ball_imageView.setOnTouchListener(this)
    }

    override fun animateAskText(target: Int) {
        // The description is filled with the fixed text "10".
        var text = StringResources.getFormattedString(R.string.dexterity_level_4_description, 10.toString())
        animateAskTitle(text)
    }

    override fun getLevelTitle() = StringResources.getString(R.string.dexterity_title)

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (event!!.action == MotionEvent.ACTION_DOWN) {
            view?.isPressed = true
            // The listener is removed before cancel, so cancelling the running animation does not
            // deliver its end callback to the old listener.
            ball_imageView.animate().setListener(null).cancel()

            //Get ball center location
            val center_x = ball_imageView.x + ball_imageView.width / 2
            val center_y = ball_imageView.y + ball_imageView.height / 2

            //Calculate vector from center to touch point
            val vx = ball_imageView.x + event.x - center_x
            // These work out to the touch point's offset from the ball's centre (width/2 uses
            // integer division).
            val vy = ball_imageView.y + event.y - center_y

            //Calculate vector length
            val length = Math.max(1.0, Math.sqrt((vx * vx + vy * vy).toDouble()))

            //Normalize the x part, mirror it and scale it to the ball width
            var increment = (-(ball_imageView.width * vx) / length).toFloat()
            val addition = Math.abs(event.x).toDouble()

            // A touch in the outer 20% on either side adds a fixed 60% of the width away from that
            // side; the example above becomes 140. A touch in the middle adds a RandomUtils amount
            // between width/10 and width/4 in the direction of increment.
            if (addition < ball_imageView.width * 0.2)
                increment += ball_imageView.width * 0.6f
            else if (addition > ball_imageView.width * 0.8)
                increment -= ball_imageView.width * 0.6f
            else if (increment < 0)
                increment -= RandomUtils.randomInt(ball_imageView.width / 10, ball_imageView.width / 4)
            else
                increment += RandomUtils.randomInt(ball_imageView.width / 10, ball_imageView.width / 4)

            targetX = (ball_imageView.x + increment).toDouble()

            val screenHeight = FontUtils.screenHeight
            // The ball rises by a random amount between a sixth and a fifth of the screen height.
            targetY = ball_imageView.y.toDouble() - RandomUtils.randomInt(screenHeight / 6, screenHeight / 5)

            //FIX BORDER
            //ball will move beyond left border
            if (targetX < bound_frameLayout.left)
                targetX = bound_frameLayout.left.toDouble()

            //ball will move beyond right border
            if (targetX > bound_frameLayout.right - ball_imageView.width)
                targetX = (bound_frameLayout.right - ball_imageView.width).toDouble()

            //ball will move beyond bottom border
            if (targetY > boundHeight)
                targetY = boundHeight.toDouble()

            // The presenter hears of the tap before the move starts.
            presenter.onBallTapped()

            // A target that was clamped to a side wall animates through AnimatorUtils.configure
            // with listener mode 1. Any other target decelerates with mode 2.
            if (targetX == bound_frameLayout.left.toDouble() || targetX == (bound_frameLayout.right - ball_imageView.width).toDouble()) {
                AnimatorUtils.configure(ball_imageView.animate().translationY(targetY.toFloat()).translationX(targetX.toFloat()).setDuration(200))
                    .setListener(Level4AnimatorListener(this, 1)).start()
            } else {
                ball_imageView.animate().translationY(targetY.toFloat()).translationX(targetX.toFloat())
                    .setDuration(200).setListener(Level4AnimatorListener(this, 2))
                    .setInterpolator(DecelerateInterpolator()).start()
            }
            return true
        }
        // ACTION_UP only clears the pressed state. Every action except ACTION_DOWN returns false.
        if (event.action == MotionEvent.ACTION_UP) view?.isPressed = false

        return false
    }
    companion object {
        internal const val DEFAULT_VALUE = 0

        internal fun dropBall(fragment: DexterityLevel4Fragment) {
            // A 500 ms accelerating fall to 10 px past boundHeight, ending in listener mode 3.
            fragment.ball_imageView.animate().translationY((fragment.boundHeight + 10).toFloat()).setDuration(500)
                .setInterpolator(AccelerateInterpolator(0.9f))
                .setListener(Level4AnimatorListener(fragment, 3)).start()
        }
    }

    override fun injectDependencies() {
        // A new DexterityLevel4PresenterImpl is built from the repositories and factories the base
        // class provides.
        presenter = DexterityLevel4PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository)
    }

    // The ball stands where LayoutReadyListener put it until the first tap.
    override fun showBall() {
    }

    /** The winning tap stops the ball, so no fall is reported after it. */
    override fun stopBallAnimation() {
        // As in onTouch, the listener is removed before cancelling so no end callback fires.
        ball_imageView.animate().setListener(null).cancel()
        ball_imageView.clearAnimation()
    }

    override fun getLayoutResId() = R.layout.fragment_level_4_dexterity

    override fun getLevelId() = 304

    // The views under the names app.dexterity.LayoutReadyListener (Java) uses.
    fun getBoundFrameLayout(): FrameLayout = bound_frameLayout

    fun getBallImageView(): AppCompatImageView = ball_imageView
}
