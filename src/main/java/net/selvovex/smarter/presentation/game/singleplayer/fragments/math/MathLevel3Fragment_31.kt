/*
 * Shows a level as a grid of rows × columns clickable cards, each a CardView holding one
 * auto-resizing TextView, and forwards taps to a MathLevel31Presenter created in
 * injectDependencies. generateViews must run before setValues, because setValues reaches each card
 * by child index and casts its first child to TextView. A tap sends both the card's text and its
 * generated view id. setCorrect and setFityFifty receive lists of texts and match cards by text
 * only, so those strings must equal the card texts exactly.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel31Presenter
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel31PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel31View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTextGridLayoutLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RProperties
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

open class MathLevel3Fragment_31 : BaseTextGridLayoutLevelFragment<MathLevel31Presenter>(), MathLevel31View{


    override fun injectDependencies() {
        // The presenter gets the dependencies held by the base fragment plus a new generator for
        // this level.
        presenter = MathLevel31PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
                leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository,
                MathLevel31GeneratorImpl())

        presenter.setPauseReadTextRounds(1)
    }

    override fun setValues(choises: List<String>, rows: Int, columns: Int) {
        // Precondition: choises holds at least rows * columns entries and the grid has that many
        // cards; past the end, getChildAt returns null and the cast to CardView throws.
        super.setValues(choises, rows, columns)

        for (i in 0 until rows * columns) {

            ((gridLayout.getChildAt(i) as CardView).getChildAt(0) as TextView).text = choises[i]
            // The listener and visibility are set again every round, so cards hidden by
            // setFityFifty in the last round come back.
            gridLayout.getChildAt(i).setOnClickListener(this)
            gridLayout.getChildAt(i).visibility = View.VISIBLE
            // A card zoomed out in the last round is reused: it is seen again at full size.
            gridLayout.getChildAt(i).apply { alpha = 1f; scaleX = 1f; scaleY = 1f }
        }
    }

    override fun generateViews(rows: Int, columns: Int) {

        // All sizes are converted from dp to px once; textSize is later applied with
        // COMPLEX_UNIT_PX so it is not scaled a second time.
        val elevation = RMetrics.dpToPx(3f).toFloat()
        val padding = RMetrics.dpToPx(4f)
        val radius = RMetrics.dpToPx(8f).toFloat()
        val gridPadding = RMetrics.dpToPx(10f)
        val textSize = RMetrics.dpToPx(17f).toFloat()

        RUtils.prepareGridLayout(gridLayout, rows, columns, gridPadding)

        for(i in 0 until columns * rows){

            val cardView = CardView(gridLayout.context)
            cardView.layoutParams= RUtils.createGridLayoutParams(gridPadding)
            // generateViewId never returns 0, which lets isViewMatched treat id 0 as "match by
            // text".
            cardView.id = View.generateViewId()
            cardView.isClickable = true

            cardView.cardElevation = elevation
            cardView.radius = radius
            cardView.foreground = rippleDrawable

            cardView.setCardBackgroundColor(RColor.cards_background)
            val textView = RAutoResizeTextView(gridLayout.context)
            textView.gravity = Gravity.CENTER
            textView.typeface = RProperties.monserratMediumFont
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            textView.setTextColor(RColor.on_cards_background)
            // -1 is MATCH_PARENT, so the text fills the card and the centre gravity places it in
            // the middle.
            cardView.addView(textView, FrameLayout.LayoutParams(-1, -1))


            gridLayout.addView(cardView)
        }
    }

    override fun onClick(p0: View?) {
        // Assumes the clicked view is a card built in generateViews; the id lets the presenter
        // pick the exact card even when two cards show the same text.
        presenter.onItemClicked(((p0 as ViewGroup).getChildAt(0) as TextView).text.toString(), p0.id)
    }

    override fun isViewMatched(view: View, text: String, id: Int): Boolean {

        // Example: id 0 with text "12" matches every card showing "12"; any nonzero id matches
        // only the one card carrying it.
        if(id != 0){
            return view.id == id
        }else{
            return (((view as CardView).getChildAt(0) as TextView).text == text)
        }

    }

    override fun setCorrect(textsList: List<String>) {
        // Cards hidden by the fifty-fifty hint are skipped. A text that appears twice in textsList
        // starts the pulse twice on the same card.
        for (currentIndex in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(currentIndex)

            for (stringItem in textsList) {
                if (isViewMatched(view, stringItem, 0) && view.visibility == View.VISIBLE) {
                    view.animateInfiniteBigPulse()
                }
            }

        }
    }

    override fun setFityFifty(textsList: List<String>) {

        // Hides cards without a correct answer, visiting them in random order
        val randomNumbersList = (0 until gridLayout.childCount).shuffled()

        // The check runs before each hide, so up to half the wrong cards are hidden; with 9 cards,
        // half is 4 and up to 4 go.
        val half = gridLayout.childCount / 2
        var counter = 0
        for (i in randomNumbersList) {

            if (counter >= half) {
                return
            } else {
                if (!textsList.contains(((gridLayout.getChildAt(i) as CardView).getChildAt(0) as TextView).text)) {
                    gridLayout.getChildAt(i).visibility = View.INVISIBLE
                    counter++
                }
            }

        }
    }

    override fun getFailedText(): String {
        // Message shown when the player picks a wrong card.
        return RStringUtils.getString(R.string.failed_wrong_number)
    }

    override fun getLevelId(): Int {
        return 503
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
