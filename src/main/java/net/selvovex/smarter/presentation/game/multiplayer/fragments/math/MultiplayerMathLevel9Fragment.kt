/*
 * Runs a multiplayer number-ordering level as a grid of number cards. The presenter pushes values
 * through setValues, which rebuilds the grid only when its shape changes, writes each number into
 * its card and hides cards holding zero. A tap parses the card's text and sends the number and the
 * card's view id to the presenter; isViewMatched and animateOutByNumber find cards by the same id
 * or text. Every lookup relies on each card being a CardView whose child 0 is its TextView, as
 * generateViews builds it. The presenter is created in injectDependencies from the host activity.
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
import net.selvovex.presenters.game.multiplayer.level.math.MultiplayerMathLevel9Presenter
import net.selvovex.presenters.game.multiplayer.level.math.MultiplayerMathLevel9PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.math.MultiplayerMathLevel9View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseColorCoordinationLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel9GeneratorImpl
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RProperties
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RToast
import net.selvovex.smarter.utils.RUtils

class MultiplayerMathLevel9Fragment : MultiplayerBaseColorCoordinationLevelFragment<MultiplayerMathLevel9Presenter>(), MultiplayerMathLevel9View {

    override fun getLevelId(): Int {
        return 509
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_answer)
    }

    override fun injectDependencies() {
        val randomGeneratorDescending = MathLevel9GeneratorImpl()
        // The host activity must be both a MultiplayerLevelActivity and a MultiplayerApiObserver,
        // or these casts throw ClassCastException.
        val multiplayerActivity = activity as MultiplayerLevelActivity
        val multiplayerGameLogicApi = multiplayerActivity.getMultiplayerGameLogicApi()
        val multiplayerApiObserver = activity as MultiplayerApiObserver
        // The game logic API must be non-null when dependencies are injected; the !! throws
        // otherwise.
        presenter = MultiplayerMathLevel9PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, randomGeneratorDescending, multiplayerGameLogicApi!!, multiplayerApiObserver)
    }

    override fun showLastNumber(previousItem: Int) {
        RToast.showToast(RStringUtils.getString(R.string.last_one_was, previousItem.toString()))
    }

    override fun setAskTitle(ascending: Boolean, from: Int, to: Int) {
        val askTop: String
        // The from and to bounds are formatted into the ascending or descending prompt, which is
        // then handed to the single-argument setAskTitle overload.
        if (ascending) {
            askTop = RStringUtils.getString(R.string.math9_ask_ascending, from.toString(), to.toString())
            setAskTitle(askTop)
        } else {
            askTop = RStringUtils.getString(R.string.math9_ask_descending, from.toString(), to.toString())
            setAskTitle(askTop)
        }
    }

    override fun setValues(rGridItems: List<RPairDouble<Int, Int>>, columnCount: Int, rowCount: Int) {
        // The grid is rebuilt only when the column count or the card count changes. For example,
        // 16 cards in 4 columns receiving 20 items triggers a rebuild. Otherwise the existing
        // cards are reused and only their text and visibility change.
        if (gridLayout!!.columnCount != columnCount || gridLayout!!.childCount != rGridItems.size) {
            generateViews(columnCount, rowCount)
        }

        // Items are read by card index, so rGridItems needs at least as many entries as there are
        // cards.
        for (i in 0 until gridLayout!!.childCount) {
            val view = gridLayout!!.getChildAt(i)
            view.setOnClickListener(this)
            val textView = (view as CardView).getChildAt(0) as TextView
            textView.text = rGridItems[i].first.toString()
            // A zero value marks an empty slot. INVISIBLE, unlike GONE, keeps the card's space in
            // the grid, so the other cards do not shift.
            if (rGridItems[i].first == 0) {
                view.setVisibility(View.INVISIBLE)
            } else {
                view.setVisibility(View.VISIBLE)
            }
        }
    }

    override fun generateViews(columnCount: Int, rowCount: Int) {
        // Sizes are converted from dp to pixels once per rebuild. The text size is already in
        // pixels, so it is applied with COMPLEX_UNIT_PX.
        val padding = RMetrics.dpToPx(10f)
        val textSize = RMetrics.dpToPx(23f)
        val cardCornerRadius = RMetrics.dpToPx(8f).toFloat()
        val cardElevation = RMetrics.dpToPx(3f).toFloat()


        RUtils.prepareGridLayout(gridLayout!!, columnCount, rowCount, padding)

        for (i in 0 until columnCount * rowCount) {
            val cardView = CardView(gridLayout!!.context)
            cardView.layoutParams = RUtils.createGridLayoutParams(padding)
            // Each card gets a unique id. onClick sends this id to the presenter, and
            // isViewMatched compares it with selectedViewId.
            cardView.id = View.generateViewId()
            cardView.isClickable = true
            cardView.cardElevation = cardElevation
            cardView.radius = cardCornerRadius
            cardView.foreground = rippleDrawable
            cardView.setCardBackgroundColor(RColor.cards_background)
            val rAutoResizeTextView = RAutoResizeTextView(gridLayout!!.context)
            rAutoResizeTextView.gravity = Gravity.CENTER
            rAutoResizeTextView.typeface = RProperties.getMonserratMediumFont()
            rAutoResizeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            rAutoResizeTextView.setTextColor(RColor.on_cards_background)
            cardView.addView(rAutoResizeTextView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

            gridLayout!!.addView(cardView)
        }
    }

    override fun animateOutByNumber(number: Int) {
        // Every card whose text equals the number's decimal string is zoomed out, so duplicate
        // numbers all animate.
        for (index in 0 until gridLayout!!.childCount) {
            val cardView = gridLayout!!.getChildAt(index) as CardView
            val textView = cardView.getChildAt(0) as TextView

            if (textView.text == number.toString()) {
                val view = gridLayout!!.getChildAt(index)
                animateZoomOut(view)
            }
        }
    }

    override fun isViewMatched(containerView: View, questionId: Int, extra: Int, selectedViewId: Int): Boolean {
        var containerView = containerView
        // A nonzero selectedViewId matches by view id alone. Otherwise the card's text is compared
        // with questionId, so questionId 7 matches a card showing "7".
        if (selectedViewId != 0) {
            return containerView.id == selectedViewId
        }
        containerView = (containerView as CardView).getChildAt(0)
        val textView = containerView as TextView
        return textView.text == questionId.toString()
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_grid_layout_level_fragment
    }

    override fun onClick(v: View) {
        val textView = (v as CardView).getChildAt(0) as TextView
        try {
            // The extra argument is always 0 here, and the card's own view id identifies which
            // card was tapped.
            presenter!!.onItemClicked(Integer.parseInt(textView.text.toString()), 0, v.getId())
        } catch (e: NumberFormatException) {
            // Clicks on cards without a number are ignored
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/** The room's game logic API, read as a call. */
private fun MultiplayerLevelActivity.getMultiplayerGameLogicApi() = multiplayerGameLogicApi
