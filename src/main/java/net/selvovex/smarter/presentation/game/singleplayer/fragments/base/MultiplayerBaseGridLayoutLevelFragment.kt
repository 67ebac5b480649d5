package net.selvovex.smarter.presentation.game.singleplayer.fragments.base

import net.selvovex.smarter.business.customviews.RImageView
import android.view.View
import androidx.gridlayout.widget.GridLayout
import app.cardlist.LevelCallbackTask
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import butterknife.BindView
import app.game.multiplayer.LeaderboardView
import net.selvovex.smarter.R
import net.selvovex.entities.levels.RPairDouble
import app.game.levels.LevelPresenter
import app.presenter.ScreenPresenter
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment

/**
 * Multiplayer grid of RCardViews. Subclasses decide through matchesIndex which card matches an
 * answer index.
 */
abstract class MultiplayerBaseGridLayoutLevelFragment<T> : MultiplayerBaseLevelFragment<T>(), LeaderboardView, View.OnClickListener where T : LevelPresenter, T : ScreenPresenter {
    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout
    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun clearChildAnimations() {
        super.clearChildAnimations()
        for (a in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(a)
            clearAnimation(view)
        }
    }

    override fun getLayoutResId(): Int = R.layout.shared_grid_layout

    open val defaultText: String
        get() = StringResources.getString(R.string.default_choose)

    /**
     * A single 1 × 1 card gets an 80 dp margin, and any other shape gets 10 dp. Radius and
     * elevation are equal in both branches.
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
     * Rebuilds only on a change in column count or child count, never on rows alone.
     */
    override fun updateGrid(cols: Int, rows: Int, choises: List<*>) {
        if (gridLayout.columnCount != cols || gridLayout.childCount != choises.size) {
            buildGrid(cols, rows)
        }
    }

    /**
     * Slides the grid out to the left and back in from the right, 200 ms each way. The task
     * receives the new choices, cols and rows.
     */
    open fun animateGridChange(cols: Int, rows: Int, choises: List<*>) {
        animateOutToLeftInFromRight(LevelCallbackTask(this,
                choises,
                cols,
                rows,
                4), gridLayout, gridLayout, 200L, 200L)
    }

    override fun pulseByIndex(index: Int, cols: Int, rows: Int) {
        for (a in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(a)
            // Only visible matching views pulse. shakeByIndex also shakes hidden matches.
            if (matchesIndex(index, cols, rows, view) && view.visibility == View.VISIBLE) {
                animateInfiniteBigPulse(view)
            }
        }
    }

    // Zooms out, in random order, half (or a quarter) of the visible views that do not match
    override fun zoomOutSome(index: Int, cols: Int, rows: Int, onWrongClick: Boolean) {
        // Integer division on all children. With 10 children a wrong click targets 5, otherwise 2.
        // With 3 children and no wrong click the target is 0.
        val zoomOutViews = if (onWrongClick) gridLayout.childCount / 2 else gridLayout.childCount / 4
        val childCount = gridLayout.childCount
        var viewsZoomedOut = 0
        // Shuffling picks different views on each call. Fewer than the target zoom out when there
        // are not enough visible non-matching views.
        for (i in (0 until childCount).shuffled()) {
            if (viewsZoomedOut >= zoomOutViews) {
                break
            }
            if (!matchesIndex(index, cols, rows, gridLayout.getChildAt(i))) {
                if (gridLayout.getChildAt(i).visibility == View.VISIBLE) {
                    viewsZoomedOut++
                    animateZoomOut(gridLayout.getChildAt(i))
                }
            }
        }
    }

    override fun shakeByIndex(index: Int, cols: Int, rows: Int) {
        for (a in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(a)
            if (matchesIndex(index, cols, rows, view)) {
                animateInfiniteShake(view, 0L)
            }
        }
    }

    /**
     * Returns true when view is the cell for index in a cols × rows grid.
     */
    open fun matchesIndex(index: Int, cols: Int, rows: Int, view: View): Boolean = isViewMatched(view, index, cols, rows)

    // ===== net.selvovex MultiplayerBaseGridLayoutLevelView ===============
    // Grid levels built on a net multiplayer presenter (MultiplayerBaseGridLayoutLevelPresenterImpl) fill and mark the
    // cells under these names; a cell is addressed by the triple (item, x, y) that matchesIndex receives.

    /** Builds the cells (columns, rows as setValues hands them on); levels with cells of their own override it. */
    open fun generateViews(columns: Int, rows: Int) = buildGrid(columns, rows)

    /** Whether a cell is the one the triple names; net levels override it (the default matches the view id). */
    open fun isViewMatched(view: View, item: Int, x: Int, y: Int): Boolean = view.id == y

    /** The cells are built again only when the grid's shape changed; the levels then fill them in. */
    open fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        if (gridLayout.columnCount != columns || gridLayout.childCount != choises.size) {
            generateViews(columns, rows)
        }
    }

    open fun setValuesWithAnimation(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        animateOutToLeftInFromRight(Runnable { setValues(choises, columns, rows) }, gridLayout, gridLayout, 200L, 200L)
    }

    /** The right cell pulses. */
    open fun setCorrect(item: Int, x: Int, y: Int) = pulseByIndex(item, x, y)

    /** The tapped wrong cell shakes. */
    open fun setFailed(item: Int, x: Int, y: Int) = shakeByIndex(item, x, y)

    /** The 50/50 hint: wrong cells are taken away (half of them, or a quarter). */
    open fun setFityFifty(showValues: Boolean, item: Int, x: Int, y: Int) = zoomOutSome(item, x, y, showValues)

    // ===== app.multiplayer.memory.GridLevel (MP 601, CardHighlightRunnable's MultiplayerColorGridFragment) ===============
    // The colour-grid memory level reads the grid, asks its question and paints the answer phase under these names.

    fun getGridView(): GridLayout = gridLayout

    fun showMessage(stringRes: Int) = animateAskText(stringRes)

    /** Every cell shows the same colour (the answer phase; as the SP twin MemoryGridLevelFragment.setAllCardColors). */
    open fun setAllTileColors(color: Int) {
        for (i in 0 until gridLayout.childCount) {
            ((gridLayout.getChildAt(i) as RCardView).getChildAt(0) as RImageView).setBackgroundColor(color)
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
