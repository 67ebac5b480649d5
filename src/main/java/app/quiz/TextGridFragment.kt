/*
 * Grid level of text cards driven by a TextGridLevelPresenter that uses a PlainQuestionGenerator
 * and a step size of 1. The presenter calls updateGrid: the base class runs first, and then every
 * cell receives its text, a click listener and visibility. onClick evaluates taps itself instead
 * of passing them on. It screens out blocked, too-fast or empty taps, then checks whether the
 * card's text is among the presenter's displayTexts. A correct tap advances currentIndex and
 * finishes the level once it reaches itemCount. A wrong tap pulses the expected cards, shakes the
 * tapped one and moves to the next step. The class is open, and subclasses change the level id by
 * overriding gameType.
 */
package app.quiz

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.game.level2.TextGridLevelPresenter
import app.game.level2.TextGridLevelView
import throttle.ClickThrottle
import app.ui.util.DimensionUtils
import app.ui.util.FontUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTextGridLayoutLevelFragment

open class TextGridFragment : BaseTextGridLayoutLevelFragment<TextGridLevelPresenter>(),
    TextGridLevelView {

    /**
     * getLevelId returns this value, so a subclass that overrides it gets a different level id
     * without any other change.
     */
    open val gameType: Int
        get() = 503

    override fun getLevelId(): Int = gameType

    override fun getLevelTitle(): String {
        return StringResources.getString(R.string.number_title)
    }

    override fun injectDependencies() {
        presenter = TextGridLevelPresenter(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            PlainQuestionGenerator()
        )
        presenter.stepSize = 1
    }

    override fun updateGrid(columns: Int, rows: Int, choises: List<*>) {
        // The loop assumes the grid holds at least columns*rows CardView children, each with a
        // TextView as its first child, and a String in choises at every index.
        super.updateGrid(columns, rows, choises)

        val total = columns * rows
        for (i in 0 until total) {
            val card = gridLayout.getChildAt(i) as CardView
            val tv = card.getChildAt(0) as TextView
            tv.text = choises.get(i) as String
            gridLayout.getChildAt(i).setOnClickListener(this)
            // Every cell is made visible again on each update, whatever state earlier taps left it
            // in.
            gridLayout.getChildAt(i).visibility = View.VISIBLE
        }
    }

    override fun buildGrid(columns: Int, rows: Int) {
        // The sizes come from 10 for stroke, 17 for font, 8 for radius and 3 for elevation, each
        // through DimensionUtils.toDp; the font value is applied as pixels.
        val stroke = DimensionUtils.toDp(1f + 9f)
        val fontSize = DimensionUtils.toDp(1f + 16f)
        val radius = DimensionUtils.toDp(3f + 5f).toFloat()
        val elevation = DimensionUtils.toDp(4f - 1f).toFloat()
        DimensionUtils.toDp(4f)

        GridLayoutHelper.setupGrid(gridLayout, columns, rows, stroke)

        val totalCells = columns * rows
        for (i in 0 until totalCells) {
            val card = CardView(gridLayout.context)
            card.layoutParams = GridLayoutHelper.createLayoutParams(stroke)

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

    override fun matchesText(cellId: Int, view: View, text: String): Boolean {
        // A nonzero cellId matches by view id; the wrong-tap branch of onClick passes 0 to force
        // matching by text.
        return if (cellId != 0) {
            view.id == cellId
        } else {
            val cardView = view as CardView
            val tv = cardView.getChildAt(0) as TextView
            tv.text == text
        }
    }

    override fun onClick(v: View?) {
        val p = presenter as TextGridLevelPresenter

        // Assumes v is a non-null card whose first child is its TextView.
        val tv = (v as ViewGroup).getChildAt(0) as TextView
        val text = tv.text.toString()


        // The checks run in this order: presenter gate, then a 100 throttle, then empty text. A
        // tap that fails any of them is dropped.
        if (!p.canHandleTap()) {
            return
        }
        if (!ClickThrottle.allow(100)) {
            return
        }
        if (text.isEmpty()) return


        // beginTap and endTap run back to back, before the tap is judged.
        p.beginTap()
        p.endTap()

        val displayed = p.displayTexts
        val tappedIndex = text
        val cellId = v.id

        // Correct when the card's text is in displayTexts. For example, with itemCount 5, the
        // fifth correct tap brings currentIndex to 5 and finishes the level.
        if (displayed.contains(tappedIndex)) {
            p.currentIndex++
            (p.view() as BaseTextGridLayoutLevelFragment<*>).zoomOutById(cellId)

            if (p.currentIndex >= p.itemCount) {
                p.finishLevel()
            }
        } else {
            // Wrong tap: pulse every visible cell that holds one of the expected texts
            val f = (p.view() as TextGridFragment)
            // Every cell is checked against every expected text, and cells that are not VISIBLE
            // are skipped.
            for (index in 0 until f.gridLayout.childCount) {
                val correctText = f.gridLayout.getChildAt(index)
                for (text2 in displayed) {
                    if (f.matchesText(0, correctText, text2)) {
                        if (correctText.visibility == View.VISIBLE) {
                            f.animateInfiniteBigPulse(correctText)
                        }
                    }
                }
            }
            (p.view() as BaseTextGridLayoutLevelFragment<*>).shakeByText(cellId, tappedIndex)
            // A wrong tap still advances the presenter, after the tapped card shakes.
            p.nextStep()
        }
    }
}
