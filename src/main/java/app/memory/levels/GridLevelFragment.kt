package app.memory.levels
import net.selvovex.smarter.R

import android.view.View
import app.game.levels2.GridLevelView
import app.game.levels2.ShuffledGridLevel
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.entities.levels.memory.Memory26Entity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel26GeneratorImpl
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

/**
 * A fragment which displays a grid of images. A tap on an image is passed to the presenter
 * together with the image resource and the id of the tapped view.
 */
class GridLevelFragment : BaseGridLayoutLevelFragment<ShuffledGridLevel>(), GridLevelView, View.OnClickListener {
    lateinit var clickedView: View

    override fun transitionToEntity(entity: Memory26Entity) {
        // Replaces the grid contents inside the slide-out, slide-in animation, while showEntity
        // posts the same task without animation.
        animateOutToLeftInFromRight(ViewUpdateTask(this, entity, 0), gridLayout, gridLayout, 200, 200)
    }

    override fun getLevelId(): Int {
        return 626
    }

    override fun getDefaultText(): String
            {
            return StringResources.getString(R.string.memory26_choose_correct)
    }

    override fun showEntity(entity: Memory26Entity) {
        inflatedView?.post(ViewUpdateTask(this, entity, 1))
    }

    override fun updateGrid(rows: Int, columns: Int, choices: List<*>) {
        @Suppress("UNCHECKED_CAST") val choices = choices as List<IntPair<Int, Int>>
        super.updateGrid(rows, columns, choices)
        // Needs at least childCount entries in choices, one per cell in child order, or the index
        // lookup throws.
        for(i in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(i) as SquareImageView
            child.setOnClickListener(this)
            child.setImageResource(choices[i].second)
            // Empty cells become INVISIBLE rather than GONE, so they keep their slot and the shown
            // image stays in place.
            val isTrasperent = choices[i].second == NO_SELECTION
            child.visibility = if(isTrasperent) View.INVISIBLE else View.VISIBLE
        }
    }


    /**
     * changes layout of gridLayout based on number of rows X columns.
     * @param rows = number of rows in the grid
     * @param columns = number of columns in the grid
     */
    override fun layoutCards(rows: Int, columns: Int) {
        val margin = DimensionUtils.dpToPx(10f)
        GridLayoutHelper.setupGrid(gridLayout, rows, columns, margin)

        // For example, 3 rows by 3 columns gives 9 cells, matching the nine pairs that
        // buildChoices returns.
        val cards = rows * columns
        for(i in 0 until cards) {
            val child = SquareImageView(gridLayout.context)
            child.layoutParams = GridLayoutHelper.createLayoutParams(margin)
            // The generated id is passed as whichId on tap and compared in isCardTarget, so it
            // must differ between cells.
            child.id = View.generateViewId()
            child.isClickable = true
            gridLayout.addView(child)
        }
    }

    override fun isCardTarget(which: Int, resourceId: Int, whichId: Int, view: View): Boolean {
        val child = (view as SquareImageView)
        // A cell counts as the target if either its image or its view id matches.
        return child.backgroundImage == resourceId || child.id == whichId
    }

    override fun injectDependencies() {
        presenter = ShuffledGridLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, MemoryLevel26GeneratorImpl())
    }

    override fun onClick(view: View) {
        clickedView = view
        val child = (view as SquareImageView)
        presenter.onTileTapped(NO_SELECTION, child.backgroundImage, child.id)
    }

    /** The entity's title, shown as the ask text (ViewUpdateTask; the net 626 screen's setAskTitle). */
    fun setTitle(title: String) = setAskTitle(title)

    /**
     * Static  variables
     */
    companion object {
        const val NO_SELECTION = 0
    }
}
