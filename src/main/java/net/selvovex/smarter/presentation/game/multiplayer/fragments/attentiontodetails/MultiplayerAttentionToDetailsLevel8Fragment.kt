/*
 * Builds a grid of cards, each holding an auto-resizing text, fills them with the choices the
 * presenter sends, and reports each tap to the presenter as the card's text and view id.
 * generateViews must have filled the grid before setValues runs, because setValues casts child i
 * to a CardView whose first child is a TextView. The fifty-fifty hint blanks the text of about
 * half the wrong cards at random. The presenter is built in injectDependencies from the hosting
 * MultiplayerLevelActivity, whose multiplayerGameLogicApi must be non-null and which must
 * implement MultiplayerApiObserver.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseTextGridLayoutLevelPresenter
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel8Presenter
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel8PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel8View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel8GeneratorImpl
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseTextGridLayoutLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RProperties
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class MultiplayerAttentionToDetailsLevel8Fragment : MultiplayerBaseTextGridLayoutLevelFragment<MultiplayerAttentionToDetailsLevel8Presenter>(), MultiplayerAttentionToDetailsLevel8View {

    /**
     * Needs at least numberOfRows*numberOfColumns cards in the grid and as many entries in
     * choises, or the cast or the index fails. For example, a 4x4 grid fills choises[0] to
     * choises[15] in child order.
     */
    override fun setValues(choises: List<String>, numberOfRows: Int, numberOfColumns: Int) {
        super.setValues(choises, numberOfRows, numberOfColumns)

        for (i in 0 until numberOfRows*numberOfColumns) {
            val cardView = gridLayout.getChildAt(i) as CardView
            val textView = cardView.getChildAt(0) as TextView
            textView.text = choises[i]
            // The listener sits on the card, not the text, so onClick receives the CardView and
            // reads its first child.
            gridLayout.getChildAt(i).setOnClickListener(this)
            gridLayout.getChildAt(i).visibility = View.VISIBLE
        }

    }

    /**
     * When viewId is nonzero, only the id is compared. When it is zero, the card's displayed text
     * is compared with correctAnswer.
     */
    override fun isViewMatched(view: View, correctAnswer: String, viewId: Int): Boolean
        = if(viewId != 0) view.id == viewId else (view as CardView).getChildAt(0).let{ (it as TextView).text } == correctAnswer



    /**
     * Assumes the clicked view is a ViewGroup with a TextView at index 0. The presenter is cast to
     * the text-grid presenter type before onItemClicked is called.
     */
    override fun onClick(view: View?) {
        (presenter as MultiplayerBaseTextGridLayoutLevelPresenter).onItemClicked((view as ViewGroup).getChildAt(0).let { (it as TextView).text.toString() }, view.id)
    }

    override fun setFityFifty(correctNonSolvedAnswer: String, roundNumber: Int) {
        // Integer division, so 16 cards give 8 and 15 cards give 7.
        val numOfViewsToRemove = gridLayout.childCount/2
        val listOfViewPositions1 = ArrayList<Int>()
        for(i in 0 until gridLayout.childCount) {
            listOfViewPositions1.add(i)
        }
        // Shuffling the positions makes the blanked cards random on each use.
        listOfViewPositions1.shuffle()

        var wrongViewsRemoved = 0
        for (viewPosition in listOfViewPositions1) {
            // The check runs before each clear, so up to numOfViewsToRemove cards are blanked:
            // with 16 cards, 8.
            if(wrongViewsRemoved >= numOfViewsToRemove) break
            val cardView = gridLayout.getChildAt(viewPosition) as CardView
            val textView = cardView.getChildAt(0) as TextView
            // Cards that are already empty are skipped and not counted, so earlier blanking does
            // not use up the quota. If fewer wrong cards still have text, fewer than half are
            // cleared.
            if(textView.text != null && textView.text.isNotEmpty()) {
                // The card showing the correct answer is never blanked.
                if(textView.text == correctNonSolvedAnswer) { continue }
                textView.text = ""
                wrongViewsRemoved++
            }
        }
    }

    override fun injectDependencies() {
        presenter = (
                MultiplayerAttentionToDetailsLevel8PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository,
                        AttentionToDetailsLevel8GeneratorImpl(), (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!, activity as MultiplayerApiObserver)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * All sizes are converted from dp to pixels once and then reused for every card. The text size
     * is applied in raw pixels so that the 17dp value is not scaled again.
     */
    override fun generateViews(numberOfRows: Int, numberOfColumns: Int) {

        val minPadding = RMetrics.dpToPx(10f)
        val height = RMetrics.dpToPx(17f)
        val cornersRadius = RMetrics.dpToPx(8f).toFloat()
        val elevation = RMetrics.dpToPx(3f).toFloat()
        val strokeSize = RMetrics.dpToPx(4f)
        RUtils.prepareGridLayout(gridLayout, numberOfRows, numberOfColumns, minPadding)

        for (i in 0 until numberOfRows*numberOfColumns) {

            val cardView = CardView(gridLayout.context)
            cardView.layoutParams = RUtils.createGridLayoutParams(minPadding)
            // A generated id makes each card distinct, which lets onClick and isViewMatched tell
            // cards apart by id.
            cardView.id = View.generateViewId()
            cardView.isClickable = true
            cardView.cardElevation = elevation
            cardView.radius = cornersRadius
            cardView.setCardBackgroundColor(RColor.cards_background)

            cardView.foreground = rippleDrawable

            val card = RAutoResizeTextView(gridLayout.context)
            card.gravity = Gravity.CENTER
            card.typeface = RProperties.getMonserratMediumFont()
            card.setTextSize(TypedValue.COMPLEX_UNIT_PX, height.toFloat())
            card.setTextColor(RColor.on_cards_background)

            // The text fills the whole card and is centered, so the resizing view has the full
            // card area to fit into.
            cardView.addView(card, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

            gridLayout.addView(cardView)
        }
    }

    override fun getFailedText(): String
            = RStringUtils.getString(R.string.failed_wrong_card)


    override fun getLevelId(): Int = 108

}
