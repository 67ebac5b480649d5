/*
 * Runs a tag-grid level in which each direct child of the grid is a SquareImageView carrying a
 * tag, and a click picks that tag. onClick compares the pick with the presenter's winningTag and
 * reports a correct answer on a match. On a miss it tints every square with the picked tag in the
 * wrong colour and every square with the winning tag in the correct colour, then reports the wrong
 * answer. No listeners are attached here; the fragment is a View.OnClickListener and exposes the
 * grid, a cell background and a prompt method through the accessors at the end.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View
import androidx.gridlayout.widget.GridLayout
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.game.base2.LevelView
import app.accuracy.TagGridLevel
import throttle.ClickThrottle
import app.ui.util.ThemeResources as AppColors
import app.ui.util.StringResources
import viewutils.ViewUtils

class AccuracyLevel26Fragment : BaseLevelFragment<TagGridLevel>(), LevelView, View.OnClickListener {

    @BindView(R.id.gridLayout) lateinit var gridLayout: GridLayout

    override fun getLevelId(): Int {
        return 26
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
        presenter = TagGridLevel(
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

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_28_tag_grid
    }

    fun getTitle(): String {
        return StringResources.getString(R.string.todo_tagGrid)
    }

    override fun onClick(v: View) {
        val presenter = presenter
        // A view with no tag yields the string "null", which can only match a winningTag of that
        // text.
        val tag = v.tag.toString()
        if (presenter.isPlayable()) {
            // Clicks closer than 300 ms apart are dropped.
            if (ClickThrottle.isClickAllowed(300L)) {
                // Profile and coin observation starts on every accepted click, before the answer
                // is judged.
                presenter.observeProfile()
                presenter.observeCoins()
                val winningTag = presenter.winningTag
                if (winningTag == tag) {
                    presenter.onCorrectAnswer()
                } else {
                    // Mark the squares of the wrong pick, then reveal the right ones
                    val fragment = presenter.view as AccuracyLevel26Fragment
                    for (i in 0 until fragment.gridLayout.childCount) {
                        // Every direct grid child must be a SquareImageView, or the cast throws.
                        val square = fragment.gridLayout.getChildAt(i) as SquareImageView
                        // The comparison matches only when the square's tag is an equal String,
                        // and every square sharing the tag is tinted.
                        if (tag == square.tag) {
                            ViewUtils.setTint(square, AppColors.wrongColor)
                        }
                    }
                    val winningFragment = presenter.view as AccuracyLevel26Fragment
                    for (i in 0 until winningFragment.gridLayout.childCount) {
                        val square = winningFragment.gridLayout.getChildAt(i) as SquareImageView
                        if (winningTag == square.tag) {
                            ViewUtils.setTint(square, AppColors.correctColor)
                        }
                    }
                    // This is reported after both tint passes, so the squares already show the
                    // result.
                    presenter.onWrongAnswer()
                }
            }
        }
    }



    // The names the presenter uses for the grid, the tile background and the prompt.
    @JvmName("gridLayoutView") fun getGridLayout() = gridLayout
    fun getCellBackground() = getSelectableBackground()
    fun showMessage(message: String) = animateAskTitle(message)
}
