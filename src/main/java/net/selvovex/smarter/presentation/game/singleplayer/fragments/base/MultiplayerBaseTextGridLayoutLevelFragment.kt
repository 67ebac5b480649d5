/*
 * Provides a base for multiplayer levels that show their choices as cards in a GridLayout. The
 * grid is rebuilt only when its column count or card count differs from what the presenter sends.
 * Individual cards are then found through one matching rule and animated. Pulse, shake and the
 * 50/50 hint all decide matches through matchesCell. By default matchesCell compares a card's view
 * id with the key. setGrid and setValues are parallel entry points into the same build check, as
 * are setCorrect, setFailed and animateZoomOutById.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.base

import android.view.View
import androidx.gridlayout.widget.GridLayout
import butterknife.BindView
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import app.levels.multiplayer.TextGridView
import app.game.levels.LevelPresenter
import app.presenter.ScreenPresenter
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper

abstract class MultiplayerBaseTextGridLayoutLevelFragment<T> : MultiplayerBaseLevelFragment<T>(),
    TextGridView, View.OnClickListener where T : LevelPresenter, T : ScreenPresenter {

    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout
    final override fun getLayoutResId(): Int = R.layout.fragment_grid_level

    /**
     * Only the column count and the card count are compared; the row count is not. For example, 2
     * columns with 6 choices skips the rebuild when the grid already has 2 columns and 6 children,
     * but a grid with 4 children is rebuilt.
     */
    override fun setGrid(numberOfColumns: Int, numberOfRows: Int, choises: MutableList<*>) {
        if (gridLayout.columnCount != numberOfColumns || gridLayout.childCount != choises.size) {
            buildGrid(numberOfColumns, numberOfRows)
        }
    }

    open fun matchesCell(
        cellKey: Int,
        child: View,
        selectedText: String
    ): Boolean = isViewMatched(child, selectedText, cellKey)

    /**
     * A 1×1 grid gets an 80 dp card and every other shape gets 10 dp cells; radius (8 dp) and
     * elevation (3 dp) are the same in both cases. A 3×4 grid adds 12 cards, each sized by
     * DimensionUtils.toPx(10f).
     */
    open fun buildGrid(numberOfColumns: Int, numberOfRows: Int) {
        val cellSize: Int
        val radius: Int
        val elevation: Int
        // A single-cell grid gets one large card
        if (numberOfColumns == METRIC_COLUMNS_NUMBER && numberOfRows == METRIC_ROWS_NUMBER) {
            cellSize = DimensionUtils.toPx(80f)
            radius = DimensionUtils.toPx(8f)
            elevation = DimensionUtils.toPx(3f)
        } else {
            cellSize = DimensionUtils.toPx(10f)
            radius = DimensionUtils.toPx(8f)
            elevation = DimensionUtils.toPx(3f)
        }
        val elevationF = elevation.toFloat()
        GridLayoutHelper.configure(gridLayout, numberOfColumns, numberOfRows, cellSize)
        val cellCount = numberOfColumns * numberOfRows
        for (index in 0 until cellCount) {
            val card = RCardView(gridLayout.context)
            card.radius = radius.toFloat()
            card.cardElevation = elevationF
            card.layoutParams = GridLayoutHelper.layoutParams(cellSize)
            // A fresh id for each card lets the default isViewMatched and zoomOutById find it by
            // id.
            card.id = View.generateViewId()
            card.setOnClickListener(this)
            card.isClickable = true
            card.foreground = getSelectableBackground()
            gridLayout.addView(card)
        }
    }

    /**
     * Runs the base cleanup first, then clears each grid child, then calls clearAnimations.
     */
    final override fun clearCardAnimations() {
        super.clearCardAnimations()
        for (index in 0 until gridLayout.childCount) {
            clearAnimation(gridLayout.getChildAt(index))
        }
        clearAnimations()
    }

    /**
     * Only cards that are VISIBLE pulse, so hidden cards stay still even when they match.
     */
    fun pulseMatching(cellKey: Int, text: String) {
        for (index in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(index)!!
            if (matchesCell(cellKey, child, text) && child.visibility == View.VISIBLE) {
                animateInfiniteBigPulse(child)
            }
        }
    }

    /**
     * Unlike pulseMatching, this has no visibility check. A null text is matched as an empty
     * string.
     */
    fun shakeMatching(cellKey: Int, selectedText: String?) {
        for (index in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(index)!!
            if (matchesCell(cellKey, child, selectedText ?: "")) {
                animateInfiniteShake(child, 0L)
            }
        }
    }

    final override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    /**
     * Zooms out every child whose id equals the given id; with ids from generateViewId, at most
     * one of the built cards matches.
     */
    fun zoomOutById(id: Int) {
        for (index in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(index).id == id) {
                val scaleView = gridLayout.getChildAt(index)
                animateZoomOut(scaleView)
            }
        }
    }

    // ===== net.selvovex MultiplayerBaseTextGridLayoutLevelView ===============
    // Text grid levels built on a net multiplayer presenter (MultiplayerBaseTextGridLayoutLevelPresenterImpl) fill and
    // mark the cards under these names; a net level overrides isViewMatched, an app level matchesCell.

    /** Builds the cards; levels with cards of their own override it. */
    open fun generateViews(columns: Int, rows: Int) = buildGrid(columns, rows)

    /** Whether a card is the one named (default: the card with that view id). */
    open fun isViewMatched(view: View, text: String, viewId: Int): Boolean = view.id == viewId

    /** The cards are built again only when the grid's shape changed; the levels then fill them in. */
    open fun setValues(values: List<String>, columns: Int, rows: Int) {
        // Uses the same shape check as setGrid, but rebuilds through generateViews so that
        // overrides of that method apply.
        if (gridLayout.columnCount != columns || gridLayout.childCount != values.size) {
            generateViews(columns, rows)
        }
    }

    /** The right card pulses. */
    open fun setCorrect(value: String, id: Int) = pulseMatching(id, value)

    /** The tapped wrong card shakes. */
    open fun setFailed(value: String, id: Int) = shakeMatching(id, value)

    /** The 50/50 hint: half of the other visible cards zoom out. */
    open fun setFityFifty(value: String, id: Int) {
        // Up to half of the children, rounded down, zoom out. They are picked in random order and
        // must be visible and not match the given id. For example, with 5 cards left starts at 2.
        // If fewer cards qualify, fewer are removed.
        var left = gridLayout.childCount / 2
        for (a in (0 until gridLayout.childCount).shuffled()) {
            val childView = gridLayout.getChildAt(a)
            if (left > 0 && childView.visibility == View.VISIBLE && !matchesCell(id, childView, value)) {
                animateZoomOut(childView)
                left--
            }
        }
    }

    open fun animateZoomOutById(id: Int) = zoomOutById(id)

    companion object {
        // Together with METRIC_ROWS_NUMBER, marks the 1×1 shape that buildGrid sizes as a single
        // large card.
        private const val METRIC_COLUMNS_NUMBER = 1
        private const val METRIC_ROWS_NUMBER = 1
    }
}
