/*
 * Shows a grid of number cards for a dexterity level and relays the player's taps to the
 * presenter. The presenter fills the grid through setValues, sets the prompt through setAskTitle
 * and removes cards through animateOutByNumber. Every card is a CardView whose first child is the
 * TextView holding its number. The lookup in animateOutByNumber, onClick and isViewMatched depends
 * on that structure, which generateViews builds. A card's identity is its displayed text or its
 * generated view id.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel8Presenter
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel8PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel8View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RProperties
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RToast
import net.selvovex.smarter.utils.RUtils

class DexterityLevel8Fragment : BaseColorCoordinationLevelFragment<DexterityLevel8Presenter>(), DexterityLevel8View, View.OnClickListener {

    override fun injectDependencies() {
        presenter = DexterityLevel8PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, DexterityLevel8GeneratorImpl())
    }

    /**
     * The prompt wording depends on the ordering direction. Either string resource is formatted
     * with the two numbers.
     */
    override fun setAskTitle(ascending: Boolean, number1: Int, number2: Int) {

        if (ascending) {
            val string = RStringUtils.getString(R.string.d8_ask_ascending, number1.toString(), number2.toString())
            setAskTitle(string)
        } else {
            val string = RStringUtils.getString(R.string.d8_ask_descending, number1.toString(), number2.toString())
            setAskTitle(string)
        }

    }

    /**
     * Scans every card rather than stopping at the first match, so all cards showing the number
     * zoom out. If no card shows it, nothing happens.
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
     * The index argument is always 0, and the card's view id goes along so the presenter can tell
     * duplicate numbers apart. Text that is not an integer, such as an empty string, throws inside
     * the try, so that click never reaches the presenter.
     */
    override fun onClick(v: View) {
        val cardView = v as CardView
        val textView = cardView.getChildAt(0) as TextView
        try {
            presenter.onItemClicked(
                    Integer.parseInt(textView.text.toString()),
                    0,
                    v.getId())
        } catch (e: Throwable) {

        }

    }


    /**
     * The loop reads choises[i] for every child, so after any rebuild the child count must equal
     * choises.size. This requires columns * rows to match the list size.
     */
    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {

        // Existing cards are reused when both counts already fit. For example, 3 columns with 12
        // children and 12 choices skips the rebuild and only updates text and visibility.
        if (gridLayout.columnCount != columns || gridLayout.childCount != choises.size) {
            generateViews(columns, rows)
        }

        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i)
            view.setOnClickListener(this@DexterityLevel8Fragment)
            val cardView = view as CardView
            val textView = cardView.getChildAt(0) as TextView
            textView.text = choises[i].first.toString()
            // A value of 0 marks an empty slot. INVISIBLE keeps the card's space, so the remaining
            // cards don't shift position.
            if (choises[i].first == 0) {
                cardView.setVisibility(View.INVISIBLE)
            } else {
                cardView.setVisibility(View.VISIBLE)
            }
        }

    }

    /**
     * Sizes are converted from dp to px once and shared by all cards. One card is built per cell,
     * so 4 columns and 3 rows give 12 cards.
     */
    override fun generateViews(columns: Int, rows: Int) {

        val gap = RMetrics.dpToPx(10f)
        val fontSize = RMetrics.dpToPx(23f).toFloat()
        val corners = RMetrics.dpToPx(8f).toFloat()
        val elevation = RMetrics.dpToPx(3f).toFloat()

        RUtils.prepareGridLayout(gridLayout, columns, rows, gap)

        for (i in 0 until columns * rows) {
            val cardView = CardView(gridLayout.context)
            cardView.setLayoutParams(RUtils.createGridLayoutParams(gap))
            // The unique id lets isViewMatched and the presenter refer to one specific card, even
            // when two cards show the same number.
            cardView.setId(View.generateViewId())
            cardView.setClickable(true)
            cardView.setCardElevation(elevation)
            cardView.setRadius(corners)
            cardView.setForeground(rippleBorderLessDrawable)
            cardView.setCardBackgroundColor(RColor.cards_background)

            val textView: TextView= RAutoResizeTextView(gridLayout.context)
            textView.setGravity(Gravity.CENTER)
            textView.setTypeface(RProperties.monserratMediumFont)
            // The size is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
            // second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
            textView.setTextColor(RColor.on_cards_background)

            val frameLayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            cardView.addView(textView, frameLayoutParams)
            gridLayout.addView(cardView)
        }

    }

    /**
     * A nonzero resourceId matches only the card with that id. Zero falls back to comparing text,
     * so number 7 matches a card showing "7".
     */
    override fun isViewMatched(view: View, number: Int, index: Int, resourceId: Int): Boolean {

        return if (resourceId != 0) {
            view.getId() == resourceId
        } else {
            val cardView = view as CardView
            val textView = cardView.getChildAt(0) as TextView
            textView.text == number.toString()
        }

    }

    override fun showLastNumber(number: Int) {
        val message = RStringUtils.getString(R.string.last_one_was, number.toString())
        RToast.showToast(message)
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_card)
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_grid_layout_level_fragment
    }

    override fun getLevelId(): Int {
        return 308
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
