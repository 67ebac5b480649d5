/*
 * Shows the level's choices as a grid of number cards and forwards taps to a CardMatchPresenter.
 * layoutCards builds the cards, updateGrid fills them from the presenter's pair list, and onClick
 * reads a tapped card's text back into a number. Each card's value exists only as that text.
 */
package app.quiz
import net.selvovex.smarter.R

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.game.level2.CardMatchPresenter
import app.game.level2.CardMatchView
import app.level.ui.CardGridLevelFragment
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.FontUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import net.selvovex.smarter.business.customviews.RAutoResizeTextView

class AltNumberGridFragment : CardGridLevelFragment<CardMatchPresenter>(), CardMatchView, View.OnClickListener {
    override fun getLevelId(): Int = 509

    override fun getDefaultText(): String =
        StringResources.getString(R.string.level2_question_text)

    /**
     * Builds columns × rows cards, for example 12 for a 3 × 4 grid. Each card is a rounded, raised
     * CardView filled by one centred auto-resizing TextView.
     */
    override fun layoutCards(columns: Int, rows: Int) {
        val dp10 = DimensionUtils.dpToPx(10f)
        val dp23 = DimensionUtils.dpToPx(23f)
        val dp8 = DimensionUtils.dpToPx(8f).toFloat()
        val dp3 = DimensionUtils.dpToPx(3f).toFloat()

        GridLayoutHelper.setup(gridLayout, columns, rows, dp10)

        for (i in 0 until columns * rows) {
            val frame = CardView(gridLayout.context).apply {
                layoutParams = GridLayoutHelper.createLayoutParams(dp10)
                id = View.generateViewId()
                isClickable = true
                cardElevation = dp3
                radius = dp8
                foreground = selectableBackground
                setCardBackgroundColor(ThemeResources.colorAccent)
            }
            val textView = RAutoResizeTextView(gridLayout.context).apply {
                gravity = Gravity.CENTER
                typeface = FontUtils.getTypeface()
                setTextSize(TypedValue.COMPLEX_UNIT_PX, dp23.toFloat())
                setTextColor(ThemeResources.colorPrimary)
            }
            frame.addView(
                textView,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
            gridLayout.addView(frame)
        }
    }

    override fun updateGrid(columns: Int, rows: Int, choises: List<*>) {
        @Suppress("UNCHECKED_CAST") val choises = choises as List<IntPair<Int, Int>>
        // Rebuilds only when the column count or card count has changed. Updates with the same
        // shape reuse the existing cards and rewrite only their text and visibility.
        if (gridLayout.columnCount != columns || gridLayout.childCount != choises.size) {
            layoutCards(columns, rows)
        }

        // choises is read at each card's position, so it needs at least one entry per card. Only
        // the first number of each pair is shown.
        for (index in (0 until gridLayout.childCount)) {
            val child = gridLayout.getChildAt(index)
            child.setOnClickListener(this)
            val frame = child as CardView

            val textView = frame.getChildAt(0) as TextView
            textView.text = choises[index].a.toString()

            // a zero value marks an empty cell
            if (choises[index].a == 0) {
                // INVISIBLE keeps the empty cell's space, so the other cards stay where they are.
                frame.visibility = View.INVISIBLE
            } else {
                frame.visibility = View.VISIBLE
            }
        }
    }

    override fun getLayoutResId(): Int =
        R.layout.fragment_primes

    /**
     * A card showing "17" goes to the presenter as 17, with 0 and the card's view id. A parse
     * failure, or any exception from onTileTapped, is dropped, so the tap does nothing.
     */
    override fun onClick(v: View) {
        val textView = (v as CardView).getChildAt(0) as TextView
        try {
            presenter.onTileTapped(
                Integer.parseInt(textView.text.toString()), 0, v.getId()
            )
        } catch (ignored: Throwable) {
        }
    }

    /**
     * A nonzero targetValue is compared as a view id. Zero falls back to matching by text, so
     * chosenId 17 matches a card showing "17".
     */
    override fun isCardTarget(chosenId: Int, index: Int, targetValue: Int, currentView: View): Boolean {
        if (targetValue != 0) {
            return currentView.getId() == targetValue
        } else {
            val target = (currentView as CardView).getChildAt(0) as TextView
            return target.text == chosenId.toString()
        }
    }

    /** The ask text over the grid (the range to tap), as CardMatchPresenter states it. */
    fun setStatusText(text: String) = animateAskTitle(text)

    override fun injectDependencies() {
        // onClick sends every tap to this presenter, which is built from the base class's game
        // fields plus an OddStepSequence.
        presenter = CardMatchPresenter(
            gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, OddStepSequence()
        )

    }
}
