/*
 * Shows a grid of number cards for a level where the player picks values in ascending or
 * descending order, as the title asks. The presenter sends values through setValues, which builds
 * cards through generateViews only when needed. Unlike the sum-based grid level, the number is
 * kept only as the card's visible text. Clicks, animateOutByNumber and isViewMatched all read the
 * value back from that text.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel16Presenter
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel16PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel16View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RProperties
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RToast
import net.selvovex.smarter.utils.RUtils

class MathLevel16Fragment : BaseColorCoordinationLevelFragment<MathLevel16Presenter>(), MathLevel16View {

    /**
     * The presenter gets the base fragment's shared dependencies; MathLevel16GeneratorImpl is the
     * only level-specific part.
     */
    override fun injectDependencies() {
        presenter = MathLevel16PresenterImpl(levelsUsecaseFactory,
                localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext,
                interstitialAdRepository, analyticsRepository, MathLevel16GeneratorImpl())
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_grid_layout_level_fragment
    }

    override fun getLevelId(): Int {
        return 516
    }

    /**
     * Chooses the ascending or descending prompt and fills in both numbers as decimal text.
     */
    override fun setAskTitle(isAscending: Boolean, first: Int, second: Int) {
        if (isAscending) {
            setAskTitle(RStringUtils.getString(R.string.math18_ask_ascending, "" + first, "" + second))
        } else {
            setAskTitle(RStringUtils.getString(R.string.math18_ask_descending, "" + first, "" + second))
        }
    }


    /**
     * Compares each card's text with the decimal form of checkedNumber and zooms out every card
     * that matches, so duplicates all leave together.
     */
    override fun animateOutByNumber(checkedNumber: Int) {
        for (i in 0 until gridLayout.childCount) {
            val textView = ((gridLayout.getChildAt(i) as CardView).getChildAt(0) as TextView)
            if (textView.text == checkedNumber.toString()) {
                animateZoomOut(gridLayout.getChildAt(i))
            }
        }
    }


    /**
     * The clicked value is parsed back from the card text; if the parse or the presenter call
     * throws, the exception is caught and the click is ignored.
     */
    override fun onClick(v: View) {
        val textView = ((v as CardView).getChildAt(0) as TextView).text
        try {
            this.presenter.onItemClicked(Integer.parseInt(textView.toString()), 0, v.id)
        } catch (ex: Throwable) {
        }
    }


    /**
     * Existing cards are reused unless the column count or child count differs. Child i reads
     * choises[i], so the list must cover every card. Only the first value of each pair is shown.
     */
    override fun setValues(choises: List<RPairDouble<Int, Int>>, horizontal: Int, vertical: Int) {
        if (gridLayout.columnCount != horizontal || gridLayout.childCount != choises.size) {
            generateViews(horizontal, vertical)
        }
        for (i in 0 until gridLayout.childCount) {
            run {
                val cardView = gridLayout.getChildAt(i) as CardView
                cardView.setOnClickListener(this)
                ((cardView.getChildAt(0)) as TextView).text = "" + choises[i].first
                // A value of 0 hides the card with INVISIBLE, which keeps its grid cell so the
                // layout stays fixed. The card still holds the text "0".
                if (choises[i].first != 0) {
                    cardView.visibility = View.VISIBLE
                } else {
                    cardView.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Creates horizontal * vertical cards, for example 9 for a 3 by 3 grid. Each card gets a
     * generated id for matching by id, and dp sizes are converted to pixels.
     */
    override fun generateViews(horizontal: Int, vertical: Int) {
        val margin = RMetrics.dpToPx(10f)
        val textSize = RMetrics.dpToPx(23f)
        val radius = RMetrics.dpToPx(8f).toFloat()
        val elevation = RMetrics.dpToPx(3f).toFloat()

        RUtils.prepareGridLayout(gridLayout, horizontal, vertical, margin)

        val numberOfTextViewToProduce = horizontal * vertical
        for (x in 0 until numberOfTextViewToProduce) {
            val cardView = CardView(gridLayout.context)
            cardView.layoutParams = RUtils.createGridLayoutParams(margin)
            cardView.id = View.generateViewId()
            cardView.isClickable = true
            cardView.cardElevation = elevation
            cardView.radius = radius
            cardView.foreground = rippleDrawable
            cardView.setCardBackgroundColor(RColor.cards_background)

            val textView = RAutoResizeTextView(gridLayout.context)
            textView.gravity = Gravity.CENTER
            textView.typeface = RProperties.getMonserratMediumFont()
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            textView.setTextColor(RColor.on_cards_background)

            cardView.addView(textView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            gridLayout.addView(cardView)
        }
    }

    /**
     * A non-zero _id matches by view id; otherwise the displayed text must equal checkedNumber in
     * decimal. suffix is not used.
     */
    override fun isViewMatched(view: View, checkedNumber: Int, suffix: Int, _id: Int): Boolean {
        return if (_id != 0)
            view.id == _id
        else return ((view as CardView).getChildAt(0) as TextView).text == checkedNumber.toString()
    }

    override fun showLastNumber(number: Int) {
        RToast.showToast(RStringUtils.getString(R.string.last_one_was, "" + number))
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_answer)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
