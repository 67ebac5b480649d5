/*
 * Shows a grid of cards, each with one text label, for a multiplayer attention-to-details level. A
 * presenter is built in injectDependencies from the shared factories, a level generator and the
 * host activity's multiplayer API. generateViews must run before setValues, because setValues,
 * onClick, isViewMatched and setFityFifty all cast each grid child to a CardView whose first child
 * is a TextView. Clicks pass the card's current text and view id to the presenter. setFityFifty
 * blanks labels in place, leaving the cards themselves visible.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import java.util.Collections

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel13Presenter
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel13PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel13View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel13GeneratorImpl
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseTextGridLayoutLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RProperties
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class MultiplayerAttentionToDetailsLevel13Fragment : MultiplayerBaseTextGridLayoutLevelFragment<MultiplayerAttentionToDetailsLevel13Presenter>(), MultiplayerAttentionToDetailsLevel13View {


    /**
     * The host activity must be both a MultiplayerLevelActivity and a MultiplayerApiObserver, or
     * the casts throw ClassCastException. The !! throws if multiplayerGameLogicApi is still null
     * when this runs.
     */
    override fun injectDependencies() {
        presenter = MultiplayerAttentionToDetailsLevel13PresenterImpl(
            levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            executionContext,
            interstitialAdRepository,
            analyticsRepository,
            AttentionToDetailsLevel13GeneratorImpl(),
            (requireActivity() as MultiplayerLevelActivity).multiplayerGameLogicApi!!,
            requireActivity() as MultiplayerApiObserver)
    }


    override fun setValues(choises: List<String>, width: Int, height: Int) {
        super.setValues(choises, width, height)

        // Expects at least width * height children in the grid and at least width * height entries
        // in choises. With a 3x3 grid, indices 0 to 8 are read from both.
        for (i in 0 until width * height) {
            val cardView = gridLayout.getChildAt(i) as CardView
            val textView = cardView.getChildAt(0) as TextView
            textView.text = choises[i]
            // The listener goes on the card rather than the label, so onClick receives the
            // CardView and reads its child at index 0.
            gridLayout.getChildAt(i).setOnClickListener(this)
            gridLayout.getChildAt(i).visibility = View.VISIBLE
        }
    }

    override fun generateViews(width: Int, height: Int) {

        // Sizes are converted from dp to pixels once and reused for every card. The text size is
        // then applied as COMPLEX_UNIT_PX, so it is not scaled a second time.
        val padding = RMetrics.dpToPx(4f)
        val textSize = RMetrics.dpToPx(23f)
        val radius = RMetrics.dpToPx(6f).toFloat()
        val elevation = RMetrics.dpToPx(3f).toFloat()

        // Turning off clipping lets the cards' elevation shadows draw past the grid's bounds and
        // padding.
        gridLayout.clipChildren = false
        gridLayout.clipToPadding = false

        RUtils.prepareGridLayout(gridLayout, width, height, padding)
        for (i in 0 until width * height) {

            val cardView = CardView(gridLayout.context)
            cardView.layoutParams = RUtils.createGridLayoutParams(padding)
            // The generated id lets the presenter tell cards with the same text apart, and
            // isViewMatched compares against it.
            cardView.id = View.generateViewId()
            cardView.isClickable = true
            cardView.cardElevation = elevation
            cardView.radius = radius
            cardView.clipChildren = false
            cardView.clipToPadding = false
            cardView.foreground = rippleDrawable
            cardView.setCardBackgroundColor(RColor.cards_background)

            val imageView = RAutoResizeTextView(gridLayout.context)
            imageView.gravity = Gravity.CENTER
            imageView.typeface = RProperties.getMonserratMediumFont()
            imageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            imageView.setTextColor(RColor.on_cards_background)

            // Adding the label first makes it child 0 of the card, which every other method in
            // this class relies on.
            cardView.addView(imageView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            gridLayout.addView(cardView)
        }
    }


    /**
     * After a fifty-fifty, a blanked card still reports a click, with an empty string as its text.
     */
    override fun onClick(v: View?) {
        (presenter as MultiplayerAttentionToDetailsLevel13Presenter).onItemClicked(((v as ViewGroup).getChildAt(0) as TextView).text.toString(), (v).id)
    }

    /**
     * A nonzero randomViewIdAsked matches by id alone, so text is ignored. With 0, a card matches
     * when its label equals text.
     */
    override fun isViewMatched(v: View, text: String, randomViewIdAsked: Int): Boolean {
        return if (randomViewIdAsked != 0) (v.id == randomViewIdAsked) else {
            val textView = (v as CardView).getChildAt(0) as TextView
            textView.text == text
        }
    }

    /**
     * Blanks the text of random cards other than currentAnswer. Because the check is < halfSize,
     * up to halfSize cards are cleared: 9 cards give halfSize 4 and at most 4 blanked. Cards
     * already empty or holding the answer are skipped and not counted, so fewer may be cleared.
     */
    override fun setFityFifty(currentAnswer: String, randomViewIdAsked: Int) {
        val halfSize = gridLayout.childCount / 2
        var numberOfViewsHidden = 0

        // Shuffling the child indices makes a random set of cards get blanked on each call.
        val listNumbers = ArrayList<Int>()
        for (i in 0 until gridLayout.childCount) {
            listNumbers.add(i)
        }
        Collections.shuffle(listNumbers)

        // The label lets return@outerloop end the forEach as soon as halfSize cards have been
        // cleared.
        run outerloop@{
            listNumbers.forEach {
                if (numberOfViewsHidden < halfSize) {
                    val gridItem = gridLayout.getChildAt(it) as CardView
                    val data = gridItem.getChildAt(0) as TextView

                    if (data.text != null && data.text.isNotEmpty() && data.text != currentAnswer) {
                        data.text = ""
                        numberOfViewsHidden++
                    }
                } else {
                    return@outerloop
                }
            }
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_card)
    }

    override fun getLevelId(): Int {
        // Identifies this level to the shared multiplayer base.
        return 113
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
