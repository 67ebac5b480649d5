/*
 * Runs a level where numbers sit on a grid of cards and the player taps them, with the prompt
 * naming an ascending or descending range. The presenter pushes each round's values through
 * setValues, which calls generateViews to rebuild the grid only when its shape no longer fits,
 * then writes the numbers into the cards. Each tap is parsed back into a number and sent to the
 * presenter with the card's view id. The presenter then calls animateOutByNumber, isViewMatched
 * and showLastNumber to react. A card's text is the only place its number is kept, so every lookup
 * compares displayed text.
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

class DexterityLevel1Fragment_8 : BaseColorCoordinationLevelFragment<DexterityLevel8Presenter>(), DexterityLevel8View {

    override fun getLayoutResId(): Int
        = R.layout.base_grid_layout_level_fragment

    override fun injectDependencies() {
        presenter = DexterityLevel8PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, DexterityLevel8GeneratorImpl())
    }

    /**
     * Picks the ascending or descending prompt string and fills both range bounds into it, e.g.
     * true, 1, 20 uses the ascending text with 1 and 20.
     */
    override fun setAskTitle(isAscending:Boolean, startValues: Int, endValues: Int) {
        if (isAscending) {
            setAskTitle(RStringUtils.getString(R.string.d8_ask_ascending, startValues.toString(), endValues.toString()))
        } else {
            setAskTitle(RStringUtils.getString(R.string.d8_ask_descending, startValues.toString(), endValues.toString()))
        }
    }

    override fun animateOutByNumber(number: Int) {

        // Scans every card and does not stop at the first hit, so if several cards show the same
        // number, all of them zoom out.
        for (i in 0 until gridLayout!!.childCount) {
            val cardView = gridLayout!!.getChildAt(i) as CardView
            val textView = cardView.getChildAt(0) as TextView
            if (textView.text == number.toString()) {
                animateZoomOut(gridLayout!!.getChildAt(i))
            }
        }
    }

    override fun onClick(view: View) {
        val cardView = view as CardView
        val textView = cardView.getChildAt(0) as TextView
        // The presenter gets the number, 0 for the picture argument since this level shows no
        // pictures, and the card's generated id so it can tell cards with equal numbers apart.
        try {
            val number = Integer.parseInt(textView.text.toString())
            presenter!!.onItemClicked(number, 0, view.id)
        } catch (e: Throwable) {
            // Cards without a valid number are ignored
        }
    }

    override fun setValues(values: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        // Rebuilds the cards only when the column count or the card count no longer matches, so
        // rounds with the same grid reuse existing views and just get new text.
        if (gridLayout!!.columnCount != columns || gridLayout!!.childCount != values.size) {
            generateViews(columns, rows)
        }

        for (index in 0 until gridLayout!!.childCount) {

            val cardView = gridLayout!!.getChildAt(index)
            // Listeners are set here and not in generateViews, so reused cards are also wired to
            // this fragment.
            cardView.setOnClickListener(this)

            val cardView2 = cardView as CardView
            val textView = cardView2.getChildAt(0) as TextView
            textView.text = values[index].first.toString()

            // A value of 0 marks an empty slot: the card is hidden with INVISIBLE, not GONE, so it
            // keeps its layout space and the grid does not shift.
            if (values[index].first !=null && values[index].first == 0) {
                cardView2.visibility = View.INVISIBLE
            } else {
                cardView2.visibility = View.VISIBLE
            }
        }
    }

    override fun generateViews(columns: Int, rows: Int) {

        val size = 10f
        val size2 = 23f
        val cardRadius = 8f
        val cardElevation = 3f

        // Sizes are given in dp and converted to pixels once; the 23dp text size is then applied
        // with COMPLEX_UNIT_PX so it is not scaled a second time.
        val padding = RMetrics.dpToPx(size)
        val textSize = RMetrics.dpToPx(size2).toFloat()
        val cornerRadius = RMetrics.dpToPx(cardRadius).toFloat()
        val cardElevation1 = RMetrics.dpToPx(cardElevation).toFloat()
        RUtils.prepareGridLayout(gridLayout!!, columns, rows, padding)

        // One card per cell, e.g. 4 columns by 5 rows yields 20 cards.
        val childs = columns * rows

        for (childIndex in 0 until childs) {
            val frameLayout = CardView(gridLayout!!.context)
            frameLayout.layoutParams = RUtils.createGridLayoutParams(padding)
            // A generated id gives each card a distinct identity, used by onClick and by the id
            // branch of isViewMatched.
            frameLayout.id = View.generateViewId()
            frameLayout.isClickable = true
            frameLayout.cardElevation = cardElevation1
            frameLayout.radius = cornerRadius
            frameLayout.foreground = rippleBorderLessDrawable
            frameLayout.setCardBackgroundColor(RColor.cards_background)

            val textView = RAutoResizeTextView(gridLayout!!.context)
            textView.gravity = Gravity.CENTER
            textView.typeface = RProperties.getMonserratMediumFont()
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            textView.setTextColor(RColor.on_cards_background)

            // The text view must be child 0 of the card, because every other method reads the
            // number with getChildAt(0).
            frameLayout.addView(textView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

            gridLayout!!.addView(frameLayout)
        }
    }

    override fun isViewMatched(view: View, answer: Int, pictureIds: Int, viewId:Int): Boolean {
        // A non-zero viewId picks one exact card; with 0 the match falls back to the displayed
        // text, e.g. answer 7 matches any card showing 7.
        return if (viewId !=0) {
            view.id == viewId
        } else {
            val cardView = view as CardView
            val textView = cardView.getChildAt(0) as TextView
            textView.text == answer.toString()

        }
    }

    override fun showLastNumber(number: Int) {
        RToast.showToast(RStringUtils.getString(R.string.last_one_was, number.toString()))
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_number)
    }

    override fun getLevelId(): Int {
        return 301
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
