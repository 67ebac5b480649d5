/*
 * Shows a grid of cards labelled "a + b" for a SumPairsGridLevel presenter that is fed by a
 * PairSequenceSource. The presenter calls updateGrid with option pairs. The fragment rebuilds the
 * cards when the column or card count changes, writes each label, and stores the pair's sum as the
 * label's tag. A tap reports that sum, a 0 and the card's view id back to the presenter.
 * isCardTarget lets the base find a card either by view id or by sum.
 */
package app.quiz
import net.selvovex.smarter.R

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.gridlayout.widget.GridLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.game.level2.GridView
import app.game.level2.SumPairsGridLevel
import app.level.ui.CardGridLevelFragment
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.FontUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import net.selvovex.smarter.business.customviews.RAutoResizeTextView

class SumGridFragment : CardGridLevelFragment<SumPairsGridLevel>(),
    GridView,
    View.OnClickListener {
    /**
     * Layout resource used by the base fragment to inflate this screen.
     */
    override fun getLayoutResId() = R.layout.fragment_grid_level2

    /** The card grid, as this screen names the base's gridLayout. */
    val cardGrid: GridLayout
        get() = gridLayout

    /** SumPairsGridLevel's names: a card showing the sum, and the ask text with the sums to tap. */
    fun isMatchingChild(tag: Int, card: Int, viewId: Int, view: View): Boolean = isCardTarget(tag, card, viewId, view)

    /**
     * Passes the text straight to the base's ask-title animation.
     */
    fun showDescription(text: String) = animateAskTitle(text)

    /**
     * Must run before any tap or grid update, since onClick and updateGrid work through the
     * presenter it creates.
     */
    override fun injectDependencies() {
        presenter = SumPairsGridLevel(
            gameState, levelRepo, scoreTracker, timerSource, hintManager,
            timeSource, progressTracker, adManager,
            PairSequenceSource()
        )
    }

    override fun getLevelId(): Int {
        return 514
    }

    override fun getLevelTitle(): String {
        return StringResources.getString(R.string.apple_question_sum)
    }

    /**
     * A non-zero viewId matches by view id alone. Otherwise the card matches when its label's sum
     * tag equals tag, so tag 7 matches a card showing "3 + 4". The view must be a CardView whose
     * first child is a TextView.
     */
    override fun isCardTarget(tag: Int, card: Int, viewId: Int, view: View): Boolean {
        if (viewId != 0) return view.id == viewId
        val cv = view as CardView
        val tv = cv.getChildAt(0) as TextView
        return tv.tag as Int == tag
    }

    override fun updateGrid(columns: Int, rows: Int, options: List<*>) {
        @Suppress("UNCHECKED_CAST") val options = options as List<IntPair<Int, Int>>
        // Cards are laid out again only when the column count or the number of cards differs from
        // what is needed. Otherwise the existing cards are relabelled in place.
        if (cardGrid.columnCount != columns || cardGrid.childCount != options.size) {
            layoutCards(columns, rows)
        }

        // options[i] is read for each card, so options must have at least as many entries as the
        // grid has children.
        for (i in 0..<cardGrid.childCount) {
            val cv = cardGrid.getChildAt(i)
            cv.setOnClickListener(this)
            val cardView = cv as CardView
            val tv: TextView = cardView.getChildAt(0) as TextView
            val option: IntPair<Int, Int> = options[i]
            // For the pair (3, 4), the label becomes "3 + 4" and the tag becomes 7.
            tv.text = option.first.toString() + " + " + option.second
            tv.tag = option.second + option.first
            // A pair whose first value is 0 hides its card with INVISIBLE, which keeps the card's
            // cell in the layout so the other cards do not shift.
            if (option.first != 0) {
                cardView.visibility = View.VISIBLE
            } else {
                cardView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Creates columns × rows cards. Each one holds a single auto-resizing TextView at child 0,
     * which is the position that isCardTarget, updateGrid and onClick all read. Sizes are given in
     * dp and converted to pixels.
     */
    override fun layoutCards(columns: Int, rows: Int) {
        val padding = DimensionUtils.dpToPx(10f)
        val textSize = DimensionUtils.dpToPx(23f)
        val radius = DimensionUtils.dpToPx(8f).toFloat()
        val elevation = DimensionUtils.dpToPx(3f).toFloat()
        GridLayoutHelper.configure(cardGrid, columns, rows, padding)
        for (i in 0..<columns * rows) {
            val card = androidx.cardview.widget.CardView(cardGrid.context)
            card.layoutParams = GridLayoutHelper.createLayoutParams(padding)
            card.id = View.generateViewId()
            card.isClickable = true
            card.cardElevation = elevation
            card.radius = radius
            // selectableBackground comes from the base class and gives each card touch feedback on
            // top of its accent colour.
            card.foreground = selectableBackground
            card.setCardBackgroundColor(ThemeResources.colorAccent)

            val tv = RAutoResizeTextView(cardGrid.context)
            tv.gravity = Gravity.CENTER
            tv.typeface = FontUtils.getTypeface()
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            tv.setTextColor(ThemeResources.colorPrimary)
            card.addView(tv, FrameLayout.LayoutParams(-1, -1))
            cardGrid.addView(card)
        }
    }

    /**
     * Sends the tapped card's sum tag, a 0 and the card's view id to the presenter. Any Throwable
     * thrown during that call is caught and dropped.
     */
    override fun onClick(view: View) {
        val cardView = view as CardView
        val tv = cardView.getChildAt(0) as TextView

        try {
            presenter.onTileTapped(
                tv.tag as Int,
                0,
                view.getId()
            )
        } catch (_: Throwable) {
        }
    }
}
