/*
 * Shows a grid of clickable cards, each labelled with an addition "a + b" from one number pair,
 * and forwards taps to the PairSumLevel presenter. updateGrid receives the pairs, rebuilds the
 * cards through layoutCards only when the column count or card count no longer fits, then binds
 * each card's text, visibility and a sum tag. onClick reads that tag back and passes it with the
 * card's view id to the presenter, while isCardTarget lets the level find a card by id or by sum.
 * injectDependencies has to set presenter before any tap reaches onClick.
 */
package app.quiz
import net.selvovex.smarter.R

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import net.selvovex.smarter.business.customviews.RAutoResizeTextView

import app.level.ui.CardGridLevelFragment
import app.game.level2.ChoiceView
import app.game.level2.PairSumLevel
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.FontUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import app.ui.util.ThemeResources
// The pair generator PairSumLevel takes.
import app.quiz.PairSetGenerator as LevelRulesD

class ChoiceGridFragment : CardGridLevelFragment<PairSumLevel>(),
        ChoiceView, View.OnClickListener {

    override fun getLayoutResId(): Int = R.layout.fragment_grid2

    override fun getLevelId(): Int = 519

    override fun getDefaultText(): String = StringResources.getString(R.string.pick_maximum_sum)


    /**
     * Adds columns * rows cards, so 3 columns and 2 rows give 6, each holding exactly one text
     * view; updateGrid and onClick rely on that view being child 0 of the card.
     */
    override fun layoutCards(columns: Int, rows: Int) {
        val dp10 = DimensionUtils.dpToPx(10f)
        val sp23 = 23
        val cardCorner = DimensionUtils.dpToPx(8f).toFloat()

        GridLayoutHelper.setup(gridLayout, columns, rows, dp10)

        repeat( columns * rows) {
            val card = CardView(gridLayout.context).apply {
                layoutParams = GridLayoutHelper.cellParams(dp10)
                id = View.generateViewId()
                isClickable = true
                cardElevation = DimensionUtils.dpToPx(3f).toFloat()
                radius = cardCorner
                foreground = selectableBackground

                setCardBackgroundColor(ThemeResources.colorAccent)
            }

            val badge = RAutoResizeTextView(gridLayout.context).apply {
                gravity = Gravity.CENTER
                typeface = FontUtils.getTypeface()
                textSize = sp23.toFloat()
                setTextColor(ThemeResources.colorPrimary)
            }

            // MATCH_PARENT on both sides lets the centred text fill the whole card.
            card.addView(badge, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
            gridLayout.addView(card)
        }
    }

    override fun updateGrid(columns: Int, rows: Int, choises: List<*>) {
        @Suppress("UNCHECKED_CAST") val choises = choises as List<IntPair<Int, Int>>
        // The cards are rebuilt only when the column count changed or the card count differs from
        // the number of pairs; otherwise the existing cards are kept and only rebound below.
        if (gridLayout.columnCount != columns || gridLayout.childCount != choises.size) {
            layoutCards(columns, rows)
        }

        // The loop runs over the cards, not the pairs, so choises must have at least as many
        // entries as there are cards.
        for (i in 0 until gridLayout.childCount) {
            val box = gridLayout.getChildAt(i)
            box.setOnClickListener(this)
            (box as CardView)

            val text = box.getChildAt(0) as TextView
            val choise = choises[i]
            text.text = "${choise.first} + ${choise.second}"
            (box.getChildAt(0) as TextView).tag = choise.first + choise.second
            // A pair whose first value is 0 hides its card as INVISIBLE, so the card keeps its
            // grid cell and the other cards do not shift.
            if (choise.first == 0) {
                box.visibility = View.INVISIBLE
            } else {
                box.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View) {
        val text = (v as CardView).getChildAt(0) as TextView

        try {
            presenter.onTileTapped(text.tag as Int, 0, v.id)
        } catch (e: Throwable) {}
    }

    /**
     * A nonzero cardId is matched against the view id; with cardId 0 the sum tag is compared to
     * position instead, so position 11 matches the card for (4, 7).
     */
    override fun isCardTarget(position: Int, id: Int, cardId: Int, view: View): Boolean {
        if (cardId != 0) {
            return view.id == cardId
        } else {
            return ((view as CardView).getChildAt(0) as TextView).tag as Int == position
        }
    }

    /** PairSumLevel's names: a card showing the sum, and the ask text with the sums to tap. */
    fun isMatchingCell(position: Int, id: Int, cardId: Int, view: View): Boolean = isCardTarget(position, id, cardId, view)

    fun showInstruction(text: String) = animateAskTitle(text)

    /**
     * The presenter gets the shared game services plus a new LevelRulesD as the generator of its
     * pairs.
     */
    override fun injectDependencies() {
        presenter = PairSumLevel(gameState, levelRepo, scoreTracker, timerSource,
                hintManager, timeSource, progressTracker, adManager, LevelRulesD())
    }
}
