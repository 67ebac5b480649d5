/*
 * Shows a grid of tagged squares in which the player taps one, while the SquareTagLevel presenter
 * holds the winning tag and records the result. A tap counts only while the presenter reports the
 * level playable and the click throttle lets it through. The timer is then stopped and animations
 * cleared before the tags are compared. On a miss, squares with the tapped tag get the wrong color
 * and squares with the winning tag get the correct color, and only then is the presenter told. Of
 * the members overridden here, only getLevelId and injectDependencies stay open to subclasses.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import android.view.View
import androidx.gridlayout.widget.GridLayout
import butterknife.BindView
import throttle.ClickThrottle
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.game.grid.SquareTagLevel
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import viewutils.ViewUtils as ViewTint

open class AttentionToDetailsLevel41Fragment : BaseLevelFragment<SquareTagLevel>(), View.OnClickListener {

    companion object { const val initialIndex = 0 }

    final override fun getLayoutResId() = R.layout.fragment_level41

    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout

    override fun getLevelId(): Int = 141

    final override fun getLevelTitle(): String = StringResources.getString(R.string.instr_tag_the_shape_other)

    override fun injectDependencies() {
        presenter = (SquareTagLevel(
                        timeSource, progressTracker, adManager, scoreTracker,
                        timerSource, hintManager, gameState, levelRepo)
        )
    }

    final override fun onViewInflated() { }

    final override fun onClick(view: View?) {
        val presenter = presenter
        // Tags are compared as strings: the tapped view's tag is turned into text here and then
        // matched against winningTag and against each square's tag.
        val tag = view!!.tag.toString()
        if (presenter.isPlayable()) {
            // When the throttle refuses the tap, nothing else happens and stopTimer is not called.
            if (ClickThrottle.isClickAllowed(300L)) {
                // For both outcomes, the timer is stopped and animations are cleared before the
                // tags are compared.
                presenter.stopTimer()
                presenter.screen().clearAnimations()
                val winningTag = presenter.winningTag
                if (winningTag == tag) {
                    presenter.onCorrectAnswer()
                } else {
                    // Color the picked square as wrong, then reveal the winning square
                    val wrongView = presenter.view as AttentionToDetailsLevel41Fragment
                    // Walks every child of the grid, so every square carrying the tapped tag is
                    // tinted. Each child must be a SquareImageView or the cast throws.
                    for (index in 0 until wrongView.gridLayout.childCount) {
                        val square = wrongView.gridLayout.getChildAt(index) as SquareImageView
                        if (tag == square.tag) {
                            ViewTint.setTint(square, ThemeResources.wrongColor)
                        }
                    }
                    // This branch runs only when the tapped tag differs from the winning one, so
                    // no square receives both tints.
                    val winningView = presenter.view as AttentionToDetailsLevel41Fragment
                    for (index in 0 until winningView.gridLayout.childCount) {
                        val square = winningView.gridLayout.getChildAt(index) as SquareImageView
                        if (winningTag == square.tag) {
                            ViewTint.setTint(square, ThemeResources.correctColor)
                        }
                    }
                    // The presenter is told about the wrong answer only after both tints are
                    // applied.
                    presenter.onWrongAnswer()
                }
            }
        }
    }

    /**
     * Runnables listed here are removed from inflatedView's pending callbacks and dropped from the
     * list whenever clearAnimations runs.
     */
    val pendingCallbacks = ArrayList<Runnable>()

    final override fun clearAnimations() {
        super.clearAnimations()
        // When inflatedView is null the removals are skipped, but the list is still emptied, so no
        // runnable stays in it after a clear.
        pendingCallbacks.forEach { inflatedView?.removeCallbacks(it) }
        pendingCallbacks.clear()
    }

}
