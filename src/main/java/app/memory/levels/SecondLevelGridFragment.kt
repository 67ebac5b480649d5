/*
 * Runs the CardMatchLevel grid. updateGrid paints each card with the first value of its choice
 * pair and reuses that value as the card's tag. Taps send that tag and the card's view id to the
 * presenter. The presenter can then recolour one card by id, which also disables it, or repaint
 * the whole grid at once. animateChoices rebuilds the grid through updateGrid inside a slide
 * animation.
 */
package app.memory.levels
import net.selvovex.smarter.R

import android.view.View
import android.view.ViewGroup
import app.game.levels2.CardMatchLevel
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.game.base2.LevelView
import app.ui.util.StringResources
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

/**
 * Colour grid in which each card's tag is its colour, built from MemoryLevelConfig.
 */
class SecondLevelGridFragment : BaseGridLayoutLevelFragment<CardMatchLevel>(),
    LevelView, View.OnClickListener {

    val layoutId: Int
        get() = R.layout.fragment_grid_layout_level

    override fun getLayoutResId(): Int = layoutId

    /**
     * The presenter is built around a new MemoryLevelConfig on every injection.
     */
    override fun injectDependencies() {
        presenter = (
            CardMatchLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, MemoryLevelConfig())
        )
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    /**
     * With choiceId 0 the match is by tag, so cardId must be a colour value as sent by onClick,
     * not a position.
     */
    override fun isCardTarget(cardId: Int, choiceColor: Int, choiceId: Int, view: View): Boolean {
        if (choiceId != 0)
            return view.id == choiceId

        return view.tag as Int == cardId
    }

    override fun clearChildAnimations() {
        super.clearChildAnimations()
        clearAnimations()
    }


    /**
     * Only background colours change here. Tags and click listeners stay as updateGrid left them,
     * so every card remains tappable.
     */
    fun setAllCardColors(color: Int) {
        for (i in 0 until gridLayout.childCount) {
            val card = gridLayout.getChildAt(i)
            val child = (card as RCardView).getChildAt(0)
            (child as RImageView).setBackgroundColor(color)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        presenter.onTileTapped(v.tag as Int, 0, v.id)
    }

    /**
     * Finds the first card with the given view id, detaches its listener so later taps on it are
     * ignored, then recolours it.
     */
    fun setCardColorById(id: Int, color: Int) {
        for (i in 0 until gridLayout.childCount) {
            val card = gridLayout.getChildAt(i)
            if (card.id == id) {
                card.setOnClickListener(null)
                val child = (card as RCardView).getChildAt(0)
                (child as RImageView).setBackgroundColor(color)
                break
            }
        }
    }

    /**
     * The grid is both the outgoing and the incoming view, each phase lasting 200 ms. The rebuild
     * runs as a callback of the animation.
     */
    override fun animateChoices(row: Int, col: Int, choices: List<*>) {
        animateOutToLeftInFromRight(
            { updateGrid(row, col, choices) },
            gridLayout,
            gridLayout,
            200L, 200L
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun updateGrid(row: Int, col: Int, choices: List<*>) {
        val choices = choices as List<IntPair<Int, Int>>
        val context = activity ?: return
        super.updateGrid(row, col, choices)
        require(choices.size >= gridLayout.childCount) {
            "choices (${choices.size}) fewer than grid children (${gridLayout.childCount})"
        }
        // A detached fragment skips the rebuild, and a choice list shorter than the grid is
        // rejected before any card changes. Other failures are swallowed.
        try {
            for (i in 0 until gridLayout.childCount) {
                val imageView = RImageView(context)
                imageView.setBackgroundColor(choices[i].first)
                imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                val parent = gridLayout.getChildAt(i) as ViewGroup
                parent.removeAllViews()
                parent.removeAllViewsInLayout()
                parent.addView(imageView)
                parent.setOnClickListener(this@SecondLevelGridFragment)
                parent.visibility = View.VISIBLE
                // Cards painted the same colour share a tag, so a tag-based match in isCardTarget
                // treats them alike. Only the view id tells them apart.
                parent.tag = choices[i].first
            }
        } catch (ex: Throwable) {
        }
    }

    override fun getDefaultText(): String
        = StringResources.getString(R.string.rememorize_defaultText)

    /** The older screens' name for showing the ask text (CardMatchLevel's two phases). */
    fun showMessage(stringRes: Int) = animateAskText(stringRes)

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
