/*
 * Shows a multiplayer math grid of cards. Each card is labelled with a sum such as "a + b", and
 * its text view is tagged with the sum's value. The presenter is built in injectDependencies from
 * the host activity's game logic API. It pushes pairs through setValues, which rebuilds the grid
 * with generateViews when its shape changes, then fills, tags, shows or hides each card. Clicks
 * send the tagged sum and the card's view id back to the presenter. isViewMatched finds cards
 * either by sum or by id, and animateOutByNumber uses the sum form.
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
import net.selvovex.presenters.game.multiplayer.level.math.MultiplayerMathLevel14Presenter
import net.selvovex.presenters.game.multiplayer.level.math.MultiplayerMathLevel14PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.math.MultiplayerMathLevel14View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseColorCoordinationLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel14GeneratorImpl
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RProperties
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RToast
import net.selvovex.smarter.utils.RUtils

class MultiplayerMathLevel14Fragment : MultiplayerBaseColorCoordinationLevelFragment<MultiplayerMathLevel14Presenter>(), MultiplayerMathLevel14View, View.OnClickListener {

    override fun getLayoutResId(): Int {
        return R.layout.base_grid_layout_level_fragment
    }

    override fun getLevelId(): Int
        = 514

    override fun injectDependencies() {
        // The host activity must be a MultiplayerLevelActivity whose multiplayerGameLogicApi is
        // non-null, since the !! throws otherwise. It must also implement MultiplayerApiObserver,
        // so injection only works while the fragment is attached to such an activity.
        presenter = MultiplayerMathLevel14PresenterImpl(
                levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository,
                MathLevel14GeneratorImpl(), (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!, activity as MultiplayerApiObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds width * gridSize cards; for example, width 4 and gridSize 3 give 12. Each card gets a
     * freshly generated view id, which isViewMatched and onClick rely on, and holds one centered
     * auto-resizing text view that fills the card.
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
            // The size was already converted from dp to pixels, so COMPLEX_UNIT_PX keeps it from
            // being scaled a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            textView.setTextColor(RColor.on_cards_background)

            cardView.addView(textView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

            gridLayout.addView(cardView)
        }
    }

    /**
     * Passes winnerId as the sum and 0 as the id, so isViewMatched compares tags. Every card whose
     * sum equals winnerId zooms out, so "2 + 5" and "3 + 4" both leave for 7.
     */
    override fun animateOutByNumber(winnerId: Int) {
        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i)
            if (isViewMatched(view, winnerId, 0, 0)) {
                animateZoomOut(gridLayout.getChildAt(i))
            }
        }
    }

    /**
     * Picks the ascending or descending prompt and fills it with gridSize first, then width.
     */
    override fun setAskTitle(ascending: Boolean, gridSize: Int, width: Int) {
        if (ascending)
            setAskTitle(RStringUtils.getString(R.string.d8_ask_ascending, gridSize.toString(), width.toString()))
        else
            setAskTitle(RStringUtils.getString(R.string.d8_ask_descending, gridSize.toString(), width.toString()))

    }

    override fun setValues(vals: List<RPairDouble<Int, Int>>, gridSize: Int, width: Int) {
        // Rebuilds only when the column count or the number of cards differs from the incoming
        // data. The loop below then indexes vals by child position, so vals needs an entry for
        // each child.
        if (gridLayout.columnCount != gridSize || gridLayout.childCount != vals.size) {
            generateViews(gridSize, width)
        }

        for (i in 0 until gridLayout.childCount) {
            // The listener is set again on every call, which also covers cards just created by
            // generateViews.
            gridLayout.getChildAt(i).setOnClickListener(this)
            val childAt = (gridLayout.getChildAt(i) as CardView).getChildAt(0) as TextView

            // For the pair (3, 4) the card shows "3 + 4" and its tag is 7, the value isViewMatched
            // compares and onClick sends.
            childAt.text = "${vals[i].first} + ${vals[i].second}"
            childAt.tag = vals[i].first + vals[i].second

            // A first value of 0 hides the card with INVISIBLE, which keeps its grid cell so the
            // other cards stay in place.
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
     * When fifth is 0, a card matches if its tag sum equals third. Any other fifth matches by view
     * id alone and ignores third; fourth is never read.
     */
    override fun isViewMatched(view: View, third: Int, fourth: Int, fifth: Int): Boolean {
        if (fifth == 0) {
            return ((view as CardView).getChildAt(0) as TextView).tag as Int == third
        } else {
            return view.id == fifth
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_answer)
    }

    /**
     * Sends the tagged sum, 0 and the card's view id to the presenter. Anything thrown by the
     * casts or the presenter call is caught and dropped.
     */
    override fun onClick(v: View) {
        val textView = (v as CardView).getChildAt(0) as TextView
        try {
            (presenter as MultiplayerMathLevel14Presenter).onItemClicked(textView.tag as Int, 0, v.id)
        } catch (e: Throwable) {
        }

    }
}
