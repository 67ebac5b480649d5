/*
 * Runs a touch level in two modes, switched by isTileMode. In tile mode, every touch point
 * refreshes each tile whose bounds contain it. Lifting the finger ends the round with the
 * first-phase flag, and a second finger ends it with the second-phase flag. When onLevelFinished
 * finds no active tile left, it leaves tile mode and then either answers correctly on the last
 * round or marks the presenter completed and shows a toast. In that case the next lift, handled
 * outside tile mode, credits the answer. onLevelStarted ends the round at once with the
 * third-phase flag.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import animation.LayoutListener
import butterknife.BindView
import app.dexterity.TileStateHolder
import app.dexterity.TouchListenerContract
import app.game.level.GameScreenView
import app.game.level.StatusTextLevel
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.ui.util.ToastUtils

class DexterityLevel9Fragment : BaseLevelFragment<StatusTextLevel>(), GameScreenView, TouchListenerContract, View.OnTouchListener {
    fun onLevelStart() {

    }

    /**
     * Picks the branch onTouch takes; onLevelFinished turns it off once no tile is active.
     */
    var isTileMode = false

    @BindView(R.id.backgroundLayout)
    lateinit var backgroundLayout: ConstraintLayout

    /**
     * Shared by onTouch, which refreshes tiles, and onLevelFinished, which checks their states; an
     * empty list makes onLevelFinished return at once.
     */
    val tiles: MutableList<TileStateHolder> = ArrayList()

    override fun getLayoutResId(): Int = R.layout.fragment_dexterity_level9

    override fun getLevelId(): Int {
        return 309
    }

    override fun injectDependencies() {
        // hasReward is set on the new presenter before it is assigned.
        presenter = StatusTextLevel(timeSource, progressTracker, adManager, scoreTracker, timerSource, hintManager, gameState, levelRepo).apply { hasReward = true }
    }

    override fun onCreatedViewSuccessfully(isSuccess: Boolean) {
        super.onCreatedViewSuccessfully(isSuccess)
        // After a failed view creation, the layout gets neither the touch listener nor the layout
        // listener.
        if (isSuccess) {
            backgroundLayout.setOnTouchListener(this)
            backgroundLayout.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this, 10))
        }
    }

    override fun onLevelStarted() {
        // The flag is set first so that ending the round sees it.
        presenter.isThirdPhase = true
        presenter.onRoundEndInternal()
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Returning true still claims the gesture, so later events of the same touch keep arriving
        // here and are dropped until the presenter is active again.
        if (presenter.isPaused) return true
        if (presenter.isFinished) return true
        if (isGameOverAnimating) return true
        if (!presenter.isActive()) return true

        if (isTileMode) {
            val _tiles = tiles
            val size = _tiles.size
            // A lift ends the round with the first-phase flag unless the level is already
            // finished, and returns false.
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                if (!presenter.isFinished) {
                    presenter.isFirstPhase = true
                    presenter.onRoundEndInternal()
                }
                return false
            }
            // more than one finger on the screen
            if (motionEvent.pointerCount > 1) {
                presenter.isSecondPhase = true
                presenter.onRoundEndInternal()
                return false
            }
            val x = motionEvent.x.toInt()
            val y = motionEvent.y.toInt()
            (0 until size).forEach {
                val tile = _tiles[it]
                if (tile.bounds.contains(x, y)) {
                    tile.refreshState()
                }
            }
        } else {
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                // The flag is cleared before answering, so a second lift cannot credit the same
                // answer twice.
                if (presenter.isCompleted) {
                    presenter.isCompleted = false
                    presenter.onCorrectAnswer()
                }
            }
        }
        return true
    }

    override fun onViewInflated() {
        animateAskText(R.string.click_station)
    }

    override fun onLevelFinished() {

        if (tiles.isEmpty()) {
            return
        }

        //check all actives
        //if there are any return

        val activeTiles = tiles.filter { it.state == TileStateHolder.STATE_ACTIVE }
        if (activeTiles.size > 0) {
            return
        } else {
            (presenter.view as DexterityLevel9Fragment).isTileMode = false
            if (presenter.isFinished) return
            // On the last round the answer counts at once; otherwise it waits for the lift that
            // onTouch handles outside tile mode.
            if (presenter.isLastRound()) {
                presenter.onCorrectAnswer()
            } else {
                presenter.isCompleted = true
                ToastUtils.showMessageRes(R.string.dont_follow_robot)
            }
        }
    }
}
