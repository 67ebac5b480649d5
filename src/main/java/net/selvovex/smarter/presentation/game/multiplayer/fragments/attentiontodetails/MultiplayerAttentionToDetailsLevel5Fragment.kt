/*
 * Shows a multiplayer attention-to-details round as a grid of text cards and passes taps to a
 * presenter that shares the activity's multiplayer game logic. generateViews builds the cards
 * once, and setValues then fills those same children by index. That means setValues must run after
 * generateViews, on a grid with at least rows * columns cards. Each card is a CardView whose only
 * child is its text view, and onClick, isViewMatched and setFityFifty all reach the text through
 * getChildAt(0).
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import java.util.Collections

import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel5Presenter
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel5PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel5View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel5GeneratorImpl
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseTextGridLayoutLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RProperties
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class MultiplayerAttentionToDetailsLevel5Fragment : MultiplayerBaseTextGridLayoutLevelFragment<MultiplayerAttentionToDetailsLevel5Presenter>(), MultiplayerAttentionToDetailsLevel5View {

    override fun getLevelId(): Int {
        return 105
    }

    override fun injectDependencies() {
        // The activity must be a MultiplayerLevelActivity with a non-null multiplayerGameLogicApi
        // and must also implement MultiplayerApiObserver; otherwise the cast or the !! throws
        // while the presenter is being built.
        presenter = MultiplayerAttentionToDetailsLevel5PresenterImpl(
            levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            executionContext,
            interstitialAdRepository,
            analyticsRepository,
            AttentionToDetailsLevel5GeneratorImpl(),
            (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!,
            activity as MultiplayerApiObserver
        )
    }

    override fun generateViews(rows: Int, columns: Int) {
        // All sizes are converted from dp to pixels up front, so spacing, corner radius, elevation
        // and text size scale with screen density.
        val padding = RMetrics.dpToPx(10f)
        val textSize = RMetrics.dpToPx(17f)
        val radius = RMetrics.dpToPx(8f).toFloat()
        val elevation = RMetrics.dpToPx(3f).toFloat()
        val maxFontSize = RMetrics.dpToPx(4f)
        RUtils.prepareGridLayout(gridLayout, rows, columns, padding)
        for (i in 0 until rows * columns) {
            // create a child
            val cardView = CardView(gridLayout.context)
            // set layout params according to the grid layout
            cardView.layoutParams = RUtils.createGridLayoutParams(padding)
            // set an id to it
            cardView.id = View.generateViewId()
            // item be a button to show the ripple drawable
            cardView.isClickable = true
            cardView.cardElevation = elevation
            cardView.radius = radius
            cardView.setCardBackgroundColor(RColor.cards_background)
            cardView.foreground = rippleDrawable
            val textView = RAutoResizeTextView(gridLayout.context)
            // set text view properties
            textView.gravity = Gravity.CENTER
            textView.typeface = RProperties.monserratMediumFont
            // The unit is pixels because textSize has already been converted from dp; passing it
            // as SP would scale it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            textView.setTextColor(RColor.on_cards_background)
            // add the text view
            cardView.addView(
                    textView,
                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
            // add this view to the grid layout as a child
            gridLayout.addView(cardView)
        }
    }

    override fun setValues(choises: List<String>, rows: Int, columns: Int) {
        super.setValues(choises, rows, columns)
        for (i in 0 until rows * columns) {
            val cardView = gridLayout.getChildAt(i) as CardView
            val textView = cardView.getChildAt(0) as TextView
            gridLayout.getChildAt(i).setOnClickListener(this)
            gridLayout.getChildAt(i).visibility = View.VISIBLE
            // choises needs at least rows * columns entries, and entry i goes to the i-th card in
            // the grid's child order.
            textView.text = choises[i]
        }
    }

    override fun onClick(view: View?) {
        // Click listeners are only attached to cards in setValues, so child 0 is the card's text
        // view; the presenter receives the shown text and the card's generated id.
        presenter.onItemClicked(
            ((view as ViewGroup).getChildAt(0) as TextView).text.toString(),
            view.id
        )
    }

    override fun isViewMatched(view: View, text: String, position: Int): Boolean {
        // A non-zero position is compared with the card's id, and a position of 0 falls back to
        // comparing the shown text, so (card, "B", 0) matches the card showing B.
        return if (position != 0) {
            view.id == position
        } else ((view as CardView).getChildAt(0) as TextView).text == text
    }

    override fun setFityFifty(text: String, position: Int) {
        // The loop breaks once index reaches maxNumber, so up to maxNumber cards are
        // cleared. With 9 cards, maxNumber is 4 and at most 4 are cleared.
        val maxNumber = gridLayout.childCount / 2
        val list = ArrayList<Int>()
        for (i in 0 until gridLayout.childCount) {
            list.add(i)
        }
        // Shuffling the indices makes the set of cleared cards random on each call.
        Collections.shuffle(list)

        var index = 0
        for (i in list) {
            // Clear the text of about half of the wrong items, in random order
            if (index >= maxNumber) break

            val childView = gridLayout.getChildAt(i) as CardView
            val textView = childView.getChildAt(0) as TextView //Text View
            // Cards that are already blank, or that show the target text, are skipped and don't
            // count toward maxNumber. So if only two wrong cards still show text, just those two
            // are cleared.
            if (textView.text != null && textView.text.isNotEmpty() && textView.text != text) {
                textView.text = ""
                ++index
            }
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_card)
    }

}
