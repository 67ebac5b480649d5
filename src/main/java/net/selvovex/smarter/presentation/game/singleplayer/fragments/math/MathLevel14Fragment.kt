/*
 * Shows a grid of cards, each labelled with an addition such as "3 + 4". The player picks cards by
 * the value of that sum, in the order the title asks. The presenter pushes pairs through
 * setValues, which builds cards through generateViews when needed and stores each sum in the
 * card's text view tag. Clicks send that tag and the card's id back to the presenter.
 * animateOutByNumber and isViewMatched find cards again by view id or by the stored sum, so the
 * tag must be set before any click or match.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel14Presenter
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel14PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel14View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RProperties
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RToast
import net.selvovex.smarter.utils.RUtils

class MathLevel14Fragment : BaseColorCoordinationLevelFragment<MathLevel14Presenter>(), MathLevel14View {

    /**
     * Builds the presenter from the base fragment's shared repositories and factories; only the
     * last argument, the generator, is specific to this level.
     */
    override fun injectDependencies() {
        presenter = MathLevel14PresenterImpl(levelsUsecaseFactory,
                localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext,
                interstitialAdRepository, analyticsRepository, MathLevel14GeneratorImpl())
    }

    override fun getLevelId(): Int {
        return 514
    }

    /**
     * Picks the ascending or descending prompt and inserts both numbers as decimal text.
     */
    override fun setAskTitle(isAscending: Boolean, first: Int, second: Int) {
        if (isAscending) {
            setAskTitle(RStringUtils.getString(R.string.d8_ask_ascending, "" + first, "" + second))
        } else {
            setAskTitle(RStringUtils.getString(R.string.d8_ask_descending, "" + first, "" + second))
        }
    }


    /**
     * Passing 0 as the id makes isViewMatched compare sums, so every card with that sum zooms out;
     * with pairs (2, 5) and (3, 4), both cards go for 7.
     */
    override fun animateOutByNumber(checkedNumber: Int) {
        for (i in 0 until gridLayout.childCount) {
            if (isViewMatched(gridLayout.getChildAt(i), checkedNumber, 0, 0)) {
                animateZoomOut(gridLayout.getChildAt(i))
            }
        }
    }


    /**
     * The value sent is the tag sum, not the visible text; if the cast or the presenter call
     * throws, the exception is caught and the click has no effect.
     */
    override fun onClick(v: View) {
        val textView = (v as CardView).getChildAt(0) as TextView
        try {
            this.presenter.onItemClicked((textView.tag as Int), 0, v.id)
        } catch (ex: Throwable) {
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_grid_layout_level_fragment
    }


    /**
     * Cards are rebuilt only when the column count or child count no longer fits; otherwise the
     * existing cards are reused and relabelled. Child i reads choises[i], so the list must cover
     * every card in the grid.
     */
    override fun setValues(choises: List<RPairDouble<Int, Int>>, horizontal: Int, vertical: Int) {
        if (gridLayout.columnCount != horizontal || gridLayout.childCount != choises.size) {
            generateViews(horizontal, vertical)
        }

        for (i in 0 until gridLayout.childCount) {
            run {
                val cardView = gridLayout.getChildAt(i) as CardView
                cardView.setOnClickListener(this)

                val text = cardView.getChildAt(0) as TextView
                // For the pair (3, 4) the card reads "3 + 4" and its tag becomes 7.
                text.text = "" + choises[i].first + " + " + choises[i].second
                // The tag holds the sum the card stands for
                (cardView.getChildAt(0) as TextView).tag = choises[i].first + choises[i].second
                // A first value of 0 marks an empty slot; INVISIBLE rather than GONE keeps its
                // cell, so the other cards don't shift.
                if (choises[i].first != 0) {
                    cardView.visibility = View.VISIBLE
                } else {
                    cardView.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Adds horizontal * vertical cards, for example 12 for a 4 by 3 grid, each with a generated id
     * so isViewMatched can match it later. Sizes are converted from dp to pixels, which is why the
     * text size uses COMPLEX_UNIT_PX.
     */
    override fun generateViews(horizontal: Int, vertical: Int) {
        val margin = RMetrics.dpToPx(10f)
        val textSize = RMetrics.dpToPx(23f)
        val radius = RMetrics.dpToPx(8f).toFloat()
        val elevation = RMetrics.dpToPx(3f).toFloat()

        RUtils.prepareGridLayout(gridLayout, horizontal, vertical, margin)

        val numberOfTextViewToProduce = horizontal * vertical
        for (i in 0 until numberOfTextViewToProduce) {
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
     * A non-zero _id matches by view id; otherwise the card's tag sum is compared with
     * checkedNumber. suffix is not used.
     */
    override fun isViewMatched(view: View, checkedNumber: Int, suffix: Int, _id: Int): Boolean {
        return if (_id != 0) {
            view.id == _id
        } else {
            ((((view as CardView).getChildAt(0)) as TextView).tag as Int) == checkedNumber
        }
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
