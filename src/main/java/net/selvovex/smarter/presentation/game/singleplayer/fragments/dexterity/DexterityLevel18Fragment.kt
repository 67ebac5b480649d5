/*
 * Runs a ball level in which each press on the ball computes a new target above it, pushed
 * sideways away from the touch point. The target is clamped inside the bound frame and animated
 * to, with a DexterityBounceListener on each animation. Every press also raises presenter.level
 * and updates progress. Reaching 21 marks the presenter finished, stops the ball and reports a
 * correct answer. topLimit is the lowest Y a target may take, and animateBallDrop sends the ball
 * 10 past it. DexterityLevel18LayoutListener reaches both views through the getters on global
 * layout.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.ui.animation.AnimatorUtils
import app.dexterity.DexterityBounceListener
import app.dexterity.DexterityLevel18LayoutListener
import app.game.level.DexterityLevel18Presenter
import app.game.level.Level18View
import app.ui.util.FontUtils
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import butterknife.BindView
import kotlin.math.abs
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class DexterityLevel18Fragment : BaseLevelFragment<DexterityLevel18Presenter>(), Level18View, View.OnTouchListener {

	override fun getLevelId(): Int {
		return 318
	}

	override fun getLevelTitle(): String {
		return StringResources.getString(R.string.dexterity_level_18)
	}

	override fun injectDependencies() {
		presenter = DexterityLevel18Presenter(
			timeSource,
			progressTracker,
			adManager,
			scoreTracker,
			timerSource,
			hintManager,
			gameState,
			levelRepo
		)
	}

	override fun getLayoutResId(): Int {
		return R.layout.fragment_dexterity_level_18
	}

	@BindView(R.id.bound_frameLayout)
	lateinit var bound_frameLayout: FrameLayout
	@BindView(R.id.ball_imageView)
	lateinit var ball_imageView: AppCompatImageView
	/**
	 * Lowest allowed target Y: onTouch clamps targetY to it, and animateBallDrop goes 10 beyond
	 * it; it starts at initialValue (0).
	 */
	@JvmField
	var topLimit: Int = initialValue
	@JvmField
	var unusedCounter: Int = 0
	var measuredSize: Int = 0
	/**
	 * Last target computed in onTouch, kept on the fragment after the press.
	 */
	var targetX: Double = 0.0
	var targetY: Double = 0.0

	/**
	 * Ignores text and always shows the level-18 ask string formatted with FIREWORK_LEVEL (20).
	 */
	override fun animateAskText(text: Int) {
		animateAskTitle(StringResources.getFormattedString(R.string.dexterity_level_18_ask, FIREWORK_LEVEL.toString()))
	}

	override fun onCreatedViewSuccessfully(success: Boolean) {
		super.onCreatedViewSuccessfully(success)

		// One global layout listener per view, told apart by 0 for the frame and 1 for the ball.
		bound_frameLayout.viewTreeObserver.addOnGlobalLayoutListener(DexterityLevel18LayoutListener(this, 0))
		ball_imageView.viewTreeObserver.addOnGlobalLayoutListener(DexterityLevel18LayoutListener(this, 1))

		ball_imageView.setOnTouchListener(this)

	}

	override fun onTouch(v: View?, event: MotionEvent?): Boolean {
		if (event!!.action == MotionEvent.ACTION_DOWN) {

			ball_imageView.isPressed = true

			// Clearing the listener before cancel keeps the running animation's
			// DexterityBounceListener from hearing about the cancel.
			ball_imageView.animate().setListener(null).cancel()

			val centerx = ball_imageView.x + ball_imageView.width / 2
			val centery = ball_imageView.y + ball_imageView.height / 2
			// Since event.x is relative to the ball, dx reduces to event.x minus half the width,
			// which is the touch's horizontal offset from the centre; dy is the same offset
			// vertically.
			val dx = ball_imageView.x + event.x - centerx
			val dy = ball_imageView.y + event.y - centery
			// Normalize.
			val length = Math.max(1.0, Math.sqrt((dx * dx + dy * dy).toDouble()))
			// Estimate the ball position.
			var estimatedX = (-(ball_imageView.width * dx) / length).toFloat()
			// estimatedX is -width·dx/length, at most one width, pointing away from the touch. For
			// example, width 100 and a touch at (10, 50) on a 100-high ball give dx -40, dy 0 and
			// estimatedX 100; since 10 is under 20, the first branch adds 60, for 160.
			val diff = abs(event.x)
			if (diff < ball_imageView.width * 0.2) {
				estimatedX += ball_imageView.width * 0.6f
			} else if (diff > ball_imageView.width * 0.8) {
				estimatedX -= ball_imageView.width * 0.6f
			} else {
				// A touch in the middle band adds a random extra from
				// RandomUtils.randomize(width/10, width/4) in the direction already chosen; an
				// estimate of exactly 0 counts as rightward.
				if (estimatedX < 0) {
					val help = RandomUtils.randomize(ball_imageView.width / 10, ball_imageView.width / 4)
					estimatedX -= help
				} else {
					val help = RandomUtils.randomize(ball_imageView.width / 10, ball_imageView.width / 4)
					estimatedX += help
				}
			}
			// The current x plus the offset, later applied as translationX.
			val targetPositionX = ball_imageView.x + estimatedX
			targetX = targetPositionX.toDouble()
			val targetPositionY = ball_imageView.y
			// The target always rises: an amount from randomize(FontUtils.dimension/5,
			// FontUtils.dimension/3) is subtracted from y.
			val help = RandomUtils.randomize(FontUtils.dimension / 5, FontUtils.dimension / 3)
			targetY = targetPositionY.toDouble() - help
			// Bounce off the walls.
			if (targetX < bound_frameLayout.left) {
				targetX = bound_frameLayout.left.toDouble()
			}
			// Together with the left check, this keeps targetX within frame.left to frame.right
			// minus the ball width.
			if (targetX > bound_frameLayout.right - ball_imageView.width) {
				targetX = (bound_frameLayout.right - ball_imageView.width).toDouble()
			}
			// Y is only clamped on the larger side; a target higher up the screen is left as is.
			if (targetY > topLimit) {
				targetY = topLimit.toDouble()
			}

			// Presses after the end still animate the ball but leave the level count unchanged.
			if (!presenter!!.isFinished) {

				//UP THE PROGRESS
				presenter!!.level++
				presenter!!.updateProgress()

				// Finish the game
				if (presenter!!.level >= 21) {

					// Set before onCorrectAnswer so later presses skip this block.
					presenter!!.isFinished = true

					// Cancel ball drop animation to prevent accidental ball drop when the round is
					// finished
					val fragment = presenter!!.view as DexterityLevel18Fragment
					// presenter.view must be this fragment's type, or the cast throws.
					fragment.ball_imageView.animate().setListener(null).cancel()
					fragment.ball_imageView.clearAnimation()
					presenter!!.onCorrectAnswer()

				}

			}

			// A target clamped exactly onto a wall uses AnimatorUtils' interpolator with bounce
			// listener 1; any other target decelerates with listener 2. Both animations take 200
			// ms.
			if (targetX == bound_frameLayout.left.toDouble() || targetX == (bound_frameLayout.right - ball_imageView.width).toDouble()) {
				AnimatorUtils.applyInterpolator(ball_imageView.animate().translationY(targetY.toFloat()).translationX(targetX.toFloat()).setDuration(200))
					.setListener(DexterityBounceListener(this, 1)).start()
			} else {
				ball_imageView.animate().translationY(targetY.toFloat()).translationX(targetX.toFloat()).setDuration(200).setListener(DexterityBounceListener(this, 2)).setInterpolator(DecelerateInterpolator()).start()
			}

			// Consuming ACTION_DOWN keeps the rest of the gesture, including ACTION_UP, coming to
			// this listener.
			return true
		} else if (event.action == MotionEvent.ACTION_UP) {
			ball_imageView.isPressed = false
		}
		// Every action other than ACTION_DOWN, ACTION_UP included, returns false.
		return false
	}

	/** The bound frame and the ball view under the names DexterityLevel18LayoutListener reads. */
	fun getBoundFrameLayout(): FrameLayout = bound_frameLayout

	fun getBallImageView(): AppCompatImageView = ball_imageView

	companion object {

		const val initialValue: Int = 0

		const val FIREWORK_LEVEL: Int = 20

		@JvmStatic
		fun animateBallDrop(fragment: DexterityLevel18Fragment) {
			// Falls 10 past topLimit over 500 ms, speeding up as it goes, with
			// DexterityBounceListener code 3.
			fragment.ball_imageView.animate()
				.translationY((fragment.topLimit + 10).toFloat())
				.setDuration(500)
				.setInterpolator(AccelerateInterpolator(.9f))
				.setListener(DexterityBounceListener(fragment, 3))
				.start()
		}
	}

}
