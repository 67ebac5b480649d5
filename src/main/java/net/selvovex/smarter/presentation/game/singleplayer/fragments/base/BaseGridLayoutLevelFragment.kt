package net.selvovex.smarter.presentation.game.singleplayer.fragments.base

import android.view.View
import androidx.gridlayout.widget.GridLayout
import app.cardlist.LevelCallbackTask
import app.game.levels.ChoiceSelector
import app.game.levels.GridLevelView
import app.level.ui.ShakeAnimationTask
import app.level.ui.ZoomOutTask
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.entities.levels.RPairDouble

/**
 * Base for card levels in a GridLayout; subclasses decide through isCardTarget which cards count
 * as targets.
 */
abstract class BaseGridLayoutLevelFragment<T : ChoiceSelector> : BaseLevelFragment<T>(), GridLevelView, View.OnClickListener {

    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout

    override fun getLayoutResId(): Int = R.layout.fragment_grid_layout_level

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun revealCards(x1: Int, x2: Int, x3: Int, halfFlip: Boolean) {
        // Cards to hide: half the children when halfFlip, otherwise a quarter, rounded down. With
        // 12 cards that is 6 or 3.
        val childCount = if (halfFlip) gridLayout.childCount / 2 else gridLayout.childCount / 4
        var i = 0
        var j = 0
        // A shuffled index order makes the hidden cards random and visits each card at most once.
        // The loop stops early if too few visible non-target cards exist.
        val fillerCardIndexes = (0 until gridLayout.childCount).shuffled()
        while (i < childCount && j < fillerCardIndexes.size) {
            val filler = gridLayout.getChildAt(fillerCardIndexes[j])
            if (!isCardTarget(x1, x2, x3, filler) && gridLayout.getChildAt(fillerCardIndexes[j]).visibility == View.VISIBLE) {
                i++
                gridLayout.getChildAt(fillerCardIndexes[j]).post(ZoomOutTask(this, fillerCardIndexes[j], 1))
            }
            j++
        }
    }

    open fun isCardTarget(x: Int, y1: Int, y2: Int, view: View): Boolean = isViewMatched(view, x, y1, y2)

    /**
     * Shakes targets whether or not they are visible, unlike shakeMatchingCards.
     */
    override fun shakeCards(matchX1: Int, matchX2: Int, offset: Int) {
        for (i in 0 until gridLayout.childCount) {
            val item = gridLayout.getChildAt(i)
            if (isCardTarget(matchX1, matchX2, offset, item)) {
                val shakeAnimRunnable = ShakeAnimationTask(this, item, 0)
                item.post(shakeAnimRunnable)
            }
        }
    }

    override fun shakeMatchingCards(firstName: Int, lastName: Int, offset: Int) {
        for (i in 0 until gridLayout.childCount) {
            val item = gridLayout.getChildAt(i)
            if (isCardTarget(firstName, lastName, offset, item) && item.visibility == View.VISIBLE) {
                val shakeAnimRunnable = ShakeAnimationTask(this, item, 1)
                item.post(shakeAnimRunnable)
            }
        }
    }

    fun zoomOutById(id: Int) {
        for (i in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(i).id == id) {
                // ZoomOutTask receives the child index, not the view id.
                val zoomRunnableOut = ZoomOutTask(this, i, 0)
                gridLayout.getChildAt(i).post(zoomRunnableOut)
            }
        }
    }

    override fun clearChildAnimations() {
        super.clearChildAnimations()
        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i)
            clearAnimation(view)
        }
    }

    override fun animateChoices(outNameX: Int, outNameY: Int, choises: List<*>) {
        val layoutCallback = LevelCallbackTask(this, choises, outNameX, outNameY, 2)

        animateOutToLeftInFromRight(layoutCallback, gridLayout, gridLayout, 200, 200)
    }

    override fun updateGrid(columns: Int, rows: Int, choises: List<*>) {
        // Cards are rebuilt only when the column count or the number of cards changes; otherwise
        // the existing cards are reused.
        if (gridLayout.columnCount != columns || gridLayout.childCount != choises.size) {
            layoutCards(columns, rows)
        }
    }

    open fun layoutCards(columnCount: Int, rowCount: Int) {
        // Animations are cleared before new cards are built.
        clearAnimations()

        val length: Int
        val radius: Float
        val elevation: Float
        // A single card gets an 80dp length and every other grid gets 10dp; radius and elevation
        // are the same in both cases.
        if (columnCount == 1 && rowCount == 1) {
            length = DimensionUtils.dpToPx(80f)
            radius = DimensionUtils.dpToPx(8f).toFloat()
            elevation = DimensionUtils.dpToPx(3f).toFloat()
        } else {
            length = DimensionUtils.dpToPx(10f)
            radius = DimensionUtils.dpToPx(8f).toFloat()
            elevation = DimensionUtils.dpToPx(3f).toFloat()
        }

        GridLayoutHelper.setupGrid(gridLayout, columnCount, rowCount, length)
        // One card per cell, so a 3 by 4 grid adds 12 cards.
        val layoutDim = columnCount * rowCount
        for (i in 0 until layoutDim) {
            val card = RCardView(gridLayout.context)
            card.radius = radius
            card.cardElevation = elevation
            card.layoutParams = GridLayoutHelper.createLayoutParams(length)
            // Generated ids keep cards apart, so zoomOutById can find one card.
            card.id = View.generateViewId()
            card.setOnClickListener(this)
            card.isClickable = true
            card.foreground = getSelectableBackground()
            gridLayout.addView(card)
        }
    }

    // ===== net.selvovex BaseGridLayoutLevelView ===============
    // The grid levels built on a net.selvovex presenter (BaseGridLayoutLevelPresenterImpl) fill and
    // mark the cells under these names; a cell is addressed by the triple (value, imageId, viewId).

    /**
     * Builds the cells of a grid: the first argument is the column count, the second the row count
     * (as setValues hands them on). Levels with cells of their own override it; the default cells
     * are the cards of layoutCards.
     */
    open fun generateViews(rows: Int, columns: Int) = layoutCards(rows, columns)

    /** Whether a cell is the one the triple names; the grid levels override it (the default matches the view id). */
    open fun isViewMatched(view: View, value: Int, extra: Int, position: Int): Boolean = view.id == position

    /** The cells are built again only when the grid's shape changed; the levels then fill them in. */
    open fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        if (gridLayout.columnCount != columns || gridLayout.childCount != choises.size) {
            generateViews(columns, rows)
        }
    }

    open fun setValuesWithAnimation(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        animateOutToLeftInFromRight(Runnable { setValues(choises, columns, rows) }, gridLayout, gridLayout, 200, 200)
    }

    /** The tapped wrong cell shakes. */
    open fun setFailed(id: Int, imageId: Int, imageType: Int) = shakeMatchingCards(id, imageId, imageType)

    /** The right cell is shown after a wrong tap. */
    open fun setCorrect(id: Int, imageId: Int, imageType: Int) = shakeCards(id, imageId, imageType)

    open fun animateZoomOutById(id: Int) = zoomOutById(id)

    /** The 50/50 hint: wrong cells are taken away (half of them, or a quarter). */
    open fun setFityFifty(zoomOut: Boolean, id: Int, imageId: Int, imageType: Int) = revealCards(id, imageId, imageType, zoomOut)

    override fun getDefaultText(): String {
        return StringResources.getString(R.string.text_actually)
    }

    companion object {

        private val DEFAULT_INDEX = 0
    }
}
