/*
 * Runs a grid level that fills a grid of square images from generated pairs and offers six
 * numbered cards as answers. injectDependencies wires the presenter to
 * AttentionToDetailsLevel33GeneratorImpl, whose pairs carry the distinct-image count first and a
 * drawable second. generateViews builds columns*rows empty SquareImageViews, and setValues then
 * gives each cell one drawable by its child index. A card tap sends the number printed on that
 * card to the presenter, which answers through setCorrect or setFailed. onViewInflated must run
 * before resetViewsToInitial, setCorrect or setFailed, because they read the lateinit
 * cardViewList.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel27Presenter
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel27PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel27View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class AttentionToDetailsLevel33Fragment : BaseGridLayoutLevelFragment<ColorCoordinationLevel27Presenter>(), ColorCoordinationLevel27View {

    /**
     * The six answer cards in layout order; each card's first child must be a TextView whose text
     * parses as an Int, otherwise the casts and toInt calls below throw.
     */
    private lateinit var cardViewList: MutableList<CardView>

    override fun getLayoutResId(): Int
        = R.layout.color_coordination_level27

    override fun onViewInflated() {

        cardViewList = mutableListOf()
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView1))
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView2))
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView3))
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView4))
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView5))
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView6))

        // Every card tap is handled by this fragment's onClick.
        for (cardView in cardViewList) {
            cardView.setOnClickListener(this)
        }

        setAskTitle(R.string.attention_how_many_different_images)

    }

    override fun isViewMatched(view: View, correctValue: Int, selectedIndex: Int, selectedId: Int): Boolean {
        // A cell matches when its backgroundImage equals the correct value or when its id is the
        // one the player selected.
        return (view as SquareImageView).backgroundImage == correctValue || view.getId() == selectedId
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()

        // Restores each card's colour and stops any pulse or shake left over from the previous
        // round.
        for (cardView in cardViewList) {
            cardView.setCardBackgroundColor(RColor.cards_background)
            cardView.clearAnimation()
        }

        clearAnimations()
    }

    override fun onClick(view: View?) {

        val cardView = view as CardView
        // The number shown on the card is the answer value; the index is always passed as 0, so
        // the value and the card id identify the choice.
        val value = (cardView.getChildAt(0) as TextView).text.toString().toInt()
        (presenter as ColorCoordinationLevel27Presenter).onItemClicked(value, 0, cardView.id)

    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {

        super.setValues(choises, columns, rows)

        // choises is indexed by child position, so it must hold at least as many entries as the
        // grid has children; generateViews creates columns*rows cells and the generator returns
        // that many pairs.
        for (i in 0 until gridLayout.childCount) {

            val item = gridLayout.getChildAt(i) as SquareImageView
            item.visibility = View.VISIBLE
            item.setImageResource(choises[i].second)

        }

    }

    override fun generateViews(columns: Int, rows: Int) {
        // The same 12dp gap goes to the grid setup and to every cell's layout params, so the
        // spacing stays even.
        val space = RMetrics.dpToPx(12f)
        RUtils.prepareGridLayout(gridLayout, columns, rows, space)

        for (i in 0 until columns * rows) {
            val card = SquareImageView(gridLayout.context)
            card.layoutParams = RUtils.createGridLayoutParams(space)
            // A fresh id for each cell lets isViewMatched compare a cell against the selected id.
            card.id = View.generateViewId()
            card.isClickable = true
            gridLayout.addView(card)
        }
    }


    override fun injectDependencies() {

        presenter = ColorCoordinationLevel27PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, AttentionToDetailsLevel33GeneratorImpl())

    }

    /**
     * Level 133, played over 3 rounds.
     */
    override fun getLevelId(): Int
        = 133

    override fun getTotalRounds(): Int
        = 3

    override fun setCorrect(correctValue: Int, correctIndex: Int, correctId: Int) {

        // Pulses each card whose number equals the correct value.
        for (cardView in cardViewList) {
            val valueFromCard = (cardView.getChildAt(0) as TextView).text.toString().toInt()
            if (valueFromCard == correctValue) {
                animateInfiniteBigPulse(cardView)
            }
        }

    }

    override fun setFailed(failValue: Int, failedIndex: Int, failedId: Int) {

        val foundDrawables: HashSet<Int> = hashSetOf()

        // Shakes the card the player tapped and any card that shows the failed value.
        for (cardView in cardViewList) {
            val cardValue = (cardView.getChildAt(0) as TextView).text.toString().toInt()
            if (cardView.id == failedId || cardValue == failValue) {
                animateInfiniteShake(cardView, 0)
            }
        }

        // Pulse one image of each distinct drawable
        for (i in 0 until gridLayout.childCount) {

            val item = gridLayout.getChildAt(i) as SquareImageView
            // The set keeps only the first cell found for each backgroundImage, so four distinct
            // images give four pulsing cells however often each one repeats.
            if(!foundDrawables.contains(item.backgroundImage)) {
                foundDrawables.add(item.backgroundImage)
                this.animateInfiniteExtraBigPulse(item)
            }
        }

    }

    override fun getFailedText(): String
        = RStringUtils.getString(R.string.failed_wrong_answer)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
