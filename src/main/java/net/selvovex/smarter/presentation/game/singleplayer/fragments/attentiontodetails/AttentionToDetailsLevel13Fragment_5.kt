/*
 * Runs a text-card grid level with id 113, using the level-5 presenter and
 * AttentionToDetailsLevel5GeneratorImpl. generateViews builds rows × columns CardViews, each
 * wrapping one auto-resizing TextView, and setValues writes one string into each card. onClick
 * sends the card's text and id to the presenter, which calls back into isViewMatched to locate
 * cards and into setFityFifty to blank distractors.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.base.totalRounds
import net.selvovex.presenters.game.base.pauseReadTextRounds
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import java.util.Collections

import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel5Presenter
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel5PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel5View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTextGridLayoutLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RProperties
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class AttentionToDetailsLevel13Fragment_5 : BaseTextGridLayoutLevelFragment<AttentionToDetailsLevel5Presenter>(), AttentionToDetailsLevel5View {

    override fun getLevelId(): Int
        = 113

    override fun injectDependencies() {
        presenter = AttentionToDetailsLevel5PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                baseColorGeneratorLevel = AttentionToDetailsLevel5GeneratorImpl()
        )

        // Assigned after construction because both extension properties act on this presenter
        // instance. The value is the presenter's own totalRounds.
        presenter.pauseReadTextRounds = presenter.totalRounds
    }

    override fun setValues(choises: List<String>, rows: Int, columns: Int) {
        super.setValues(choises, rows, columns)
        // Assumes the grid already holds rows × columns cards from generateViews and that choises
        // has at least that many strings.
        for (i in 0 until (rows * columns)) {
            val cardView = gridLayout.getChildAt(i) as CardView
            val textView = cardView.getChildAt(0) as TextView
            // The listener and VISIBLE are applied again on every fill, so each card is clickable
            // and shown for each new set of values.
            gridLayout.getChildAt(i).setOnClickListener(this)
            gridLayout.getChildAt(i).visibility = View.VISIBLE
            textView.text = choises[i]
        }
    }

    override fun generateViews(rows: Int, columns: Int) {
        val margin = RMetrics.dpToPx(10f)
        // Sizes are converted from dp to pixels once and shared by every card. The text size is
        // later set with COMPLEX_UNIT_PX because it is already in pixels.
        val text = RMetrics.dpToPx(17f)
        val radius = RMetrics.dpToPx(8f).toFloat()
        val cardElevation = RMetrics.dpToPx(3f).toFloat()
        val padding = RMetrics.dpToPx(4f)
        RUtils.prepareGridLayout(gridLayout, rows, columns, margin)

        for (i in 0 until (rows * columns)) {
            val cardView = CardView(gridLayout.context)
            cardView.layoutParams = RUtils.createGridLayoutParams(margin)
            cardView.id = View.generateViewId()
            cardView.isClickable = true
            cardView.cardElevation = cardElevation
            cardView.radius = radius
            cardView.foreground = rippleDrawable
            cardView.setCardBackgroundColor(RColor.cards_background)

            val textView = RAutoResizeTextView(gridLayout.context)
            textView.gravity = Gravity.CENTER
            textView.typeface = RProperties.monserratMediumFont
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.toFloat())
            textView.setTextColor(RColor.on_cards_background)
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            cardView.addView(textView, params)

            gridLayout.addView(cardView)
        }
    }

    override fun onClick(v: View?) {
        // The card's only child is its TextView, so the item sent is the text currently shown.
        // That text may be empty after setFityFifty has run.
        presenter.onItemClicked((((v as ViewGroup).getChildAt(0) as TextView).text).toString(), v.id)
    }

    override fun isViewMatched(view: View, item: String, viewId: Int): Boolean {
        var matched = false
        // A non-zero viewId matches by id alone. A viewId of 0 means no id was given, so the card
        // is matched by its displayed text.
        if (viewId != 0) {
            if (view.id == viewId) {
                matched = true
            }
        } else {
            matched = ((view as CardView).getChildAt(0) as TextView).text == item
        }
        return matched
    }

    override fun setFityFifty(correctItem: String, roundsAlreadyAsked: Int) {
        // At most half the cards are blanked, rounded down: 9 cards give 4 and 2 cards give 1.
        val maxItemsToBlank = gridLayout.childCount / 2
        var itemsBlanked = 0
        val list = ArrayList<Int>()
        for (i in 0 until gridLayout.childCount) {
            list.add(i)
        }
        // Shuffling the indices picks random cards to blank. Empty cards and the card showing
        // correctItem are skipped, so fewer than the maximum are blanked when too few candidates
        // remain. For example, with 9 cards in shuffled order [5, 0, 3, ...], if card 0 holds
        // correctItem it is passed over and the next candidates fill the 4 blanks.
        Collections.shuffle(list)

        for (index in list) {
            if (itemsBlanked >= maxItemsToBlank) {
                break
            } else {
                val cardView = gridLayout.getChildAt(index) as CardView
                val textView = (((cardView).getChildAt(0)) as TextView)

                if (textView.text != null && textView.text.length > 0 && textView.text != correctItem) {
                    textView.text = ""
                    itemsBlanked++
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getFailedText(): String
        = RStringUtils.getString(R.string.failed_wrong_number)
}
