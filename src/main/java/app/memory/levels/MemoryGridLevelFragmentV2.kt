/*
 * Runs a pair-matching grid level whose tiles come from MemoryGridLayoutProviderV2 through a
 * PairMatchLevel presenter. Each tile is drawn as a coloured image tagged with its colour, and a
 * tap reports that tag, a fixed index 0 and the view id. The presenter then calls back to recolour
 * tiles by id or by colour, to stop them taking taps, and to show the right or wrong answer text.
 */
package app.memory.levels

import android.view.View
import android.view.ViewGroup
import app.cardlist.LevelCallbackTask
import app.game.levels2.GridLevelView2
import app.game.levels2.PairMatchLevel
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.StringResources
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class MemoryGridLevelFragmentV2 : BaseGridLayoutLevelFragment<PairMatchLevel>(), GridLevelView2,
    View.OnClickListener {

    companion object {
        const val DEFAULT_INDEX3 = 0
    }

    override fun getLevelId(): Int {
        return 608
    }

    // GridLevelView2 stuff
    override fun updateGrid(rows: Int, columns: Int, choises: List<*>) {
        // The cast is unchecked. An element that is not a pair fails only when .first is read
        // below.
        @Suppress("UNCHECKED_CAST") val choises = choises as List<IntPair<Int, Int>>
        super.updateGrid(rows, columns, choises)

        activity?.let {
            // Each child reads choises at its own index, so the list needs at least as many
            // entries as the grid has children.
            for (index in 0 until gridLayout.getChildCount()) {
                val rimageView = RImageView(it)
                rimageView.setBackgroundColor(choises[index].first)
                rimageView.layoutParams = ViewGroup.LayoutParams(-1, -1)

                (gridLayout.getChildAt(index) as ViewGroup).let { childView ->
                    childView.removeAllViews()
                    childView.removeAllViewsInLayout()
                    childView.addView(rimageView)
                    childView.setOnClickListener(this)
                    childView.visibility = View.VISIBLE
                    // Storing the colour as the tag lets onClick and highlightTileByTag find tiles
                    // by colour.
                    childView.tag = choises[index].first
                }
            }
        }

    }

    override fun animateChoices(iterations: Int, duration: Int, choises: List<*>) {

        // Same slide call as the first grid fragment, but the task carries type 17.
        animateOutToLeftInFromRight(LevelCallbackTask(view = this, choices = choises, iterations = iterations, duration = duration, type = 17), gridLayout, gridLayout, 200L, 200L)
    }

    override fun onClick(v: View) {
        presenter.onTileTapped(v.tag as Int, DEFAULT_INDEX3, v.id)
    }

    override fun injectDependencies() {
        presenter = PairMatchLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, MemoryGridLayoutProviderV2())
    }

    /**
     * Recolours every tile, relying on each child being an RCardView with an RImageView as its
     * first child, as updateGrid builds them.
     */
    override fun setAllCardColors(color: Int) {
        for (i in 0 until gridLayout.childCount) {
            ((gridLayout.getChildAt(i) as RCardView).getChildAt(0) as RImageView).setBackgroundColor(color)
        }
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun getDefaultText(): String
        = StringResources.STR(2131820905)

    override fun showCorrectAnswer() {
        clearAnimations()
        animateAskText(2131821325)
    }

    override fun showWrongAnswer() {
        clearAnimations()
        animateAskText(2131821324)
    }

    override fun highlightTileById(id: Int, color: Int) {
        for (i in 0 until gridLayout.childCount) {
            val frame = gridLayout.getChildAt(i)
            // The break stops at the first tile with this id, so only one tile is recoloured and
            // locked.
            if (frame.id == id) {
                // Removing the listener stops the highlighted tile from reporting further taps.
                frame.setOnClickListener(null)
                (((frame as RCardView))!!.getChildAt(0) as RImageView).setBackgroundColor(color)
                break
            }
        }
    }

    override fun highlightTileByTag(tag: Int, color: Int) {
        for (i in 0 until gridLayout.childCount) {
            val frame = gridLayout.getChildAt(i)
            // There is no break here: every tile whose tag equals this colour is recoloured and
            // locked. For example, passing the card-back colour hits every card-back tile.
            if (frame.tag == tag) {
                frame.setOnClickListener(null)
                (((frame as RCardView))!!.getChildAt(0) as RImageView).setBackgroundColor(color)
            }
        }
    }

    /**
     * A nonzero id picks one card. With id 0 the colour tag can match several cards.
     */
    override fun isCardTarget(targetTag: Int, targetIdx: Int, targetId: Int, card: View): Boolean = if (targetId != 0) {
        card.id == targetId
    } else {
        (card.tag as Int == targetTag)
    }

    override fun clearChildAnimations() {
        // The base class clears its child animations first, and then this fragment's own
        // animations are cleared.
        super.clearChildAnimations()
        clearAnimations()
    }
}
