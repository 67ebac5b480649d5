/*
 * Shows a grid of addition cards written as "a + b" and passes taps on them to a presenter, which
 * injectDependencies builds with MathLevel19GeneratorImpl. The presenter drives the fragment
 * through MathLevel19View: setAskTitle picks the prompt, setValues fills the grid and rebuilds it
 * when needed, and animateOutByNumber and showLastNumber react to answers. Each card's TextView
 * carries the sum of its pair as an Int tag. onClick sends that tag and isViewMatched compares it,
 * so both depend on setValues having run first.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel19Presenter
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel19PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel19View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RProperties
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RToast
import net.selvovex.smarter.utils.RUtils

class MathLevel19Fragment : BaseColorCoordinationLevelFragment<MathLevel19Presenter>(), MathLevel19View {

    override fun injectDependencies() {
        presenter = MathLevel19PresenterImpl(levelsUsecaseFactory, localUserProfileFactory,
                mediaRepository, cloudUserProfileFactory, leaderboardFactory,
                executionContext, interstitialAdRepository, analyticsRepository, MathLevel19GeneratorImpl())
    }

    override fun getLevelId(): Int
        = 519

    /**
     * A true flag selects the ascending prompt and false selects the descending one; both are
     * formatted with min and max as text.
     */
    override fun setAskTitle(async: Boolean, min: Int, max: Int) {
        if (async) {
            val string = RStringUtils.getString(R.string.d8_ask_ascending, min.toString(), max.toString())
            setAskTitle(string)
        } else {
            val string = RStringUtils.getString(R.string.d8_ask_descending, min.toString(), max.toString())
            setAskTitle(string)
        }
    }

    override fun setValues(values: List<RPairDouble<Int, Int>>, sizeX: Int, sizeY: Int) {
        // The grid is rebuilt only when the column count or the card count no longer matches, so
        // later rounds of the same shape reuse the existing cards.
        if (gridLayout.columnCount != sizeX || gridLayout.childCount != values.size) {
            generateViews(sizeX, sizeY)
        }
        for (i in 0 until gridLayout.childCount) {
            val vG = gridLayout.getChildAt(i)
            // The listener is set on every pass, so freshly generated cards also send their taps
            // to onClick.
            vG.setOnClickListener(this)
            val cv = vG as CardView
            val textView = cv.getChildAt(0) as TextView
            textView.text = values[i].first.toString() + " + " + values[i].second.toString()
            val tv = cv.getChildAt(0) as TextView

            // The tag holds the sum, not the text: the pair (3, 4) shows "3 + 4" and is tagged 7,
            // which is the value a tap reports and animateOutByNumber matches.
            tv.tag = values[i].first + values[i].second
            // Pairs starting with 0 are hidden placeholders
            if (values[i].first == null || values[i].first != 0) {
                cv.visibility = View.VISIBLE
            } else {
                cv.visibility = View.INVISIBLE
            }
        }

    }

    override fun generateViews(sizeX: Int, sizeY: Int) {
        val padding = RMetrics.dpToPx(10f).toFloat()
        val textSize = RMetrics.dpToPx(23f).toFloat()
        val corners = RMetrics.dpToPx(8f).toFloat()
        val elevation = RMetrics.dpToPx(3f).toFloat()

        RUtils.prepareGridLayout(gridLayout, sizeX, sizeY, padding.toInt())

        // One card is made per cell, so a 3 x 4 grid gets 12. Each card's only child is its text
        // view, which is why other methods read getChildAt(0) as the TextView.
        val totalSpaces = sizeX * sizeY
        for (i in 0 until totalSpaces) {
            val cardView = CardView(gridLayout.context)
            cardView.layoutParams = RUtils.createGridLayoutParams(padding.toInt())
            // A generated id lets isViewMatched and onClick single out one card, independent of
            // its sum.
            cardView.id = View.generateViewId()
            cardView.isClickable = true
            cardView.cardElevation = elevation
            cardView.radius = corners
            cardView.foreground = rippleDrawable
            cardView.setCardBackgroundColor(RColor.cards_background)
            val textView = RAutoResizeTextView(gridLayout.context)
            textView.gravity = Gravity.CENTER
            textView.typeface = RProperties.getMonserratMediumFont()
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            textView.setTextColor(RColor.on_cards_background)
            cardView.addView(textView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            gridLayout.addView(cardView)
        }
    }

    override fun getFailedText(): String
        = RStringUtils.getString(R.string.failed_wrong_answer)

    /**
     * With a non-zero id the match is by view id alone; with id 0 it is by the sum stored in the
     * tag. arg is not read.
     */
    override fun isViewMatched(v: View, value: Int, arg: Int, id: Int): Boolean {
        if (id != 0) {
            if (v.id != id) return false
        } else {
            val textView = (v as CardView).getChildAt(0) as TextView
            return textView.tag as Int == value
        }
        return true
    }

    override fun getLayoutResId(): Int
        = R.layout.base_grid_layout_level_fragment

    override fun showLastNumber(value: Int) {
        RToast.showToast(RStringUtils.getString(R.string.last_one_was, value.toString()))
    }

    override fun onClick(view: View) {
        val cardView = view as CardView
        val textView = cardView.getChildAt(0) as TextView
        // Sends the card's sum and its id to the presenter, with 0 as the middle argument; any
        // Throwable from the casts or the presenter is caught and discarded.
        try {
            presenter.onItemClicked(textView.tag as Int, 0, cardView.id)
        } catch (e: Throwable) {
        }

    }

    override fun animateOutByNumber(value: Int) {
        for (i in 0 until gridLayout.childCount) {
            val v = gridLayout.getChildAt(i)
            // Passing id 0 makes the match use the sum, so every card with that sum zooms out:
            // value 7 removes both "3 + 4" and "2 + 5".
            if (isViewMatched(v, value, 0, 0)) {
                animateZoomOut(gridLayout.getChildAt(i))
            }
        }
    }

}
