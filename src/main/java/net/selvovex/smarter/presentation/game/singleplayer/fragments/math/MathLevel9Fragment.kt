/*
 * Shows a grid of number cards for a math level and forwards taps to MathLevel9Presenter, which is
 * built in injectDependencies together with MathLevel9GeneratorImpl. The presenter drives the
 * screen: setAskTitle sets a prompt naming an ascending or descending order and a from–to range,
 * setValues lays out and fills the cards, animateOutByNumber removes cards and showLastNumber
 * reports a number by toast. Each card is a CardView whose first child is a TextView holding the
 * number. Every method here reads the number back from that child, so generateViews must keep the
 * text view as child 0.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel9Presenter
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel9PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel9View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RProperties
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RToast
import net.selvovex.smarter.utils.RUtils

class MathLevel9Fragment : BaseColorCoordinationLevelFragment<MathLevel9Presenter>(), MathLevel9View {

    override fun getLayoutResId(): Int = R.layout.base_grid_layout_level_fragment

    override fun getLevelId(): Int = 509

    override fun getFailedText(): String = RStringUtils.getString(R.string.failed_wrong_answer)

    /**
     * The presenter is assigned only here, so onClick and the presenter callbacks depend on this
     * having run first.
     */
    override fun injectDependencies() {
        presenter = MathLevel9PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                MathLevel9GeneratorImpl()
        )
    }

    /**
     * Fills both placeholders of the chosen prompt string with from and to as text, then hands the
     * finished text to the String overload of setAskTitle.
     */
    override fun setAskTitle(ascending: Boolean, from: Int, to: Int) {
        if (ascending) {
            setAskTitle(RStringUtils.getString(R.string.math9_ask_ascending, from.toString(), to.toString()))
        } else {
            setAskTitle(RStringUtils.getString(R.string.math9_ask_descending, from.toString(), to.toString()))
        }
    }

    /**
     * The whole grid is scanned and cards are compared by their decimal text, so every card
     * showing the number is zoomed out, not just the first one.
     */
    override fun animateOutByNumber(number: Int) {
        for (i in 0 until gridLayout.childCount) {
            val cardView = gridLayout.getChildAt(i) as CardView
            val textView = cardView.getChildAt(0) as TextView
            if (textView.text == number.toString()) {
                animateZoomOut(gridLayout.getChildAt(i))
            }
        }
    }

    /**
     * The tapped card's text is parsed back to an Int and sent with position 0 and the card's view
     * id.
     */
    override fun onClick(v: View) {
        val cardView = v as CardView
        val textView = cardView.getChildAt(0) as TextView
        val text = textView.text
        // The catch takes any Throwable, whether it comes from toInt or from the presenter call,
        // and drops it.
        try {
            presenter.onItemClicked(
                    text.toString().toInt(),
                    0,
                    cardView.id)
        } catch (t: Throwable) {
            // Clicks on cards without a valid number are ignored
        }

    }

    /**
     * The grid is rebuilt only when the column count or card count differs from the request, so
     * rounds of the same shape reuse the cards and only rewrite their text. The loop reads
     * choises[i] for every child, so the list needs an entry per card; only the first value of
     * each pair is used.
     */
    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        if (gridLayout.columnCount != columns || gridLayout.childCount != choises.size) {
            generateViews(columns, rows)
        }

        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i) as CardView
            view.setOnClickListener(this)
            val textView = view.getChildAt(0) as TextView
            textView.text = choises[i].first.toString()
            // A value of 0 marks an empty slot. INVISIBLE keeps the cell's space so the other
            // cards do not shift, and a hidden card gets no taps. Other cards are set VISIBLE
            // again because a reused card may have been hidden in an earlier round.
            if (choises[i].first == 0) {
                view.visibility = View.INVISIBLE
            } else {
                view.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Creates columns × rows cards after RUtils.prepareGridLayout has set up the grid; for
     * example, 4 columns and 3 rows give 12 cards. All sizes are converted from dp to pixels
     * first.
     */
    override fun generateViews(columns: Int, rows: Int) {
        val itemSize = RMetrics.dpToPx(10f)
        val fontSize = RMetrics.dpToPx(23f).toFloat()
        val cornerRadius = RMetrics.dpToPx(8f).toFloat()
        val cardElevation = RMetrics.dpToPx(3f).toFloat()

        RUtils.prepareGridLayout(gridLayout, columns, rows, itemSize)
        for (i in 0 until columns * rows) {
            val cardLayout = CardView(gridLayout.context)
            val params = RUtils.createGridLayoutParams(itemSize)

            cardLayout.layoutParams = params
            cardLayout.id = View.generateViewId()
            cardLayout.isClickable = true
            cardLayout.cardElevation = cardElevation
            cardLayout.radius = cornerRadius
            cardLayout.foreground = rippleDrawable
            cardLayout.setCardBackgroundColor(RColor.cards_background)

            val textView = RAutoResizeTextView(gridLayout.context)
            textView.gravity = Gravity.CENTER
            textView.typeface = RProperties.monserratMediumFont
            // The size is passed as raw pixels because dpToPx has already converted it; passing it
            // as SP would scale it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
            textView.setTextColor(RColor.on_cards_background)
            // -1 is MATCH_PARENT, so the text fills the card. Being the only child, it sits at
            // index 0, where the getChildAt(0) lookups expect it.
            cardLayout.addView(textView, FrameLayout.LayoutParams(-1, -1))

            gridLayout.addView(cardLayout)
        }
    }

    /**
     * A non-zero viewId matches by view id alone. A viewId of 0 matches any card whose text equals
     * the number. Position is never used.
     */
    override fun isViewMatched(view: View, number: Int, position: Int, viewId: Int): Boolean {
        if (viewId != 0) {
            return view.id == viewId
        } else {
            val cardView = view as CardView
            val textView = cardView.getChildAt(0) as TextView
            return textView.text == number.toString()
        }
    }

    override fun showLastNumber(number: Int) {
        RToast.showToast(RStringUtils.getString(R.string.last_one_was, number.toString()))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
