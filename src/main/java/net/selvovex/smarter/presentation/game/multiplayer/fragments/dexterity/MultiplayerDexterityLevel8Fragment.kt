/*
 * Runs a multiplayer number-ordering level on a grid of cards, each a CardView holding one
 * auto-resizing TextView. The number shown on a card is the only state kept for it: setValues
 * writes it, onClick parses it back for the presenter, and animateOutByNumber and isViewMatched
 * compare against it. The presenter drives the prompt through setAskTitle, which shows either the
 * ascending or the descending range text, and it can report the previous number through
 * showLastNumber. setValues can be called without a separate generateViews call, because it
 * rebuilds the cards whenever the grid shape no longer fits the choices.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.level.dexterity.MultiplayerDexterityLevel8Presenter
import net.selvovex.presenters.game.multiplayer.level.dexterity.MultiplayerDexterityLevel8PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.dexterity.MultiplayerDexterityLevel8View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseColorCoordinationLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel8GeneratorImpl
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RProperties
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RToast
import net.selvovex.smarter.utils.RUtils

class MultiplayerDexterityLevel8Fragment : MultiplayerBaseColorCoordinationLevelFragment<MultiplayerDexterityLevel8Presenter>(),
        MultiplayerDexterityLevel8View {
    override fun getLayoutResId(): Int
        = R.layout.base_grid_layout_level_fragment

    override fun injectDependencies() {
        // The host activity must be a MultiplayerLevelActivity with a non-null
        // multiplayerGameLogicApi and must also implement MultiplayerApiObserver, or this cast or
        // !! throws.
        presenter = MultiplayerDexterityLevel8PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
                cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, DexterityLevel8GeneratorImpl(),
                (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!, activity as MultiplayerApiObserver)
    }

    override fun getLevelId(): Int {
        return 308
    }

    override fun animateOutByNumber(number: Int) {
        // Every card whose text equals the number is zoomed out, so duplicate numbers all
        // disappear together.
        for(i in 0 until gridLayout.childCount) {
            val cardView = gridLayout.getChildAt(i) as CardView
            if((cardView.getChildAt(0) as TextView).text == number.toString()) {
                animateZoomOut(gridLayout.getChildAt(i))
            }
        }
    }

    override fun isViewMatched(view: View, number: Int, value2: Int, viewId: Int): Boolean {
        // A viewId of 0 means matching by displayed number. Any other value matches only the view
        // with that exact generated id.
        if(viewId == 0) {
            val cardView = view as CardView
            return (cardView.getChildAt(0) as TextView).text == number.toString()
        } else {
            return view.id == viewId
        }
    }

    override fun onClick(v: View) {
        val cardView = v as CardView
        val textView = cardView.getChildAt(0) as TextView
        val text = textView.text
        try {
            // The value sent is the card's displayed number, with 0 and the view id. Text that is
            // not a number, such as an empty card, is skipped without notifying the presenter.
            presenter.onItemClicked(Integer.parseInt(text.toString()), 0, v.id)
        } catch (ignored: NumberFormatException) {
        }

    }

    /**
     * Both the ascending and descending strings get the same from and to values as text. Only the
     * resource chosen differs.
     */
    override fun setAskTitle(isAscending: Boolean, from: Int, to: Int) {
        if (isAscending) {
            val titleFormat = RStringUtils.getString(R.string.d8_ask_ascending, from.toString(), to.toString())
            setAskTitle(titleFormat)
        } else {
            val titleFormat = RStringUtils.getString(R.string.d8_ask_descending, from.toString(), to.toString())
            setAskTitle(titleFormat)
        }
    }

    override fun generateViews(columns: Int, rows: Int) {
        val padding = RMetrics.dpToPx(10f)
        val textSize = RMetrics.dpToPx(23f)
        val radius = RMetrics.dpToPx(8f).toFloat()
        val elevation = RMetrics.dpToPx(3f).toFloat()
        RUtils.prepareGridLayout(gridLayout, columns, rows, padding)
        for (i in 0 until columns * rows) {
            val cardView = CardView(gridLayout.context)
            cardView.layoutParams = RUtils.createGridLayoutParams(padding)
            cardView.id = View.generateViewId()
            cardView.isClickable = true
            cardView.cardElevation = elevation
            cardView.radius = radius
            cardView.foreground = rippleDrawable
            cardView.setCardBackgroundColor(RColor.cards_background)
            val textView = RAutoResizeTextView(gridLayout.context)
            textView.gravity = Gravity.CENTER
            textView.typeface = RProperties.getMonserratMediumFont()
            // The size is given in raw pixels because it has already been converted from 23 dp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            textView.setTextColor(RColor.on_cards_background)
            val frameLayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            // The text view must be child 0 of the card, since every other method reads it with
            // getChildAt(0).
            cardView.addView(textView, frameLayoutParams)
            gridLayout.addView(cardView)
        }
    }


    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        // The cards are rebuilt when the column count or card count differs from the choices. For
        // example, a 4 × 4 grid (16 cards) given 20 choices at 5 columns is regenerated, while the
        // same shape only refreshes its text.
        if (gridLayout.columnCount != columns || gridLayout.childCount != choises.size) {
            generateViews(columns, rows)
        }
        for(i in 0 until gridLayout.childCount) {
            val cardView = gridLayout.getChildAt(i) as CardView
            // The listener is set again each round, so cards reused from the last round keep
            // taking taps.
            cardView.setOnClickListener(this)
            val textView = cardView.getChildAt(0) as TextView
            // The number is stored as the card's text, and clicks and matches later read it back
            // from there.
            textView.text = choises[i].first.toString()
            // Cards holding 0 keep their place in the grid but are hidden
            if (choises[i].first == 0) {
                cardView.visibility = View.INVISIBLE
            } else {
                cardView.visibility = View.VISIBLE
            }
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_card)
    }

    override fun showLastNumber(number: Int) {
        RToast.showToast(RStringUtils.getString(R.string.last_one_was, number.toString()))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
