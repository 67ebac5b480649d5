/*
 * Shows a grid of number cards for an equal-pairs level, forwards taps to an EqualPairsGridLevel
 * and renders what it reports back. layoutCards creates the cards and updateGrid fills them from
 * the presenter's pair list. onClick turns a card's text into a number for the presenter, which
 * answers through showFoundCount, showMatchResult and animateMatch. Each card's value exists only
 * as its TextView text, which onClick, isCardTarget and animateMatch all read back.
 */
package app.quiz
import net.selvovex.smarter.R

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.game.level2.EqualPairsGridLevel
import app.game.level2.EqualPairsGridLevelView
import app.level.ui.CardGridLevelFragment
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.FontUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import app.ui.util.ToastUtils
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
// The grid generator the screen passes: the one the built 527 (MathLevel27Fragment) passes.
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel27GeneratorImpl

class NumberGridFragment : CardGridLevelFragment<EqualPairsGridLevel>(), EqualPairsGridLevelView,
    View.OnClickListener {
    override fun getLevelId(): Int = 527

    override fun getDefaultText(): String =
        StringResources.getString(R.string.level2_question_text)

    /**
     * Creates one card per cell, 12 for a 3 × 4 grid. Each card is a rounded CardView with a
     * centred auto-resizing TextView filling it, sized in pixels from the dp values converted
     * above.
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
                // A fresh view id per card lets taps and isCardTarget tell apart two cards that
                // show the same number.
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
        // Cards are rebuilt only when the column count or card count has changed. Otherwise the
        // same cards are reused and only their text and visibility are rewritten.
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
                // INVISIBLE keeps the empty cell's space, so the remaining cards stay in place.
                frame.visibility = View.INVISIBLE
            } else {
                frame.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The count fills the found_one_time string as text, for example "2", and is shown as a toast.
     */
    override fun showFoundCount(count: Int) {
        ToastUtils.showToast(
            StringResources.getStringWithArgs(R.string.found_one_time, count.toString())
        )
    }

    /**
     * overClickCount selects the reward text when true and the waste text when false. Both texts
     * receive the uncovered and required counts, for example 3 and 4, as string arguments.
     */
    override fun showMatchResult(uncoveredMatchesCount: Int, requiredCount: Int, overClickCount: Boolean) {
        if (overClickCount) {
            showMessage(StringResources.getStringWithArgs(R.string.show_uncovered_reward, uncoveredMatchesCount.toString(), requiredCount.toString()))
        } else {
            showMessage(StringResources.getStringWithArgs(R.string.show_uncovered_waste, uncoveredMatchesCount.toString(), requiredCount.toString()))
        }
    }

    /**
     * Every card whose text equals the result is zoomed out. With two cards showing "19", a result
     * of 19 animates both.
     */
    override fun animateMatch(chosenMatchResult: Int) {
        for (childNumber in (0 until gridLayout.childCount)) {
            val frame = gridLayout.getChildAt(childNumber) as CardView
            val textView = frame.getChildAt(0) as TextView
            if (textView.text == chosenMatchResult.toString()) {
                animateZoomOut(gridLayout.getChildAt(childNumber))
            }
        }
    }

    override fun getLayoutResId(): Int =
        R.layout.fragment_primes

    /**
     * The card's text goes back to a number, so "19" becomes 19, and is sent with 0 and the card's
     * view id. A parse failure, or any exception from onTileTapped, is dropped, leaving the tap
     * without effect.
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
     * A nonzero targetValue is treated as a view id. Zero falls back to the card's text, so
     * chosenId 19 matches a card showing "19".
     */
    override fun isCardTarget(chosenId: Int, index: Int, targetValue: Int, currentView: View): Boolean {
        if (targetValue != 0) {
            return currentView.getId() == targetValue
        } else {
            val target = (currentView as CardView).getChildAt(0) as TextView
            return target.text == chosenId.toString()
        }
    }

    override fun injectDependencies() {
        presenter = EqualPairsGridLevel(
            gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, MathLevel27GeneratorImpl()
        )

    }
}
