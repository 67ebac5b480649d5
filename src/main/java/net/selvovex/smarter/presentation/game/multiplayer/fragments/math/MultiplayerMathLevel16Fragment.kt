/*
 * Shows a multiplayer math grid of cards, each labelled with one number: the first value of a pair
 * the presenter supplies. The presenter is built in injectDependencies from the host activity's
 * game logic API and sends pairs through setValues. setValues rebuilds the grid with generateViews
 * when its shape changes, then writes labels and visibility. Cards carry no tag, so the label text
 * is the only place the value lives. Matching and winner animations compare that text with a
 * number's decimal string, and clicks parse it back into an Int for the presenter.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.math

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.level.math.MultiplayerMathLevel16Presenter
import net.selvovex.presenters.game.multiplayer.level.math.MultiplayerMathLevel16PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.math.MultiplayerMathLevel16View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseColorCoordinationLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel16GeneratorImpl
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RProperties
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RToast
import net.selvovex.smarter.utils.RUtils

class MultiplayerMathLevel16Fragment : MultiplayerBaseColorCoordinationLevelFragment<MultiplayerMathLevel16Presenter>(), MultiplayerMathLevel16View, View.OnClickListener {

    override fun getLayoutResId(): Int {
        return R.layout.base_grid_layout_level_fragment
    }

    override fun getLevelId(): Int
        = 516

    override fun injectDependencies() {
        // Casting the activity needs a MultiplayerLevelActivity with a non-null
        // multiplayerGameLogicApi, or the !! throws. The activity must also implement
        // MultiplayerApiObserver.
        presenter = MultiplayerMathLevel16PresenterImpl(
                levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository,
                MathLevel16GeneratorImpl(), (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!, activity as MultiplayerApiObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Adds width * gridSize cards, for example 3 * 3 = 9. Each card gets its own generated view id
     * and one centered auto-resizing text view that fills it.
     */
    override fun generateViews(width: Int, gridSize: Int) {
        val innerPadding = RMetrics.dpToPx(10f)
        val textSize = RMetrics.dpToPx(23f)
        val radius = RMetrics.dpToPx(8f).toFloat()
        val elevation = RMetrics.dpToPx(3f).toFloat()
        RUtils.prepareGridLayout(gridLayout, width, gridSize, innerPadding)
        for (i in 0 until width * gridSize) {
            val cardView = CardView(gridLayout.context)
            cardView.layoutParams = RUtils.createGridLayoutParams(innerPadding)
            cardView.id = View.generateViewId()
            cardView.isClickable = true
            cardView.cardElevation = elevation
            cardView.radius = radius
            cardView.foreground = rippleDrawable
            cardView.setCardBackgroundColor(RColor.cards_background)

            val textView = RAutoResizeTextView(gridLayout.context)
            textView.gravity = Gravity.CENTER
            textView.typeface = RProperties.monserratMediumFont
            // The pixel value from dpToPx is applied with COMPLEX_UNIT_PX, so the text size is not
            // scaled again.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            textView.setTextColor(RColor.on_cards_background)

            cardView.addView(textView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

            gridLayout.addView(cardView)
        }
    }

    /**
     * Matches on label text against winnerId as a decimal string. A winnerId of 12 zooms out every
     * card whose label reads "12".
     */
    override fun animateOutByNumber(winnerId: Int) {
        for (i in 0 until gridLayout.childCount) {
            val tv = ((gridLayout.getChildAt(i) as CardView).getChildAt(0) as TextView)
            if (tv.text == winnerId.toString()) {
                animateZoomOut(gridLayout.getChildAt(i))
            }
        }
    }

    /**
     * Chooses the ascending or descending prompt, filled with gridSize and then width.
     */
    override fun setAskTitle(ascending: Boolean, gridSize: Int, width: Int) {
        if (ascending)
            setAskTitle(RStringUtils.getString(R.string.math18_ask_ascending, gridSize.toString(), width.toString()))
        else
            setAskTitle(RStringUtils.getString(R.string.math18_ask_descending, gridSize.toString(), width.toString()))

    }

    override fun setValues(vals: List<RPairDouble<Int, Int>>, gridSize: Int, width: Int) {
        // The grid is regenerated only when its column count or card count no longer fits the
        // data. Each child then reads vals at its own index, so vals must hold at least one entry
        // per child.
        if (gridLayout.columnCount != gridSize || gridLayout.childCount != vals.size) {
            generateViews(gridSize, width)
        }

        for (i in 0 until gridLayout.childCount) {
            // Listeners are reattached on every call, so freshly generated cards become clickable
            // too.
            gridLayout.getChildAt(i).setOnClickListener(this)
            ((gridLayout.getChildAt(i) as CardView).getChildAt(0) as TextView).text = "${vals[i].first}"

            // Only the first value of each pair is shown, and a first value of 0 hides the card.
            // INVISIBLE keeps the empty cell in the grid layout.
            if (vals[i].first == 0) {
                gridLayout.getChildAt(i).setVisibility(View.INVISIBLE)
            } else {
                gridLayout.getChildAt(i).setVisibility(View.VISIBLE)
            }
        }
    }

    override fun showLastNumber(lastNumber: Int) {
        RToast.showToast(RStringUtils.getString(R.string.last_one_was, lastNumber.toString()))
    }

    /**
     * With fifth 0 the label must equal third written in decimal. Otherwise only the view id is
     * compared with fifth, and fourth is not used.
     */
    override fun isViewMatched(view: View, third: Int, fourth: Int, fifth: Int): Boolean {
        if (fifth == 0) {
            return ((view as CardView).getChildAt(0) as TextView).text == third.toString()
        } else {
            return view.id == fifth
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_answer)
    }

    /**
     * Parses the label back to an Int and reports it with the card id; a label that does not
     * parse is ignored.
     */
    override fun onClick(v: View) {
        // v must be one of the cards built in generateViews, whose only child is the label.
        val text = ((v as CardView).getChildAt(0) as TextView).text
        try {
            // The middle argument is always 0, and v.id is the generated card id that
            // isViewMatched can compare.
            presenter.onItemClicked(Integer.parseInt(text.toString()), 0, v.id)
        } catch (e: NumberFormatException) {
        }

    }
}
