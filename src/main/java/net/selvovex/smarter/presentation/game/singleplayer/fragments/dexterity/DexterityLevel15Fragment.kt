/*
 * Runs a tile level on backgroundLayout: while isActive, a single finger moving over the layout
 * calls refreshState on each TileStateHolder whose bounds hold the touch point. Lifting the finger
 * ends the round in penalty mode, and a second finger ends it in timeout mode. The presenter's
 * MessageView calls set up the board: playSuccessSound, resetBoard and showGameOver each write a
 * pattern of pending and active tiles. It also toggles isActive through setHintVisible and uses
 * onLevelFinished to check whether any tile is still active. The touch listener and the
 * LayoutListener are attached only on a fresh view.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import app.game.ui.ActionRunnable

import app.dexterity.TouchListenerContract
import app.dexterity.TileStateHolder

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView

import app.ui.util.RandomUtils
import app.ui.util.StringResources
import app.ui.util.ToastUtils

import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

import app.game.level.PenaltyLevelPresenter
import app.game.level.MessageView

import animation.LayoutListener

class DexterityLevel15Fragment : BaseLevelFragment<PenaltyLevelPresenter>(),
    MessageView, TouchListenerContract, View.OnTouchListener {




    /**
     * Gates touches: tiles change only while this is true; setHintVisible sets it.
     */
    var isActive: Boolean = false

    @BindView(R.id.backgroundLayout)
    lateinit var backgroundLayout: ConstraintLayout

    /**
     * Board tiles in index order; the pattern methods index into it directly.
     */
    val tiles = ArrayList<TileStateHolder>()



    override fun getLevelId(): Int {
        return 315
    }

    override fun getLayoutResId(): Int {
        return R.layout.dexterity_level_15
    }



    override fun getTitleText(): String {
        return StringResources.getString(R.string.right_time)
    }

    override fun getMessageText(): String {
        return StringResources.getString(R.string.level_15)
    }

    override fun getSubtitleText(): String {
        return StringResources.getString(R.string.level_15_hint)
    }



    override fun setHintVisible(visible: Boolean) {
        isActive = visible
    }



    override fun showHint() {
        // Assumes the inflated root is a ViewGroup. Child 0 is left alone, and each later child is
        // shown and animated out and back in as itself over 220 ms; with two or fewer children
        // nothing happens.
        val group = inflatedView as ViewGroup

        val childCount = group.childCount
        if (childCount > 2) {
            for (i in 1 until childCount) {
                group.getChildAt(i).visibility = View.VISIBLE
                animateOutToLeftInFromRight(
                    ActionRunnable(9),
                    group.getChildAt(i),
                    group.getChildAt(i),
                    220,
                    (220).toLong()
                )
            }
        }
    }

    override fun onLevelFinished() {
        // An empty board, or any tile still active, leaves the level running; only a board with no
        // active tile calls onRetryClicked.
        if (tiles.size == 0) return

        if (tiles.any { it.state == TileStateHolder.STATE_ACTIVE })
            return


        presenter.onRetryClicked()
    }

    override fun playSuccessSound() {
        val length = tiles.size

        // Indices 0, 4, 8 … become pending and the rest active; with 8 tiles, 0 and 4 are pending.
        for (i in 0 until length) {
            if (i % 4 == 0) {
                tiles[i].setState(TileStateHolder.STATE_PENDING, false)
            } else {
                tiles[i].setState(TileStateHolder.STATE_ACTIVE, false)
            }
        }
    }

    override fun hideProgress() {
        // Shows only a toast.
        ToastUtils.showMessageRes(R.string.cleared_all_tiles)
    }



    override fun resetBoard() {
        val length = tiles.size

        // Every third tile (0, 3, 6 …) becomes pending and the rest active.
        for (i in 0 until length) {
            if (i % 3 == 0) {
                tiles[i].setState(TileStateHolder.STATE_PENDING, false)
            } else {
                tiles[i].setState(TileStateHolder.STATE_ACTIVE, false)
            }
        }

        // Three random tiles are made pending, and they may repeat; an empty list throws on the
        // first index.
        tiles[RandomUtils.randomInRange(0, length - 1)].setState(TileStateHolder.STATE_PENDING, false)
        tiles[RandomUtils.randomInRange(0, length - 1)].setState(TileStateHolder.STATE_PENDING, false)
        tiles[RandomUtils.randomInRange(0, length - 1)].setState(TileStateHolder.STATE_PENDING, false)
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



    override fun onViewInflated() {
        animateAskText(R.string.level_15_hint_pick_each_tiles)


    }



    override fun onLevelStarted() {
        // The flag is set before the call so onRoundEndInternal already sees it.
        presenter.isRetryMode = true
        presenter.onRoundEndInternal()
    }

    override fun showGameOver() {
        val length = tiles.size

        // Even indices become pending and odd ones active.
        for (i in 0 until length) {
            if (i % 2 == 0) {
                tiles[i].setState(TileStateHolder.STATE_PENDING, false)
            } else {
                tiles[i].setState(TileStateHolder.STATE_ACTIVE, false)
            }
        }

        // Three random tiles, then tiles 33 and 21, are made pending, so this needs at least 34
        // tiles or throws IndexOutOfBoundsException.
        tiles[RandomUtils.randomInRange(0, length - 1)].setState(TileStateHolder.STATE_PENDING, false)
        tiles[RandomUtils.randomInRange(0, length - 1)].setState(TileStateHolder.STATE_PENDING, false)
        tiles[RandomUtils.randomInRange(0, length - 1)].setState(TileStateHolder.STATE_PENDING, false)
        tiles[33].setState(TileStateHolder.STATE_PENDING, false)
        tiles[21].setState(TileStateHolder.STATE_PENDING, false)
    }

    override fun onCreatedViewSuccessfully(fresh: Boolean) {
        super.onCreatedViewSuccessfully(fresh)
        if (fresh) {
            // Only a fresh view gets the touch listener and LayoutListener variant 6, so a
            // recreated view does not add a second layout listener.
            backgroundLayout.setOnTouchListener(this)
            backgroundLayout.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this, 6))
        }
    }

    override fun onTouch(v: View, e: MotionEvent): Boolean {
        // Returning true while blocked still consumes the event, so the gesture keeps arriving
        // here but changes no tile.
        if (presenter.isFinished || presenter.isPaused || isGameOverAnimating || !presenter.isReady) {
            return true
        }

        if (isActive) {
            // The iterator and length walk the same list once, so every tile is tested.
            val iterator = tiles.iterator()
            val length = tiles.size
            // Lifting the finger while active counts as a penalty.
            if (e.action == MotionEvent.ACTION_UP) {
                if (!presenter.isPaused) {
                    presenter.isPenaltyMode = true
                    presenter.onRoundEndInternal()
                }
                return false
            } else if (e.pointerCount > 1) {
                presenter.isTimeoutMode = true
                presenter.onRoundEndInternal()
                return false
            } else {
                // Touch point in backgroundLayout coordinates, cut to whole pixels. Each DOWN and
                // MOVE event inside a tile calls refreshState again, so a finger resting in one
                // tile refreshes it on every move event.
                val x = e.x.toInt()
                val y = e.y.toInt()
                for (i in 0 until length) {
                    if (iterator.hasNext()) {
                        val tile = iterator.next()
                        if (tile.bounds.contains(x, y)) {
                            tile.refreshState()
                        }
                    }
                }
            }
        } else {
            if (e.action == MotionEvent.ACTION_UP) {
                // The flag is cleared before onCorrectAnswer, so a second UP cannot report the
                // answer twice.
                if (presenter.pendingFinish) {
                    presenter.pendingFinish = false
                    presenter.onCorrectAnswer()
                }
            }
        }

        return true
    }

}
