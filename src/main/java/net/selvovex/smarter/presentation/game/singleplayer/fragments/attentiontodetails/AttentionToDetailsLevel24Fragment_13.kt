/*
 * Renders a grid of text cards for a level driven by AttentionToDetailsLevel13PresenterImpl and
 * its generator, and reports taps back to that presenter. generateViews builds one CardView per
 * grid cell, each holding an auto-resizing TextView as its first child. setValues later fills
 * those texts and shows the cards, so it must follow generateViews with the same dimensions.
 * Answer matching and click handling both read the card's first child, and setFityFifty clears the
 * text on about half of the wrong cards.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel13Presenter
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel13PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel13View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTextGridLayoutLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RProperties
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class AttentionToDetailsLevel24Fragment_13 : BaseTextGridLayoutLevelFragment<AttentionToDetailsLevel13Presenter>(), AttentionToDetailsLevel13View {

    override fun injectDependencies() {
        // The presenter is built directly here with the level 13 generator and the shared
        // repositories, so that generator supplies this level's content.
        presenter = (AttentionToDetailsLevel13PresenterImpl(levelsUsecaseFactory, localUserProfileFactory,
                mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, AttentionToDetailsLevel13GeneratorImpl()))
    }

    override fun getFailedText(): String = RStringUtils.getString(R.string.failed_wrong_number)

    override fun getLevelId(): Int {
        return 124
    }

    override fun setValues(choises: List<String>, maxInColumn: Int, maxInRow: Int) {
        super.setValues(choises, maxInColumn, maxInRow)
        // Fills children 0 until maxInColumn * maxInRow in order, so choises needs at least that
        // many entries and the grid must already hold that many CardViews; a 3 by 4 grid reads
        // choises[0] to choises[11].
        val total = maxInColumn * maxInRow
        for (index in 0 until total) {
            val card: CardView = gridLayout.getChildAt(index) as CardView
            val text = card.getChildAt(0) as TextView
            text.text = choises[index]
            // Each filled card gets this fragment as its click listener and is made visible.
            gridLayout.getChildAt(index).setOnClickListener(this)
            gridLayout.getChildAt(index).visibility = View.VISIBLE
        }
    }


    override fun generateViews(maxInColumn: Int, maxInRow: Int) {
        val padding = RMetrics.dpToPx(4f)
        // The size is converted to pixels here and applied with COMPLEX_UNIT_PX below, so 23dp is
        // not scaled a second time.
        val textSize = RMetrics.dpToPx(23f)
        val cornerRadius = RMetrics.dpToPx(6f).toFloat()
        val elevation = RMetrics.dpToPx(3f).toFloat()

        // Turning clipping off on the grid and on each card lets the card elevation shadows draw
        // past their bounds.
        gridLayout.clipChildren = false
        gridLayout.clipToPadding = false
        RUtils.prepareGridLayout(gridLayout, maxInColumn, maxInRow, padding)
        val total = maxInColumn * maxInRow
        for (index in 0 until total) {

            val card = CardView(gridLayout.context)
            card.layoutParams = RUtils.createGridLayoutParams(padding)
            // A generated id makes each card's id unique, which isViewMatched relies on when it is
            // given a nonzero id.
            card.id = View.generateViewId()
            card.isClickable = true
            card.cardElevation = elevation

            card.radius = cornerRadius
            card.clipChildren = false
            card.clipToPadding = false
            card.foreground = rippleDrawable
            card.setCardBackgroundColor(RColor.cards_background)

            val text = RAutoResizeTextView(gridLayout.context)
            text.gravity = Gravity.CENTER
            text.typeface = RProperties.getMonserratMediumFont()
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            text.setTextColor(RColor.on_cards_background)

            // -1 is MATCH_PARENT for both sides, so the text fills the card and centers within it.
            // It must stay child 0, because setValues, isViewMatched, setFityFifty and onClick all
            // read getChildAt(0).
            card.addView(text, FrameLayout.LayoutParams(-1, -1))

            gridLayout.addView(card)
        }
    }

    override fun isViewMatched(view: View, text: String, id: Int): Boolean {
        // An id of 0 means match by the card's text; any other id matches by view id. For example,
        // isViewMatched(card, "7", 0) is true when that card shows "7".
        if (id==0) {
            val card: CardView = view as CardView
            val textView = card.getChildAt(0) as TextView
            return textView.text == text
        } else {
            return view.id == id
        }
    }

    override fun setFityFifty(text: String, maxEliminatedChoises: Int) {
        // Integer half of the cards: 9 cards give 4 to clear, and 12 give 6.
        val eliminated = gridLayout.childCount/2
        var killed = 0
        val ids = mutableListOf<Int>()

        for(i in 0 until gridLayout.childCount) ids.add(i)

        // Shuffled indices make the choice of cleared cards random.
        ids.shuffle()

        loop@for(index in ids) {
            if(killed >= eliminated) break@loop
            val card: CardView = gridLayout.getChildAt(index) as CardView
            val textView = card.getChildAt(0) as TextView

            // Blank cards and the card showing the correct text are skipped, so the answer is
            // never cleared. With 6 cards and answer "7", three other cards are cleared; if fewer
            // cards qualify, the loop ends with fewer cleared.
            if(textView.text == null) continue@loop
            if(textView.text.isEmpty()) continue@loop
            if(textView.text == text) continue@loop


            // Clearing only empties the text; the card stays in the grid.
            textView.text = ""
            killed++
        }
    }

    override fun onClick(v: View?) {
        // Sends the tapped card's text and view id. v must be a card whose first child is a
        // TextView, as built in generateViews, or the casts throw.
        presenter.onItemClicked( (( ((v as ViewGroup)).getChildAt(0) as TextView)).text.toString(), v.id )
    }
}
