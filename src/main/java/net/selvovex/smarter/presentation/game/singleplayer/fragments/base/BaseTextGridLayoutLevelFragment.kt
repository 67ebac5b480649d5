package net.selvovex.smarter.presentation.game.singleplayer.fragments.base

import android.view.View
import androidx.gridlayout.widget.GridLayout
import app.game.levels.GridLevelView2
import app.game.levels.LevelPresenter
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

/**
 * Fragment that builds a grid of RCardViews. Subclasses decide through matchesText which card
 * belongs to a given text.
 */
abstract class BaseTextGridLayoutLevelFragment<T : LevelPresenter> : BaseLevelFragment<T>(), GridLevelView2, View.OnClickListener {
    @BindView(R.id.gridLayout
)
    lateinit var gridLayout: GridLayout
    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun clearChildAnimations() {
        super.clearChildAnimations()
        for (a in 0 until gridLayout.childCount) {
            clearAnimation(gridLayout.getChildAt(a))
        }
        clearAnimations()
    }

    override fun getLayoutResId(): Int
        = R.layout.shared_grid_layout

    /**
     * A single 1 × 1 card gets an 80 dp margin so it does not fill the whole grid. Any other shape
     * uses 10 dp. Radius and elevation are the same in both cases.
     */
    open fun buildGrid(cols: Int, rows: Int) {
        val margin: Int
        val cardRadius: Float
        val cardElevation: Float
        if (cols == 1 && rows == 1) {
            margin = DimensionUtils.dpToPx(80f)
            cardRadius = DimensionUtils.dpToPx(8f).toFloat()
            cardElevation = DimensionUtils.dpToPx(3f).toFloat()
        } else {
            margin = DimensionUtils.dpToPx(10f)
            cardRadius = DimensionUtils.dpToPx(8f).toFloat()
            cardElevation = DimensionUtils.dpToPx(3f).toFloat()
        }
        GridLayoutHelper.setUpGrid(gridLayout, cols, rows, margin)
        val viewCount = cols * rows
        for (i in 0 until viewCount) {
            val cardView = RCardView(gridLayout.context)
            cardView.radius = cardRadius
            cardView.cardElevation = cardElevation
            cardView.layoutParams = GridLayoutHelper.createLayoutParams(margin)
            cardView.id = View.generateViewId()
            cardView.setOnClickListener(this)
            cardView.isClickable = true
            cardView.foreground = getSelectableBackground()
            gridLayout.addView(cardView)
        }
    }

    /**
     * Rebuilds only when the column count or the number of children differs from the choices. Same
     * columns and 6 children for 6 choices keeps the current cards. The row count alone never
     * triggers a rebuild.
     */
    override fun updateGrid(cols: Int, rows: Int, choises: List<*>) {
        if (gridLayout.columnCount != cols || gridLayout.childCount != choises.size) {
            buildGrid(cols, rows)
        }
    }

    fun pulseByText(i: Int, text: String) {
        for (a in 0 until gridLayout.childCount) {
            val childView = gridLayout.getChildAt(a)
            // Only visible matches pulse. shakeByText also shakes hidden matches.
            if (matchesText(i, childView, text) && childView.visibility == View.VISIBLE) {
                animateInfiniteBigPulse(childView)
            }
        }
    }

    fun zoomOutById(id: Int) {
        for (a in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(a).id == id) {
                animateZoomOut(gridLayout.getChildAt(a))
            }
        }
    }

    fun shakeByText(i: Int, text: String) {
        for (a in 0 until gridLayout.childCount) {
            val childView = gridLayout.getChildAt(a)
            if (matchesText(i, childView, text)) {
                animateInfiniteShake(childView, 0L)
            }
        }
    }

    /**
     * Returns true when childView shows text. The first argument is passed through unchanged from
     * pulseByText and shakeByText.
     */
    open fun matchesText(i: Int, childView: View, text: String): Boolean = isViewMatched(childView, text, i)

    // ===== net.selvovex BaseTextGridLayoutLevelView ===============
    // The text grid levels built on a net.selvovex presenter fill and mark the cards under these
    // names; a net level overrides isViewMatched, an app level matchesText.

    /** Builds the cards; levels with cards of their own override it. */
    open fun generateViews(columns: Int, rows: Int) = buildGrid(columns, rows)

    /** Whether a card is the one named (default: the card with that view id). */
    open fun isViewMatched(view: View, text: String, viewId: Int): Boolean = view.id == viewId

    /** The cards are built again only when the grid's shape changed; the levels then fill them in. */
    open fun setValues(letters: List<String>, columns: Int, rows: Int) {
        if (gridLayout.columnCount != columns || gridLayout.childCount != letters.size) {
            generateViews(columns, rows)
        }
    }

    /** The right card pulses after a wrong tap. */
    open fun setCorrect(text: String, position: Int) = pulseByText(position, text)

    /** The tapped wrong card shakes. */
    open fun setFailed(text: String, position: Int) = shakeByText(position, text)

    /** The 50/50 hint: half of the other visible cards zoom out. */
    open fun setFityFifty(text: String, position: Int) {
        var left = gridLayout.childCount / 2
        for (a in (0 until gridLayout.childCount).shuffled()) {
            val childView = gridLayout.getChildAt(a)
            if (left > 0 && childView.visibility == View.VISIBLE && !matchesText(position, childView, text)) {
                animateZoomOut(childView)
                left--
            }
        }
    }

    open fun animateZoomOutById(id: Int) = zoomOutById(id)

}
