/*
 * Runs a tag-grid level on the same layout as level 26, with the same pick-and-compare flow. A
 * click's tag is checked against the presenter's winningTag, and a miss tints the picked squares
 * and the winning squares before onWrongAnswer. Unlike level 26, it reads each square from inside
 * its grid cell, takes a nullable View in onClick and asserts that it is non-null, and switches
 * off the base fragment's animation cleanup on destroy. No click listeners are attached in this
 * file.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View
import android.view.ViewGroup
import androidx.gridlayout.widget.GridLayout
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.accuracy.AccuracyLevel28Logic
import app.game.base2.LevelView
import throttle.ClickThrottle
import app.ui.util.ThemeResources as AppColors
import app.ui.util.StringResources
import viewutils.ViewUtils

class AccuracyLevel28Fragment_20 : BaseLevelFragment<AccuracyLevel28Logic>(), LevelView,
    View.OnClickListener {

    @BindView(R.id.gridLayout) lateinit var gridLayout: GridLayout

    override fun getLevelId(): Int {
        return 28
    }

    override fun injectDependencies() {
        val scoreTracker = scoreTracker
        val gameState = gameState
        val timerSource = timerSource
        val progressTracker = progressTracker
        val adManager = adManager
        val timeSource = timeSource
        val levelRepo = levelRepo
        val hintManager = hintManager
        presenter = AccuracyLevel28Logic(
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
        // Switches off the base class's clearAnimationsOnDestroy flag for this level.
        clearAnimationsOnDestroy = false
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_28_tag_grid
    }

    fun getTitle(): String {
        return StringResources.getString(R.string.todo_tagGrid)
    }

    override fun onClick(v: View?) {
        val presenter = presenter
        // A null view throws here, before any check, and a view without a tag gives the string
        // "null".
        val tag = v!!.tag.toString()
        if (presenter.isPlayable()) {
            // Clicks within 300 ms of the last accepted one are ignored.
            if (ClickThrottle.isClickAllowed(300L)) {
                presenter.observeProfile()
                presenter.observeCoins()
                val winningTag = presenter.winningTag
                // A match skips all tinting.
                if (winningTag == tag) {
                    presenter.onCorrectAnswer()
                } else {
                    // Each grid cell wraps its square as the first child
                    val fragment = presenter.view as AccuracyLevel28Fragment_20
                    for (i in 0 until fragment.gridLayout.childCount) {
                        // Every grid child must be a ViewGroup whose first child is a
                        // SquareImageView, or the casts throw.
                        val cell = fragment.gridLayout.getChildAt(i) as ViewGroup
                        val square = cell.getChildAt(0) as SquareImageView
                        if (tag == square.tag) {
                            // All squares carrying the picked tag turn the wrong colour first.
                            ViewUtils.setTint(square, AppColors.wrongColor)
                        }
                    }
                    val winningFragment = presenter.view as AccuracyLevel28Fragment_20
                    for (i in 0 until winningFragment.gridLayout.childCount) {
                        val cell = winningFragment.gridLayout.getChildAt(i) as ViewGroup
                        val square = cell.getChildAt(0) as SquareImageView
                        // Squares with the winning tag then turn the correct colour; the two sets
                        // differ because this branch runs only on a mismatch.
                        if (winningTag == square.tag) {
                            ViewUtils.setTint(square, AppColors.correctColor)
                        }
                    }
                    // This is reported after tinting, so the grid already shows both the miss and
                    // the answer.
                    presenter.onWrongAnswer()
                }
            }
        }
    }


}
