/*
 * Shows a grid of coloured cards driven by a CardGridLevel presenter, which gets its grid data
 * from LevelGridProvider. updateGrid deals the cards: each cell gets one coloured image, has that
 * colour as its tag and uses this fragment as its click listener. A tap sends the tag and the view
 * id to the presenter's onTileTapped, and isCardTarget then matches a card by id or by tag. Taps
 * only work after updateGrid has attached these listeners and tags.
 */
package app.memory.levels
import net.selvovex.smarter.R

import android.view.View
import android.view.ViewGroup
import app.cardlist.LevelCallbackTask
import app.game.levels2.CardGridLevel
import app.game.base2.LevelView
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.StringResources
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class CardGridLevelFragment : BaseGridLayoutLevelFragment<CardGridLevel>(), LevelView, View.OnClickListener {


    companion object {

        /**
         * Sent as the position on every tap; as an id, it makes isCardTarget match by tag instead.
         */
        const val ZERO_VALUE = 0
    }

    val layoutId: Int
        get() = R.layout.fragment_grid_layout_level

    override fun getLayoutResId(): Int = layoutId

    override fun injectDependencies() {
        // Building the presenter with a LevelGridProvider means the grid size and the colours
        // dealt come from that provider.
        presenter = CardGridLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, LevelGridProvider())
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    /**
     * Expects each grid child to be an RCardView with an RImageView at index 0; only the colour
     * changes, so tags and listeners stay as they were.
     */
    fun setAllCardsColor(color: Int) {
        for (i in 0 until gridLayout.childCount) {
            val card = gridLayout.getChildAt(i) as RCardView
            val image = card.getChildAt(0) as RImageView
            image.setBackgroundColor(color)
        }
    }

    override fun getDefaultText(): String
        = StringResources.getString(R.string.deckCardsLevel11)


    override fun isCardTarget(value: Int, position: Int, id: Int, view: View): Boolean {
        // A non-zero id matches exactly one view. With id 0, every card whose tag equals value
        // matches, so value 5 matches every card tagged 5.
        return if (id != ZERO_VALUE) {
            view.id == id
        } else {
            val cardTag = view.tag as Int
            cardTag == value
        }
    }


    fun setCardColorById(id: Int, color: Int) {
        for (i in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(i)
            if (child.id == id) {
                // Removing the listener first stops a painted card from sending more taps; the
                // loop stops at the first child with that id.
                child.setOnClickListener(null)
                val image = (child as RCardView).getChildAt(0) as RImageView
                image.setBackgroundColor(color)
                break
            }
        }
    }


    override fun onClick(view: View) {
        presenter.onTileTapped(view.tag as Int, ZERO_VALUE, view.id)
    }

    override fun updateGrid(column: Int, row: Int, choises: List<*>) {
        @Suppress("UNCHECKED_CAST") val choises = choises as List<IntPair<Int, Int>>
        super.updateGrid(column, row, choises)

        // Reads choises by child index, so the list needs at least as many entries as the grid has
        // children after super.updateGrid; each child's old views are replaced by one full-size
        // image.
        for (i in 0 until gridLayout.childCount) {

            val image = RImageView(activity!!)
            image.setBackgroundColor(choises[i].first)
            image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val child = gridLayout.getChildAt(i) as ViewGroup
            child.removeAllViews()
            child.removeAllViewsInLayout()
            child.addView(image)
            child.setOnClickListener(this)
            child.visibility = View.VISIBLE
            child.tag = choises[i].first
        }
    }

    override fun clearChildAnimations() {
        super.clearChildAnimations()
        clearAnimations()
    }

    override fun animateChoices(column: Int, row: Int, choises: List<*>) {
        // Slides the grid out to the left and back in from the right, taking 200 ms for each half,
        // and hands column, row and choices to a LevelCallbackTask.
        animateOutToLeftInFromRight(
                LevelCallbackTask(this, choises, column, row, 7),
                gridLayout,
                gridLayout,
                200L, 200L)
    }

    // CardGridLevel's names for the steps above: the memorize grid is dealt, every card takes the
    // last card's colour, a found card is painted, and the cards are dealt again after a save-me.
    fun showMessage(stringRes: Int) = animateAskText(stringRes)

    fun clearCards() = clearChildAnimations()

    fun showCards(column: Int, row: Int, choises: List<*>) = updateGrid(column, row, choises)

    fun showLastCard(color: Int) = setAllCardsColor(color)

    fun markCard(id: Int, color: Int) = setCardColorById(id, color)

    fun showResult(column: Int, row: Int, choises: List<*>) = animateChoices(column, row, choises)
}
