/*
 * Runs a color-tile round in which each tile is a card filled with the color from the first value
 * of its pair, and that color is also stored as the card's tag. A tap sends the tag and the card's
 * view id to the PairMatchLevel presenter, which is built with a ColorLevelGenerator. The
 * presenter responds through the setTile methods to recolor tiles. Recoloring one tile, or all
 * tiles with a given tag, also removes their click listeners, so an answered tile stops taking
 * taps. setAllTileColors leaves the listeners in place.
 */
package app.memory.levels

import android.view.View
import android.view.ViewGroup
import app.cardlist.LevelCallbackTask
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import app.game.levels2.GridLevelView2
import app.game.levels2.PairMatchLevel
import app.ui.util.StringResources

class ColorGridLevelFragment : BaseGridLayoutLevelFragment<PairMatchLevel>(), GridLevelView2, View.OnClickListener {

    override fun clearChildAnimations() {
        super.clearChildAnimations()
        clearAnimations()
    }

    override fun getLevelId(): Int = 623

    override fun setTileColor(tileId: Int, color: Int) {
        for (i in 0 until gridLayout.childCount) {
            val rootView = gridLayout.getChildAt(i)
            // Only the first tile with this view id is recolored, and it stops taking taps.
            if (rootView.getId() == tileId) {
                rootView.setOnClickListener(null)
                val child = (rootView as RCardView).getChildAt(0)
                (child as RImageView).setBackgroundColor(color)
                break
            }
        }
    }

    override fun animateChoices(rows: Int, columns: Int, pairs: List<*>) {
        // The grid slides out and back in over 200 ms each way, and the callback task receives the
        // new rows, columns and pairs.
        val sourceCallback = LevelCallbackTask(this, pairs, rows, columns, 9)
        animateOutToLeftInFromRight(sourceCallback, gridLayout, gridLayout, 200L, 200L)
    }

    override fun getDefaultText(): String = StringResources.getString(R.string.memory_level_tile_instruction)

    override fun showLoseMessage() {
        clearAnimations()
        animateAskText(R.string.error_pair_break)
    }

    override fun updateGrid(rows: Int, columns: Int, pairs: List<*>) {
        // Only the first value of each pair is read here, both as the fill color and as the tag.
        @Suppress("UNCHECKED_CAST") val pairs = pairs as List<IntPair<Int, Int>>
        try {
            // The base class sets up the cards first. This loop then replaces each card's content
            // with a plain colored image view and sets the click listener and tag again.
            super.updateGrid(rows, columns, pairs)
            for (i in 0 until gridLayout.childCount) {
                val imageView = RImageView(activity!!)
                imageView.setBackgroundColor(pairs[i].first)
                imageView.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                val childAt = (gridLayout.getChildAt(i) as ViewGroup)
                childAt.removeAllViews()
                childAt.removeAllViewsInLayout()
                childAt.addView(imageView)
                childAt.setOnClickListener(this)
                childAt.setVisibility(View.VISIBLE)
                childAt.setTag(pairs[i].first)
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * A nonzero viewId selects one tile by its id. A zero viewId compares color tags instead,
     * which requires updateGrid to have tagged every tile, because the cast fails on an untagged
     * view.
     */
    override fun isCardTarget(colorTag: Int, image: Int, viewId: Int, view: View): Boolean {
        if (viewId != 0) return view.getId() == viewId
        val tag = view.getTag() as Int
        return tag == colorTag
    }

    override fun injectDependencies() {
        presenter = PairMatchLevel(
            gameState, levelRepo, scoreTracker, timerSource,
            hintManager, timeSource, progressTracker, adManager,
            ColorLevelGenerator()
        )
    }

    override fun setAllTileColors(color: Int) {
        for (i in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(i) as RCardView
            val img = child.getChildAt(0)
            (img as RImageView).setBackgroundColor(color)
        }
    }

    override fun onClick(view: View) {
        presenter.onTileTapped(view.getTag() as Int, 0, view.getId())
    }

    override fun onViewInflated() {
        // clearAnimations is called explicitly from the lose and timeout handlers and from
        // clearChildAnimations.
        clearAnimationsOnDestroy = false
    }

    override fun showTimeOutMessage() {
        clearAnimations()
        animateAskText(R.string.error_pair_abort)
    }

    override fun setTileColorByTag(tag: Int, color: Int) {
        for (i in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(i)
            // Every tile with the matching color tag is recolored and stops taking taps, not only
            // the first match.
            if (child.getTag() != tag) continue
            child.setOnClickListener(null)
            ((child as RCardView).getChildAt(0) as RImageView).setBackgroundColor(color)
        }
    }
}
