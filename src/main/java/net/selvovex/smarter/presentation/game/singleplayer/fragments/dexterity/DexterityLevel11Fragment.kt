/*
 * Runs a tap-the-ball level: each press on the ball pushes it sideways, away from the touch point,
 * and up by a random share of the screen height. A separate fall animation carries it back below
 * maxBallTranslationY. onTouch cancels whatever animation is running, works out the new target,
 * reports the press to the presenter and starts a 200 ms move. The listener variant for that move
 * depends on whether the target reached a side of bound_frameLayout. animateBallDown starts the
 * 500 ms fall with listener variant 3.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView

import butterknife.BindView

import app.dexterity.DexterityLevel11LayoutListener
import app.dexterity.Level11AnimatorListener

import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel11Presenter
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel11PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel11View

import app.ui.util.FontUtils
import app.ui.util.RandomUtils
import app.ui.util.StringResources

import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

import app.ui.animation.AnimatorUtils

/**
 * The fragment is its own touch listener on the ball, so every press on it arrives in onTouch.
 */
class DexterityLevel11Fragment : BaseLevelFragment<DexterityLevel11Presenter>(), DexterityLevel11View, View.OnTouchListener {

    @BindView(R.id.bound_frameLayout)
    lateinit var bound_frameLayout: FrameLayout

    @BindView(R.id.ball_imageView)
    lateinit var ball_imageView: AppCompatImageView

    @JvmField
    var maxBallTranslationY = 0
    @JvmField
    var unusedOffset = 0
    var ballStartY = 0
    /**
     * Targets computed by the most recent press, used as translationX and translationY.
     */
    var ballX = 0.0
    var ballY = 0.0

    override fun getLayoutResId(): Int {
        return R.layout.dexterity_level_11
    }

    override fun getLevelTitle(): String {
        return StringResources.getString(R.string.physics)
    }

    // The views under the names app.dexterity.DexterityLevel11LayoutListener (Java) uses.
    fun getBoundFrameLayout(): FrameLayout = bound_frameLayout

    fun getBallImageView(): AppCompatImageView = ball_imageView

    override fun getLevelId(): Int {
        return 311
    }

    override fun injectDependencies() {
        // Builds the presenter from dependencies the base class holds; it must be set before
        // onTouch calls onBallTapped.
        presenter = DexterityLevel11PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository)
    }

    // The ball stands where DexterityLevel11LayoutListener put it until the first press.
    override fun showBall() {
    }

    /** The winning press stops the ball, so no fall is reported after it. */
    override fun stopBallAnimation() {
        ball_imageView.animate().setListener(null).cancel()
        ball_imageView.clearAnimation()
    }

    override fun onCreatedViewSuccessfully(fresh: Boolean) {
        super.onCreatedViewSuccessfully(fresh)
        // Variant 0 watches the frame and variant 1 the ball; a global layout listener fires on
        // each layout pass of its view until it is removed.
        bound_frameLayout.viewTreeObserver.addOnGlobalLayoutListener(DexterityLevel11LayoutListener(this, 0))
        ball_imageView.viewTreeObserver.addOnGlobalLayoutListener(DexterityLevel11LayoutListener(this, 1))


        ball_imageView.setOnTouchListener(this)
    }

    override fun animateAskText(stringRes: Int) {
        // stringRes is ignored: the hint is always level_11_hint with "15" filled in.
        animateAskTitle(StringResources.getFormattedString(
            R.string.level_11_hint,
            15.toString()
        ))
    }

    override fun onTouch(v: View?, e: MotionEvent?): Boolean {
        // e is asserted non-null; only DOWN and UP are handled, and any other action falls through
        // to false.
        if (e!!.action == MotionEvent.ACTION_DOWN) {

            ball_imageView.isPressed = true
            // Clearing the listener before cancel keeps the cancelled move or fall from calling
            // back into its Level11AnimatorListener, so the new press replaces it without side
            // effects.
            ball_imageView.animate().setListener(null).cancel()

            // Centre of the ball in parent coordinates; width / 2 is integer division.
            val x = ball_imageView.x + ball_imageView.width / 2
            val y = ball_imageView.y + ball_imageView.height / 2

            // Since e.x and e.y are relative to the ball, dx and dy reduce to the touch offset
            // from the ball's centre: with width 100, a touch at e.x 90, e.y 50 gives dx 40 and dy
            // 0.
            val dx = ball_imageView.x + e.x - x
            val dy = ball_imageView.y + e.y - y

            // Distance from the centre, floored at 1 so a press exactly at the centre does not
            // divide by zero.
            val h = Math.max(1.0, Math.sqrt((dx * dx + dy * dy).toDouble()))


            // Horizontal push opposite the touched side, scaled so a purely sideways touch moves
            // one full width: dx 40, dy 0 gives h 40 and translationX -100 for width 100.
            val translationX = (-ball_imageView.width * dx / h).toFloat()

            val distanceToLeft = Math.abs(e.x)


            // A touch in the outer fifth on either side pushes a further 0.6 width away from that
            // edge: in the example 90 > 80, so finalX is -100 - 60 = -160. Middle touches add a
            // random 1/10 to 1/4 width in the push's direction; a zero push is not below zero, so
            // it goes right.
            val finalX = if (distanceToLeft < (0.2 * ball_imageView.width)) {
                translationX + ball_imageView.width * 0.6f
            } else if (distanceToLeft > (0.8 * ball_imageView.width)) {
                translationX - ball_imageView.width * 0.6f
            } else {
                if (translationX < 0) {
                    translationX - RandomUtils.randomInRange(
                        ball_imageView.width / 10,
                        ball_imageView.width / 4
                    )
                } else {
                    translationX + RandomUtils.randomInRange(
                        ball_imageView.width / 10,
                        ball_imageView.width / 4
                    )
                }
            }

            // ballX starts from the current x (layout left plus current translation). ballY rises
            // by a random fifth to third of the screen height, e.g. 400 to 666 px on a 2000 px
            // screen.
            ballX = (ball_imageView.x + finalX).toDouble()
            ballY =
                ball_imageView.y.toDouble() - RandomUtils.randomInRange(FontUtils.screenHeight / 5, FontUtils.screenHeight / 3)

            // Clamps keep the target between the frame's left and its right minus one ball width.
            if (ballX < bound_frameLayout.left) {
                ballX = bound_frameLayout.left.toDouble()
            }

            if (ballX > bound_frameLayout.right - ball_imageView.width) {
                ballX = (bound_frameLayout.right - ball_imageView.width).toDouble()
            }

            // Only the downward side is capped; upward targets are not limited here.
            if (ballY > maxBallTranslationY) {
                ballY = maxBallTranslationY.toDouble()
            }

            // Count the press; after 16 presses the ball stops and the round ends
            presenter.onBallTapped()

            // Exact equality means one of the clamps fired, i.e. the ball was sent into a side.
            // That case goes through AnimatorUtils.configure with listener variant 1; otherwise a
            // decelerating move uses variant 2.
            if (ballX == bound_frameLayout.left.toDouble() || ballX == (bound_frameLayout.right - ball_imageView.width).toDouble()) {
                AnimatorUtils.configure(
                    ball_imageView
                        .animate()
                        .translationY(ballY.toFloat())
                        .translationX(ballX.toFloat())
                        .setDuration(200)
                )
                    .setListener(Level11AnimatorListener(this, 1))
                    .start()
            } else {
                ball_imageView
                    .animate()
                    .translationY(ballY.toFloat())
                    .translationX(ballX.toFloat())
                    .setDuration(200)
                    .setListener(Level11AnimatorListener(this, 2))
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            }

            // Consuming DOWN makes the view deliver the rest of the gesture, including the UP
            // handled below.
            return true
        } else if (e.action == MotionEvent.ACTION_UP) {
            // Clears the pressed look set on DOWN; UP itself is left unconsumed.
            ball_imageView.isPressed = false
        }
        return false
    }

    companion object {

        /**
         * Drops the ball from wherever it is to 10 px past maxBallTranslationY over 500 ms,
         * speeding up as it goes. It takes the fragment as an argument, so it lives in the
         * companion.
         */
        fun animateBallDown(fragment: DexterityLevel11Fragment) {
            fragment.ball_imageView
                .animate()
                .translationY((fragment.maxBallTranslationY + 10).toFloat())
                .setDuration(500)
                .setInterpolator(AccelerateInterpolator(0.9f))
                .setListener(Level11AnimatorListener(fragment, 3))
                .start()
        }
    }
}
