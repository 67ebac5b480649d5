/*
 * Card grid level whose cards each show an integer, driven by an EqualPairsGridLevel presenter
 * built with a CountingSequenceSource. When the presenter calls updateGrid, the cards are rebuilt
 * through layoutCards if the column count or card count changed, and then each card gets the first
 * value of its pair as text, with zero values hidden. A tap parses the card's text back to an
 * integer and sends it with the card's view id to the presenter. isCardTarget and highlightChoice
 * find cards either by that id or by their text, and the result and toast methods format string
 * resources with the counts they receive.
 */
package app.quiz

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.game.level2.EqualPairsGridLevel
import app.game.level2.EqualPairsGridView
import app.level.ui.CardGridLevelFragment
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.FontUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import app.ui.util.ToastUtils
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView

class NumberGridFragment2 : CardGridLevelFragment<EqualPairsGridLevel>(), EqualPairsGridView, View.OnClickListener {

    override fun getLevelId(): Int =
        516

    override fun injectDependencies() {
        // Combines the base fragment's shared services with a CountingSequenceSource instance used
        // only by this level; onClick relies on presenter being set here.
        presenter = EqualPairsGridLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, CountingSequenceSource())
    }

    override fun getLevelTitle(): String {
        return StringResources.getString(R.string.quiz2_title)
    }

    override fun updateGrid(columns: Int, rows: Int, choises: List<*>) {
        // The cast is unchecked, so an element of another type only fails when its first value is
        // read in the loop below.
        @Suppress("UNCHECKED_CAST") val choises = choises as List<IntPair<Int, Int>>
        // A rebuild is triggered, for example, when going from 3 to 4 columns or when the number
        // of choices no longer matches the number of cards.
        if (gridLayout.columnCount != columns || gridLayout.childCount != choises.size) {
            layoutCards(columns, rows)
        }

        // The loop indexes choises by card position, so choises must hold at least as many entries
        // as there are cards.
        for (index in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(index)
            child.setOnClickListener(this)
            val view = child as CardView
            val textView = view.getChildAt(0) as TextView
            textView.text = choises[index].first.toString()

            // A zero value leaves an empty slot in the grid
            if (choises[index].first != 0) {
                view.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the card's layout space, unlike GONE, so the other cards keep
                // their positions in the grid.
                view.visibility = View.INVISIBLE
            }
        }
    }

    override fun getLayoutResId() = R.layout.fragment_quiz2

    override fun layoutCards(columns: Int, rows: Int) {
        // The sizes come from 10 for stroke, 23 for font, 8 for radius and 3 for elevation, each
        // run through DimensionUtils.toDp; the font value is then applied as pixels.
        val stroke = DimensionUtils.toDp(1f + 9f)
        val fontSize = DimensionUtils.toDp(1f + 22f)
        val radius = DimensionUtils.toDp(3f + 5f).toFloat()
        val elevation = DimensionUtils.toDp(3f).toFloat()

        GridLayoutHelper.setupGrid(gridLayout, columns, rows, stroke)

        val totalCells = columns * rows
        for (i in 0 until totalCells) {
            val card = CardView(gridLayout.context)
            card.layoutParams = GridLayoutHelper.createLayoutParams(stroke)

            // The generated id is unique per card; onClick passes it as cellId, and isCardTarget
            // compares against it.
            card.id = View.generateViewId()
            card.isClickable = true
            card.cardElevation = elevation
            card.radius = radius
            card.foreground = selectableBackground
            card.setCardBackgroundColor(ThemeResources.colorAccent)

            val textView = RAutoResizeTextView(gridLayout.context)
            textView.gravity = Gravity.CENTER
            textView.typeface = FontUtils.getTypeface()
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize.toFloat())
            textView.setTextColor(ThemeResources.colorPrimary)

            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            card.addView(textView, params)
            gridLayout.addView(card)
        }
    }

    override fun isCardTarget(choice: Int, index: Int, cellId: Int, view: View): Boolean {
        // A nonzero cellId matches one exact card. Zero falls back to text, so choice 7 matches
        // every card that shows "7".
        return if (cellId != 0) {
            view.id == cellId
        } else {
            val cardView = view as CardView
            val tv = cardView.getChildAt(0) as TextView
            tv.text == choice.toString()
        }
    }

    override fun onClick(v: View) {
        val card = v as CardView
        val tv = card.getChildAt(0) as TextView
        val text = tv.text

        // Cards whose text is not a number are ignored
        try {
            val choice = text.toString().toInt()
            // The index argument is always 0 here, while v.id identifies the exact card that was
            // tapped.
            presenter.onTileTapped(choice, 0, v.id)
        } catch (e: NumberFormatException) {
        }
    }

    override fun highlightChoice(choice: Int) {
        for (i in 0 until gridLayout.childCount) {
            val cardView = gridLayout.getChildAt(i) as CardView
            val contentView = cardView.getChildAt(0) as TextView

            // Matching is by text, so when two cards show the same number, both zoom out.
            if (contentView.text == choice.toString()) {
                animateZoomOut(gridLayout.getChildAt(i))
            }
        }
    }

    override fun showResultMessage(correct: Int, total: Int, isSuccess: Boolean) {
        if (isSuccess) {
            // Both messages take the same two arguments, correct and then total; only the string
            // resource depends on isSuccess.
            showMessage(StringResources.getString(R.string.quiz2_result_success, correct.toString(), total.toString()))
        } else {
            showMessage(StringResources.getString(R.string.quiz2_result_fail, correct.toString(), total.toString()))
        }
    }

    override fun showToast(count: Int) {
        ToastUtils.showToast(StringResources.getString(R.string.quiz2_count_toast, count.toString()))
    }
}
