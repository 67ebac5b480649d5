/*
 * Runs a level with id 103 that shows a grid of text cards and sends taps to its presenter.
 * injectDependencies builds the presenter from the base fragment's factories and repositories plus
 * AttentionToDetailsLevel3GeneratorImpl. generateViews creates rows×columns cards, each holding
 * one auto-resizing text view, and setValues then fills in their texts and wires up clicks. Click
 * handling, hidden-item matching and the fifty-fifty hint all expect each grid child to be a
 * CardView whose child 0 is the TextView, so changing that structure affects all three.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel3Presenter
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel3PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel3View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTextGridLayoutLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RProperties
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class AttentionToDetailsLevel3Fragment :
    BaseTextGridLayoutLevelFragment<AttentionToDetailsLevel3Presenter>(),
    AttentionToDetailsLevel3View {

    override fun getLevelId(): Int = 103

    override fun injectDependencies() {
        // The generator is the last constructor argument; everything before it comes from the base
        // fragment.
        presenter = (
            AttentionToDetailsLevel3PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                AttentionToDetailsLevel3GeneratorImpl()
            )
        )
    }

    override fun setValues(
        choises: List<String>,
        rows: Int,
        columns: Int
    ) {
        // The base setup runs first. The loop expects gridLayout to hold at least rows*columns
        // children and choises to have that many entries, or the cast or the list index throws.
        super.setValues(choises, rows, columns)

        for (index in 0 until rows * columns) {
            val parent = gridLayout.getChildAt(index) as CardView
            val text = parent.getChildAt(0) as TextView
            text.text = choises[index]
            // Clicks and visibility are set again on every call, so a card hidden in an earlier
            // round is shown again.
            gridLayout.getChildAt(index).setOnClickListener(this@AttentionToDetailsLevel3Fragment)
            gridLayout.getChildAt(index).visibility = View.VISIBLE
        }
    }

    override fun generateViews(rows: Int, columns: Int) {
        // Sizes are given in dp and converted to pixels; size is the spacing passed both to the
        // grid setup and to each cell's layout params.
        val size = RMetrics.dpToPx(10f)
        val textSize = RMetrics.dpToPx(23f)
        val radius = RMetrics.dpToPx(8f).toFloat()
        val elevation = RMetrics.dpToPx(3f).toFloat()

        RUtils.prepareGridLayout(gridLayout, rows, columns, size)
        val numOfViews = rows * columns
        for (index in 0 until numOfViews) {
            val button = CardView(gridLayout.context)
            button.layoutParams = RUtils.createGridLayoutParams(size)
            button.id = View.generateViewId()
            button.isClickable = true
            button.cardElevation = elevation
            button.radius = radius
            button.foreground = rippleDrawable
            button.setCardBackgroundColor(RColor.cards_background)
            // The text fills the whole card and is centred. Its size uses COMPLEX_UNIT_PX because
            // textSize is already in pixels.
            val buttonText = RAutoResizeTextView(gridLayout.context)
            buttonText.gravity = Gravity.CENTER
            buttonText.typeface = RProperties.monserratMediumFont
            buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            buttonText.setTextColor(RColor.on_cards_background)
            button.addView(
                buttonText,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
            // Cards are added in index order, so child index i gets choises[i] in setValues.
            gridLayout.addView(button)
        }
    }

    /**
     * Sends the tapped card's text and view id. The casts expect the click to come from a card
     * built in generateViews.
     */
    override fun onClick(viewClicked: View?) {
        (presenter as AttentionToDetailsLevel3Presenter).onItemClicked(
            ((viewClicked as ViewGroup).getChildAt(0) as TextView).text.toString(),
            viewClicked.id
        )
    }

    override fun isViewMatched(view: View, hiddenItemString: String, hiddenItemId: Int): Boolean {
        // A non-zero id must match exactly. Zero means no id is known, so matching falls back to
        // the card text, and repeated texts would match several cards.
        return if (hiddenItemId != 0) (view.id == hiddenItemId) else run {
            val text = ((view as CardView).getChildAt(0) as TextView)
            (text.text == hiddenItemString)
        }
    }

    /**
     * Blanks wrong cells in random order. The check is numberEliminated < halfSize, so up to
     * halfSize cells are cleared. With 9 cells, halfSize is 4 and up to 4 are blanked. Empty
     * cells and the answer cell are never cleared.
     */
    override fun setFityFifty(answer: String, questionIconId: Int) {
        // questionIconId is not used; only the text grid is changed.
        val halfSize = gridLayout.childCount / 2

        val numberList = mutableListOf<Int>()

        for (i in 0 until gridLayout.childCount) {
            numberList.add(i)
        }

        numberList.shuffle()

        var numberEliminated = 0
        numberList.forEach {
            if (numberEliminated < halfSize) {
                val text =
                    (gridLayout.getChildAt(it) as CardView).getChildAt(0) as TextView
                // Cells that are already blank are skipped and not counted, so calling this a
                // second time clears up to halfSize more.
                if (!text.text.isNullOrEmpty() && text.text != answer) {
                    text.text = ""
                    numberEliminated++
                }
            } else {
                // This return leaves setFityFifty itself, because forEach is inline, and stops the
                // scan once enough cells are cleared.
                return
            }
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_number)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
