/*
 * Renders a tile-memory level as a grid of plain colored cards and forwards taps to a
 * TileSequenceLevel presenter built with a GridCellPlanner. updateGrid gives every cell an image
 * view colored from the first value of its pair and stores the second value as the cell's tag.
 * Later calls find cells either by that tag (setCardColor, highlightCard, the default branch of
 * isCardTarget) or by view id (setCardColorByTag and the other branch). The recoloring methods
 * assume each child is an RCardView whose first child is the image view that updateGrid added.
 */
package app.memory.levels

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.cardlist.LevelCallbackTask
import app.game.levels2.CardLevelView2
import app.game.levels2.TileSequenceLevel
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class CardMatchLevelFragment : BaseGridLayoutLevelFragment<TileSequenceLevel>(), CardLevelView2, View.OnClickListener {

    companion object {
        const val DEFAULT_TAG = 0
    }

    override fun getLayoutResId(): Int = R.layout.fragment_grid_layout_level

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun updateGrid(title: Int, choise0: Int, choises: List<*>) {
        // Cast once so both super and the loop see typed pairs; a wrong element type only fails
        // when an element is read.
        @Suppress("UNCHECKED_CAST") val choises = choises as List<IntPair<Int, Int>>
        super.updateGrid(title, choise0, choises)
        for (index in 0 until gridLayout.childCount) {
            val imageView = RImageView(activity as Context).apply {
                setBackgroundColor(choises[index].first)
                layoutParams = ViewGroup.LayoutParams(-1, -1)
            }
            (gridLayout.getChildAt(index) as ViewGroup).apply {
                removeAllViews()
                removeAllViewsInLayout()
                addView(imageView)
                setOnClickListener(this@CardMatchLevelFragment)
                visibility = View.VISIBLE
                // The tag holds the pair's second value, which onClick reads back as an Int and
                // which the tag-based lookups compare against.
                tag = choises[index].second
            }
        }
    }

    override fun onClick(v: View) {
        val characterRes = v.tag as Int
        // Always passes DEFAULT_TAG along with the cell's tag and id.
        presenter.onTileTapped(characterRes, DEFAULT_TAG, v.id)
    }

    override fun setCardColor(characterRes: Int, colorRes: Int) {
        for (index in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(index)
            if (view.tag == characterRes)
                (view as RCardView).apply {
                    (getChildAt(0) as RImageView).setBackgroundColor(colorRes)
                }
        }
    }

    override fun setCardColorByTag(tag: Int, colorRes: Int) = with(gridLayout) {
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (tag == child.id) {
                // Dropping the listener makes this cell ignore further taps; the loop stops at the
                // first child with a matching id.
                child.setOnClickListener(null)
                (child as RCardView).apply {
                    (getChildAt(0) as RImageView).setBackgroundColor(colorRes)
                }
                break
            }
        }
    }

    override fun clearChildAnimations() {
        super.clearChildAnimations()
        clearAnimations()
    }

    override fun highlightCard(targetTag: Int, colorRes: Int) {
        for (index in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(index)
            if (view.tag == targetTag) {
                (view as RCardView).apply {
                    (getChildAt(0) as RImageView).setBackgroundColor(colorRes)
                }
                // Unlike setCardColor, every matching cell here also starts an endless pulse.
                animateInfiniteBigPulse(view)
            }
        }
    }

    override fun animateChoices(gameLevel: Int, choise0: Int, choises: List<*>) {
        val lambda = LevelCallbackTask(this, choises, gameLevel, choise0, 15)
        animateOutToLeftInFromRight(lambda, gridLayout, gridLayout, 200, 200)
    }

    override fun isCardTarget(targetValue: Int, gameLevel: Int, targetTag: Int, triggerView: View): Boolean =
            when (targetTag) {
                // With tag 0 the tapped view's tag must equal targetValue; any other targetTag is
                // compared with the view id, e.g. targetTag 7 matches only the view whose id is 7.
                DEFAULT_TAG -> triggerView.tag as Int == targetValue
                else -> triggerView.id == targetTag
            }

    override fun injectDependencies() {
        presenter = TileSequenceLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, callback = GridCellPlanner())
    }

    override fun getDefaultText(): String = StringResources.getString(R.string.memory_level2)

    fun onLose() {
        clearAnimations()
        animateAskText(R.string.game_lost)
    }

    fun onWin() {
        clearAnimations()
        animateAskText(R.string.game_win)
    }
}
