/*
 * Runs a colour-tap grid level: layoutCards fills the grid with rows × columns clickable cards,
 * and updateGrid shows each card and paints it with the colour of the choice at the same index.
 * Each tap sends the card's colour and id to the presenter's onTileTapped. The presenter is built
 * with a ColorPaletteProvider as its level data source. layoutCards must run before updateGrid,
 * which reads one choice per grid child.
 */
package app.palette

import android.view.View
import app.game.colorcoordination.ColorCoordinationView
import app.game.colorcoordination.TapMatchLevelPresenter
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.base.setPresenter
import net.selvovex.entities.levels.RPairDouble

class CardGridFragment : BaseGridLayoutLevelFragment<TapMatchLevelPresenter>(), ColorCoordinationView, View.OnClickListener {

    override fun getLevelId(): Int {
        return 825
    }

    /**
     * choises needs at least as many entries as the grid has children, each an RPairDouble whose
     * second value is the colour; entry i colours child i, and every card is made visible again
     * and given this fragment as its click listener.
     */
    override fun updateGrid(randomInt: Int, lastColor: Int, choises: List<*>) {
        super.updateGrid(randomInt, lastColor, choises)
        for (i in 0 until gridLayout.childCount) {
            // The cast holds for the cards from layoutCards, which adds only RCardView children.
            val cardView = gridLayout.getChildAt(i) as RCardView
            cardView.visibility = View.VISIBLE
            cardView.setOnClickListener(this)
            cardView.setCardBackgroundColor((choises[i] as RPairDouble<Int, Int>).second)
        }
    }

    override fun injectDependencies() {
        setPresenter(TapMatchLevelPresenter(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, ColorPaletteProvider()))
    }

    /**
     * A card matches when its background colour equals the first argument or its id equals the
     * third; the second argument is not read.
     */
    override fun isCardTarget(targetIndex: Int, targetColor: Int, targetId: Int, view: View): Boolean {
        val cardView = view as RCardView
        return cardView.backgroundColor == targetIndex || cardView.id == targetId
    }

    override fun shakeMatchingCards(control: Int, viewToRemoveIndex: Int, viewToRemoveId: Int) {
        for (i in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(i)!!
            // Hidden cards are skipped, so only matches still on the board pulse.
            if (isCardTarget(control, viewToRemoveIndex, viewToRemoveId, child) && child.visibility == View.VISIBLE) {
                animateInfiniteNormalPulse(child)
            }
        }
    }

    override fun getDefaultText(): String {
        return StringResources.getString(2131820909)
    }

    /**
     * Builds rows × columns cards, so 5 × 10 gives 50; the 12 dp margin is used both for the grid
     * setup and for each card's layout params.
     */
    override fun layoutCards(rows: Int, columns: Int) {
        val margin = DimensionUtils.dp(12f)
        GridLayoutHelper.setup(gridLayout, rows, columns, margin)
        val elevation = DimensionUtils.dp(2f).toFloat()
        val radius = DimensionUtils.dp(5f).toFloat()
        var i = 0
        val total = rows * columns
        while (i < total) {
            val cardView = RCardView(gridLayout.context)
            cardView.layoutParams = GridLayoutHelper.layoutParams(margin)
            // A generated id gives each card a distinct id, which isCardTarget and onTileTapped
            // use to single it out.
            cardView.id = View.generateViewId()
            cardView.isClickable = true
            cardView.cardElevation = elevation
            cardView.radius = radius
            cardView.foreground = getSelectableBackground()
            gridLayout.addView(cardView)
            i++
        }
    }

    override fun showMessage() {
        animateAskText(2131820763)
    }

    override fun onClick(view: View) {
        // The second argument is always 0 for this level.
        presenter.onTileTapped((view as RCardView).backgroundColor, 0, view.id)
    }
}
