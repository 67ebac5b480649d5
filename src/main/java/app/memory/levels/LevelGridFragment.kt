/*
 * Drives a sequence-memory grid. A TileSequenceLevel presenter fed by LevelChoiceGenerator hands
 * the view (colour, position) pairs, and updateGrid turns each card into a coloured RImageView
 * tagged with its position. Taps report that tag and the card's view id back to the presenter,
 * which then recolours, highlights or disables cards through the tag- and id-based setters.
 * updateGrid must set the tags before any tap or tag lookup, because those paths cast the tag to
 * Int.
 */
package app.memory.levels
import net.selvovex.smarter.R

import android.view.View
import android.view.ViewGroup
import app.game.levels2.CardLevelView2
import app.game.levels2.TileSequenceLevel
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.StringResources
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class LevelGridFragment : BaseGridLayoutLevelFragment<TileSequenceLevel>(),
    CardLevelView2, View.OnClickListener {


    val layoutId: Int
        get() = R.layout.fragment_grid_layout_level

    override fun getLayoutResId(): Int = layoutId


    /**
     * The presenter is rebuilt around a new LevelChoiceGenerator, so board size and highlight
     * counts come from that generator.
     */
    override fun injectDependencies() {
        presenter = (
            TileSequenceLevel(
                gameState,
                levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, LevelChoiceGenerator()
            )
        )
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }


    fun onLevelFailed() {
        clearAnimations()
        animateAskText(R.string.rememorize_level_failed)
    }

    fun onLevelCompleted() {
        clearAnimations()
        animateAskText(R.string.rememorize_level_completed)
    }

    /**
     * A non-zero choiceId takes precedence and matches by view id. Only when it is 0 is the
     * position tag compared with cardId, which is the value onClick sends as its tile index.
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

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        presenter.onTileTapped(v.tag as Int, 0, v.id)
    }

    /**
     * Recolours every card whose tag equals index and leaves its click listener in place, so the
     * card can still be tapped. Positions from LevelChoiceGenerator are distinct, so normally a
     * single card changes.
     */
    override fun setCardColorByTag(index: Int, color: Int) {
        for (i in 0 until gridLayout.childCount) {
            val card = gridLayout.getChildAt(i)
            if (card.tag == index) {
                val child = (card as RCardView).getChildAt(0)
                (child as RImageView).setBackgroundColor(color)
            }
        }
    }

    override fun setCardColorById(id: Int, color: Int) {
        for (i in 0 until gridLayout.childCount) {
            val card = gridLayout.getChildAt(i)
            if (card.id == id) {
                // Detaching the listener makes this card ignore further taps. The break means only
                // the first card with the id is changed.
                card.setOnClickListener(null)
                val child = (card as RCardView).getChildAt(0)
                (child as RImageView).setBackgroundColor(color)
                break
            }
        }
    }

    override fun highlightCardByTag(index: Int, highlightColor: Int) {
        for (i in 0 until gridLayout.childCount) {
            val card = gridLayout.getChildAt(i)
            if (card.tag == index) {
                val child = (card as RCardView).getChildAt(0)
                (child as RImageView).setBackgroundColor(highlightColor)
                // Unlike setCardColorByTag, this also starts a pulse animation on each matched
                // card besides recolouring it.
                animateInfiniteBigPulse(card)
            }
        }
    }

    override fun animateChoices(row: Int, col: Int, choices: List<*>) {
        // The grid serves as both the outgoing and the incoming view, with 200 ms for each phase.
        // The rebuild is passed in as a callback rather than run directly.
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
        super.updateGrid(row, col, choices)
        // choices needs at least childCount entries, or indexing it throws.
        for (i in 0 until gridLayout.childCount) {
            val imageView = RImageView(activity!!)
            imageView.setBackgroundColor(choices[i].first)
            imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val parent = gridLayout.getChildAt(i) as ViewGroup
            parent.removeAllViews()
            parent.removeAllViewsInLayout()
            parent.addView(imageView)
            parent.setOnClickListener(this@LevelGridFragment)
            parent.visibility = View.VISIBLE
            // The tag is the pair's second value, the position, and onClick, isCardTarget and the
            // tag-based setters all rely on it.
            parent.tag = choices[i].second
        }
    }

    override fun getDefaultText(): String
        = StringResources.getString(R.string.rememorize_defaultText)

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
