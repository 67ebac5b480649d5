package net.selvovex.smarter.presentation.game.multiplayer.fragments.base

import android.view.View
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import butterknife.BindView
import app.levels.multiplayer.MultiplayerMemoryLevel
import multiplayer.SquareViewsLevelView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import app.ui.util.StringResources

/**
 * Base for grid levels whose clicks all go to presenter.onAnswerSelected; subclasses cannot
 * replace the layout, inflation hook, click handling or refresh.
 */
abstract class MultiplayerBaseSquareViewsGridLayout<T : MultiplayerMemoryLevel> :
    MultiplayerBaseLevelFragment<T>(), SquareViewsLevelView, View.OnClickListener {

    override fun getColumnCount(): Int = 5
    override fun getLevelTitle(): String = StringResources.getString(R.string.what_rhymes_with)

    final override fun getLayoutResId(): Int = R.layout.multiplayer_fragment_base_level_grid_layout

    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout

    final override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    /**
     * A TextView sends 0 as the image plus its text. A SquareImageView sends its background image
     * plus an empty string. Any other view is ignored.
     */
    final override fun onClick(view: View) {
        if (view is TextView) {
            presenter.onAnswerSelected(0, view.id, view.text.toString())
        } else if (view is SquareImageView) {
            presenter.onAnswerSelected(view.backgroundImage, view.id, "")
        }
    }

    final override fun onClearAnimations() {
        super.onClearAnimations()

        // Clears animations on every child, including the pulses started by
        // highlightMatchingViews, so they do not carry into the next round.
        gridLayout.also {
            for (i in 0 until it.childCount) {
                val child = it.getChildAt(i)
                clearAnimation(child)
            }
        }
    }

    // Pulses every square whose background image matches the given one
    fun highlightMatchingViews(backgroundImageId: Int) {
        gridLayout.apply {
            (0 until childCount)
                .filter {
                    // Children that are not SquareImageView are never pulsed.
                    getChildAt(it) is SquareImageView &&
                        (getChildAt(it) as SquareImageView).getBackgroundImage() == backgroundImageId
                }
                .forEach {
                    val childAt = getChildAt(it)
                    animateInfiniteExtraBigPulse(childAt)
                }
        }
    }

    companion object {
        const val serialVersionUID = 0
    }
}
