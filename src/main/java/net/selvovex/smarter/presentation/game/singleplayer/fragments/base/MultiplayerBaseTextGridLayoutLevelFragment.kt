package net.selvovex.smarter.presentation.game.singleplayer.fragments.base

import android.view.View
import androidx.gridlayout.widget.GridLayout
import butterknife.BindView
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import app.levels.multiplayer.TextGridView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper

abstract class MultiplayerBaseTextGridLayoutLevelFragment<T : BaseMultiplayerLevelPresenter> : MultiplayerBaseLevelFragment<T>(),
    TextGridView, View.OnClickListener {

    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout
    final override fun getLayoutResId(): Int = R.layout.fragment_grid_level

    /**
     * The grid is rebuilt only when the column count or the number of cells differs from the
     * choices. The row count alone is never compared.
     */
    override fun setGrid(numberOfColumns: Int, numberOfRows: Int, choises: MutableList<*>) {
        if (gridLayout.columnCount != numberOfColumns || gridLayout.childCount != choises.size) {
            buildGrid(numberOfColumns, numberOfRows)
        }
    }

    abstract fun matchesCell(
        cellKey: Int,
        child: View,
        selectedText: String
    ): Boolean

    /**
     * A 1x1 grid gets one 80 dp cell and any other shape gets 10 dp cells. Both use a radius of 8
     * dp and an elevation of 3 dp.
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
            // Each card gets a fresh id from View.generateViewId, which zoomOutById matches
            // against.
            card.id = View.generateViewId()
            card.setOnClickListener(this)
            card.isClickable = true
            card.foreground = getSelectableBackground()
            gridLayout.addView(card)
        }
    }

    /**
     * Order: base cleanup first, then every grid child, then the fragment-wide clearAnimations.
     */
    final override fun clearCardAnimations() {
        super.clearCardAnimations()
        for (index in 0 until gridLayout.childCount) {
            clearAnimation(gridLayout.getChildAt(index))
        }
        clearAnimations()
    }

    fun pulseMatching(cellKey: Int, text: String) {
        for (index in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(index)!!
            // Cells that are not VISIBLE are skipped, so only shown matches pulse.
            if (matchesCell(cellKey, child, text) && child.visibility == View.VISIBLE) {
                animateInfiniteBigPulse(child)
            }
        }
    }

    fun shakeMatching(cellKey: Int, selectedText: String?) {
        for (index in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(index)!!
            if (matchesCell(cellKey, child, "")) {
                animateInfiniteShake(child, 0L)
            }
        }
    }

    final override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    fun zoomOutById(id: Int) {
        for (index in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(index).id == id) {
                val scaleView = gridLayout.getChildAt(index)
                animateZoomOut(scaleView)
            }
        }
    }

    companion object {
        private const val METRIC_COLUMNS_NUMBER = 1
        private const val METRIC_ROWS_NUMBER = 1
    }
}
