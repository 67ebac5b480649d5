/*
 * Runs a touch-drag tile level on a background ConstraintLayout, where each touch point is
 * hit-tested against the tiles list. Every tile whose bounds contain the point is refreshed, while
 * the presenter's flags decide when input counts at all. setHintVisible switches between this
 * tracing mode and a mode where lifting the finger only completes a pending finish. While tracing,
 * lifting the finger or adding a second one ends the round in penalty or timeout mode. resetBoard,
 * showGameOver and playSuccessSound paint fixed patterns of tile states, and onLevelFinished
 * requests a retry once no tile is active.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.game.level.MessageView
import app.game.level.PenaltyLevelPresenter
import app.game.ui.ActionRunnable
import app.ui.util.StringResources
import app.ui.util.ToastUtils
import app.dexterity.TileStateHolder
import app.dexterity.TouchListenerContract
import animation.LayoutListener
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class DexterityLevel20Fragment : BaseLevelFragment<PenaltyLevelPresenter>(), MessageView, TouchListenerContract, View.OnTouchListener {

	override fun getLevelId(): Int {
		return 320
	}

	override fun injectDependencies() {
		presenter = PenaltyLevelPresenter(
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
		return R.layout.fragment_dexterity_level_20
	}

	@BindView(R.id.backgroundLayout)
	lateinit var backgroundLayout: ConstraintLayout

	/**
	 * Nothing in this class adds tiles. resetBoard indexes up to 40 and showGameOver up to 41, so
	 * they need at least 41 and 42 entries, or indexing throws.
	 */
	val tiles = ArrayList<TileStateHolder>()

	/**
	 * False until setHintVisible(true); it picks which branch of onTouch handles input.
	 */
	var multiTouchEnabled: Boolean = false

	companion object {
		const val initialValue: Int = 0
	}

	override fun getTitleText(): String? {
		return StringResources.getString(R.string.dexterity_level_20)
	}

	override fun getSubtitleText(): String? {
		return StringResources.getString(R.string.dexterity_level_20_subtitle)
	}

	override fun onViewInflated() {

		animateAskText(R.string.dexterity_level_20_ask)

	}

	override fun onLevelStarted() {}

	override fun onCreatedViewSuccessfully(success: Boolean) {
		super.onCreatedViewSuccessfully(success)
		if (success) {

			backgroundLayout.setOnTouchListener(this)
			// LayoutListener with code 8 runs on each global layout of the background.
			backgroundLayout.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this, 8))

		}
	}

	override fun onTouch(v: View, event: MotionEvent): Boolean {
		// Input counts only while the presenter is ready and neither paused nor finished, and no
		// game-over animation is running.
		if (!presenter!!.isPaused && !presenter!!.isFinished && !isGameOverAnimating && presenter!!.isReady) {
			if (multiTouchEnabled) {
				val size = tiles.size
				// This is the raw action, so ACTION_UP here means the last finger has left.
				val actionMasked = event.action
				if (actionMasked == MotionEvent.ACTION_UP) {
					if (!(presenter!!.isFinished)) {
						// Lifting the finger while tracing ends the round with the penalty flag
						// set.
						presenter!!.isPenaltyMode = true
						presenter!!.onRoundEndInternal()
					}
					return false
				} else {
					// A second finger ends the round in timeout mode instead of tracing.
					if (event.pointerCount > 1) {
						presenter!!.isTimeoutMode = true
						presenter!!.onRoundEndInternal()

						return false
					}
					val x = event.x.toInt()
					val y = event.y.toInt()
					// Every tile under the point is refreshed, so overlapping tiles all change on
					// the same move; with an empty list nothing happens.
					for (i in 0 until size) {
						val tile = tiles[i]
						if (tile.bounds.contains(x, y)) {
							tile.refreshState()
						}
					}
				}
			} else {
				if (event.action == MotionEvent.ACTION_UP) {
					// Clearing pendingFinish first means a later ACTION_UP cannot report the
					// answer twice.
					if (presenter!!.pendingFinish) {
						presenter!!.pendingFinish = false
						presenter!!.onCorrectAnswer()
					}
				}
			}
		}
		// Returning true even when input is ignored keeps the whole gesture on this listener.
		return true
	}

	override fun onLevelFinished() {
		val size = tiles.size
		// With an empty list no decision is made.
		if (size == 0) {
			return
		}

		for (i in 0 until size) {
			val tile = tiles[i]
			// One active tile is enough to stop. With no tile active, the loop runs out and a
			// retry is requested.
			if (tile.state == TileStateHolder.STATE_ACTIVE) {
				return
			}
		}

		presenter!!.onRetryClicked()
	}

	override fun setHintVisible(value: Boolean) {
		// The hint-visibility signal doubles as the switch into tracing mode.
		multiTouchEnabled = value
	}

	override fun resetBoard() {
		val size = tiles.size
		//Reset everything first
		for (i in 0 until size) {
			// Every tile goes active first, so only the twenty indices listed below end up
			// pending.
			tiles[i].setState(TileStateHolder.STATE_ACTIVE, false)
		}
		tiles[0].setState(TileStateHolder.STATE_PENDING, false)
		tiles[2].setState(TileStateHolder.STATE_PENDING, false)
		tiles[4].setState(TileStateHolder.STATE_PENDING, false)
		tiles[7].setState(TileStateHolder.STATE_PENDING, false)
		tiles[9].setState(TileStateHolder.STATE_PENDING, false)
		tiles[11].setState(TileStateHolder.STATE_PENDING, false)
		tiles[12].setState(TileStateHolder.STATE_PENDING, false)
		tiles[14].setState(TileStateHolder.STATE_PENDING, false)
		tiles[16].setState(TileStateHolder.STATE_PENDING, false)
		tiles[19].setState(TileStateHolder.STATE_PENDING, false)
		tiles[21].setState(TileStateHolder.STATE_PENDING, false)
		tiles[23].setState(TileStateHolder.STATE_PENDING, false)
		tiles[24].setState(TileStateHolder.STATE_PENDING, false)
		tiles[26].setState(TileStateHolder.STATE_PENDING, false)
		tiles[28].setState(TileStateHolder.STATE_PENDING, false)
		tiles[31].setState(TileStateHolder.STATE_PENDING, false)
		tiles[33].setState(TileStateHolder.STATE_PENDING, false)
		tiles[35].setState(TileStateHolder.STATE_PENDING, false)
		tiles[38].setState(TileStateHolder.STATE_PENDING, false)
		tiles[40].setState(TileStateHolder.STATE_PENDING, false)

	}

	override fun playSuccessSound() {
		val size = tiles.size
		// Indices 0, 4, 8 and so on go pending, and the rest go active.
		for (i in 0 until size) {
			if (i % 4 == 0) {
				tiles[i].setState(TileStateHolder.STATE_PENDING, false)
			} else {
				tiles[i].setState(TileStateHolder.STATE_ACTIVE, false)
			}
		}
		// showGameOver begins by setting every tile active, so the board left afterwards is the
		// one showGameOver paints.
		showGameOver()
	}

	fun forceFinish() {
		// Ends the round with the retry flag set.
		presenter!!.isRetryMode = true
		presenter!!.onRoundEndInternal()
	}

	override fun hideProgress() {
		// Shows a toast when asked to hide progress; nothing is hidden here.
		ToastUtils.showMessageRes(R.string.dexterity_level_20_touch_on_backspace_to_cancel)
	}

	override fun showGameOver() {
		val size = tiles.size

		//Reset everything first
		for (i in 0 until size) {
			// After this loop, 27 fixed indices up to 41 become pending.
			tiles[i].setState(TileStateHolder.STATE_ACTIVE, false)
		}
		tiles[1].setState(TileStateHolder.STATE_PENDING, false)
		tiles[3].setState(TileStateHolder.STATE_PENDING, false)
		tiles[5].setState(TileStateHolder.STATE_PENDING, false)
		tiles[6].setState(TileStateHolder.STATE_PENDING, false)
		tiles[7].setState(TileStateHolder.STATE_PENDING, false)
		tiles[9].setState(TileStateHolder.STATE_PENDING, false)
		tiles[10].setState(TileStateHolder.STATE_PENDING, false)
		tiles[11].setState(TileStateHolder.STATE_PENDING, false)
		tiles[12].setState(TileStateHolder.STATE_PENDING, false)
		tiles[14].setState(TileStateHolder.STATE_PENDING, false)
		tiles[15].setState(TileStateHolder.STATE_PENDING, false)
		tiles[16].setState(TileStateHolder.STATE_PENDING, false)

		tiles[19].setState(TileStateHolder.STATE_PENDING, false)
		tiles[21].setState(TileStateHolder.STATE_PENDING, false)
		tiles[23].setState(TileStateHolder.STATE_PENDING, false)
		tiles[24].setState(TileStateHolder.STATE_PENDING, false)
		tiles[25].setState(TileStateHolder.STATE_PENDING, false)
		tiles[26].setState(TileStateHolder.STATE_PENDING, false)
		tiles[28].setState(TileStateHolder.STATE_PENDING, false)

		tiles[31].setState(TileStateHolder.STATE_PENDING, false)
		tiles[32].setState(TileStateHolder.STATE_PENDING, false)
		tiles[33].setState(TileStateHolder.STATE_PENDING, false)
		tiles[34].setState(TileStateHolder.STATE_PENDING, false)
		tiles[35].setState(TileStateHolder.STATE_PENDING, false)
		tiles[37].setState(TileStateHolder.STATE_PENDING, false)
		tiles[38].setState(TileStateHolder.STATE_PENDING, false)

		tiles[41].setState(TileStateHolder.STATE_PENDING, false)

	}

	override fun getMessageText(): String {
		return StringResources.getString(R.string.dexterity_level_20_message)
	}

	override fun showHint() {
		// Needs inflatedView to be a ViewGroup, or the cast throws.
		val layout = inflatedView!! as ViewGroup
		val childCount = layout.childCount
		// With two or fewer children nothing happens. Otherwise child 0 is left alone, and each
		// child from 1 up is made visible and run through animateOutToLeftInFromRight with
		// ActionRunnable(10) and 220, 220.
		if (childCount > 2) {
			for (i in 1 until childCount) {
				layout.getChildAt(i).visibility = View.VISIBLE
				animateOutToLeftInFromRight(ActionRunnable(10), layout.getChildAt(i), layout.getChildAt(i), 220, 220)
			}
		}
	}

}
