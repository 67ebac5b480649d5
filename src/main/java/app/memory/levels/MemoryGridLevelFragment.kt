/*
 * Shows a memory grid level as coloured image tiles and forwards taps to a GridMemoryLevel
 * presenter built with MemoryGridLayoutProvider. updateGrid rebuilds each grid child from the
 * (colour, count) pairs and stores the colour as the child's tag. onClick sends that tag, a fixed
 * index 0 and the view id, and isCardTarget later matches cards by that id or tag.
 */
package app.memory.levels

import android.view.View
import android.view.ViewGroup
import app.cardlist.LevelCallbackTask
import app.game.levels2.GridMemoryLevel
import app.game.base2.LevelView
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.StringResources
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class MemoryGridLevelFragment : BaseGridLayoutLevelFragment<GridMemoryLevel>(), LevelView, View.OnClickListener {

    companion object {
        const val DEFAULT_INDEX4 = 0
    }

    override fun getLevelId(): Int {
        return 601
    }

    // LevelView stuff
    override fun updateGrid(rows: Int, columns: Int, choises: List<*>) {
        super.updateGrid(rows, columns, choises)

        activity?.let {
            // choises needs at least as many entries as the grid has children, because each child
            // reads the entry at its own index.
            for (index in 0 until gridLayout.getChildCount()) {
                val rimageView = RImageView(it)
                rimageView.setBackgroundColor((choises[index] as IntPair<Int, Int>).first)
                // -1 is MATCH_PARENT for both width and height, so the image fills its card.
                rimageView.layoutParams = ViewGroup.LayoutParams(-1, -1)

                (gridLayout.getChildAt(index) as ViewGroup).let { childView ->
                    childView.removeAllViews()
                    childView.removeAllViewsInLayout()
                    childView.addView(rimageView)
                    childView.setOnClickListener(this)
                    childView.visibility = View.VISIBLE
                    // The tag is the colour value itself, so all tiles of one colour share a tag.
                    childView.tag = (choises[index] as IntPair<Int, Int>).first
                }
            }
        }

    }

    override fun animateChoices(iterations: Int, duration: Int, choises: List<*>) {

        animateOutToLeftInFromRight(LevelCallbackTask(view = this, choices = choises, iterations = iterations, duration = duration, type = 12), gridLayout, gridLayout, 200L, 200L)
    }

    override fun onClick(v: View) {
        // The tag read here was set to an Int by updateGrid, so the cast holds only for children
        // laid out there.
        presenter.onTileTapped(v.tag as Int, DEFAULT_INDEX4, v.id)
    }

    override fun injectDependencies() {
        presenter = GridMemoryLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, MemoryGridLayoutProvider())
    }

    /**
     * Expects each grid child to be an RCardView whose first child is an RImageView, as updateGrid
     * lays them out.
     */
    fun setAllCardColors(color: Int) {
        for (i in 0 until gridLayout.childCount) {
            ((gridLayout.getChildAt(i) as RCardView).getChildAt(0) as RImageView).setBackgroundColor(color)
        }
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun getDefaultText(): String
        = StringResources.STR(2131820905)

    /**
     * A nonzero id gives an exact match. With id 0 the tag comparison matches every tile of that
     * colour.
     */
    override fun isCardTarget(targetTag: Int, targetIdx: Int, targetId: Int, card: View): Boolean = if (targetId != 0) {
        card.id == targetId
    } else {
        (card.tag as Int == targetTag)
    }

    override fun clearChildAnimations() {
        super.clearChildAnimations()
        clearAnimations()
    }
}
