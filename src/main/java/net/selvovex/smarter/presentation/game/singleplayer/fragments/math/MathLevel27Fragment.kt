/*
 * Runs a math level as a grid of numbered cards, with its logic in MathLevel16PresenterImpl fed by
 * MathLevel27GeneratorImpl. The presenter pushes state into this view: setValues fills the grid
 * from its number pairs, setAskTitle picks an ascending or descending prompt, animateOutByNumber
 * removes cards and showLastNumber shows a toast. Taps go the other way: onClick parses the tapped
 * card's label and passes it, with the card's view id, to onItemClicked. generateViews builds the
 * grid with totalBoxes columns, and setValues calls it only when the grid's shape or item count
 * changes; otherwise the existing cards are relabelled in place.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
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

class MathLevel27Fragment : BaseColorCoordinationLevelFragment<MathLevel16Presenter>(), MathLevel16View {

    override fun injectDependencies() {
        presenter = MathLevel16PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository, cloudUserProfileFactory,
                leaderboardFactory,
                executionContext, interstitialAdRepository, analyticsRepository,
                MathLevel27GeneratorImpl())
    }

    /**
     * Both prompts take the box count and the row count as their two format arguments, and only
     * the string resource differs.
     */
    override fun setAskTitle(ascending: Boolean, totalBoxes: Int, totalRows: Int) {
        if (ascending) {
            setAskTitle(
                    RStringUtils.getString(R.string.math27_ask_ascending,
                            totalBoxes.toString(), totalRows.toString()))
        } else {
            setAskTitle(
                    RStringUtils.getString(R.string.math27_ask_descending,
                            totalBoxes.toString(), totalRows.toString()))
        }
    }

    /**
     * Each card's label is compared with the number as text, so every card showing that number
     * zooms out, not only the first match.
     */
    override fun animateOutByNumber(lastSelectedNumber: Int) {
        for (index in 0 until gridLayout.childCount) {
            if (((gridLayout.getChildAt(index) as CardView).getChildAt(0)
                            as TextView).text == lastSelectedNumber.toString()) {
                animateZoomOut(gridLayout.getChildAt(index))
            }
        }
    }

    /**
     * The third argument is the card's generated view id, the same kind of id isViewMatched
     * compares against when idToIgnore is non-zero; a label that does not parse as an Int is
     * swallowed by the catch and nothing reaches the presenter.
     */
    override fun onClick(v: View) {
        val text = (((v as CardView).getChildAt(0)
                as TextView).text)
        try {
            presenter.onItemClicked(text.toString().toInt(), 0, v.id)
        } catch (ignored: Throwable) {
        }

    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>,
                           totalBoxes: Int, totalRows: Int) {
        // A rebuild happens only when the column count or child count differs, so a 4 x 3 grid
        // that receives another 12 choices keeps its cards and is just relabelled.
        if (gridLayout.columnCount != totalBoxes || gridLayout.childCount != choises.size) {
            generateViews(totalBoxes, totalRows)
        }

        // Child i reads choises[i], so choises must hold at least as many entries as the grid has
        // children.
        for (index in 0 until gridLayout.childCount) {
            val cardView = gridLayout.getChildAt(index) as CardView
            cardView.setOnClickListener(this)
            val textView = cardView.getChildAt(0) as TextView
            textView.text = choises[index].first.toString()
            // A first value of 0 hides the card with INVISIBLE rather than GONE, so the slot keeps
            // its cell and the other cards do not shift.
            if (choises[index].first != null && choises[index].first!!.toInt() == 0) {
                cardView.visibility = View.INVISIBLE
            } else {
                cardView.visibility = View.VISIBLE
            }
        }
    }

    override fun generateViews(totalBoxes: Int, totalRows: Int) {
        // Sizes are converted from dp to pixels once and shared by every card built in this pass.
        val spacing = RMetrics.dpToPx(10f)
        val textSize = RMetrics.dpToPx(23f)
        val defaultRadius = RMetrics.dpToPx(8f).toFloat()
        val defaultElevation = RMetrics.dpToPx(3f).toFloat()

        RUtils.prepareGridLayout(gridLayout, totalBoxes, totalRows, spacing)

        // One card per cell, so 4 boxes by 3 rows gives 12 cards, each with its own generated id,
        // which lets two cards showing the same number still be told apart.
        val totalViews = totalBoxes * totalRows
        for (index in 0 until totalViews) {
            val cardView = CardView(gridLayout.context)
            cardView.layoutParams = RUtils.createGridLayoutParams(spacing)
            cardView.id = View.generateViewId()
            cardView.isClickable = true
            cardView.cardElevation = defaultElevation
            cardView.radius = defaultRadius
            cardView.foreground = rippleDrawable
            cardView.setCardBackgroundColor(RColor.cards_background)

            val textView = RAutoResizeTextView(gridLayout.context)
            textView.gravity = Gravity.CENTER
            textView.typeface = RProperties.monserratMediumFont
            // The size is already in pixels, so COMPLEX_UNIT_PX keeps setTextSize from scaling it
            // a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            textView.setTextColor(RColor.on_cards_background)

            cardView.addView(textView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
            gridLayout.addView(cardView)
        }
    }

    /**
     * A non-zero idToIgnore makes the match depend on the view id alone and ignores the number;
     * with 0 the card's label text is compared with the number instead.
     */
    override fun isViewMatched(view: View, number: Int, colorId: Int, idToIgnore: Int): Boolean {
        if (idToIgnore != 0) {
            return view.id == idToIgnore
        } else {
            val textView = (view as CardView).getChildAt(0) as TextView
            return textView.text == number.toString()
        }
    }

    override fun showLastNumber(number: Int) {
        RToast.showToast(RStringUtils.getString(R.string.last_one_was, number.toString()))
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_answer)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_grid_layout_level_fragment
    }

    override fun getLevelId(): Int {
        return 527
    }
}
