/*
 * Shows a grid of text cards. generateViews builds rows × cols CardViews, each wrapping one
 * auto-resizing TextView. setValues fills in their texts and attaches the click listener. A tap
 * sends the card's text and view id to the presenter. isViewMatched matches a card by id when an
 * id is given and by text otherwise. Cards are reached by position and their text by child 0, so
 * every method depends on the structure generateViews creates.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.smarter.presentation.game.singleplayer.base.setPresenter
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import java.util.Collections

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

class AttentionToDetailsLevel13Fragment : BaseTextGridLayoutLevelFragment<AttentionToDetailsLevel13Presenter>(), AttentionToDetailsLevel13View {

    /**
     * Installs, through the setPresenter helper, a presenter built from the inherited repositories
     * and this level's generator.
     */
    override fun injectDependencies() {
        setPresenter(AttentionToDetailsLevel13PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, AttentionToDetailsLevel13GeneratorImpl()))
    }

    /**
     * Loops over rows * cols positions, so the grid must already hold that many cards from
     * generateViews with the same dimensions, and the list needs as many strings. Listeners are
     * attached here rather than in generateViews, so cards get no click callback until values
     * arrive.
     */
    override fun setValues(textElementsList: List<String>, rows: Int, cols: Int) {
        super.setValues(textElementsList, rows, cols)

        val elements = rows * cols
        for (i in 0 until elements) {
            val cardView = gridLayout.getChildAt(i) as CardView
            val textView = cardView.getChildAt(0) as TextView
            textView.text = textElementsList[i]
            gridLayout.getChildAt(i).setOnClickListener(this@AttentionToDetailsLevel13Fragment)
            gridLayout.getChildAt(i).visibility = View.VISIBLE
        }
    }

    override fun generateViews(rows: Int, cols: Int) {
        val width = RMetrics.dpToPx(4f)
        val textSize = RMetrics.dpToPx(23f)
        val radius = RMetrics.dpToPx(6f).toFloat()
        val elevation = RMetrics.dpToPx(3f).toFloat()
        // Clipping is turned off on the grid and on each card so drawing outside a card's bounds,
        // such as its elevation shadow, is not cut off.
        gridLayout.clipChildren = false
        gridLayout.clipToPadding = false
        RUtils.prepareGridLayout(gridLayout, rows, cols, width)

        val elements = rows * cols
        for (i in 0 until elements) {
            val currentView = CardView(gridLayout.context)
            currentView.layoutParams = RUtils.createGridLayoutParams(width)
            currentView.id = View.generateViewId()
            currentView.isClickable = true
            currentView.cardElevation = elevation
            currentView.radius = radius
            currentView.clipChildren = false
            currentView.clipToPadding = false
            currentView.setCardBackgroundColor(RColor.cards_background)

            val autoResizeTextView = RAutoResizeTextView(gridLayout.context)
            autoResizeTextView.gravity = Gravity.CENTER
            autoResizeTextView.typeface = RProperties.getMonserratMediumFont()
            // The size is set in raw pixels because textSize already went through dpToPx. The
            // default SP unit would scale it a second time.
            autoResizeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            autoResizeTextView.setTextColor(RColor.on_cards_background)
            // The TextView must stay child 0 of the card, because onClick, isViewMatched and
            // setFityFifty all read it with getChildAt(0).
            currentView.addView(autoResizeTextView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            gridLayout.addView(currentView)
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_card)
    }

    override fun onClick(v: View?) {
        // Casts to ViewGroup and reads child 0 as a TextView, so only cards built by generateViews
        // may carry this listener.
        presenter.onItemClicked((v as ViewGroup).let { it.getChildAt(0) as TextView }.let { it.text.toString() }, v.id)
    }

    /**
     * A non-zero id takes priority and compares view ids only. With id 0, the card's displayed
     * text is compared with textElement instead. For example, id 0 and textElement "B" matches
     * every card showing "B".
     */
    override fun isViewMatched(view: View, textElement: String, id: Int): Boolean {
        return if (id != 0) {
            view.id == id
        } else {
            val c = view as CardView
            val t = c.let { it.getChildAt(0) as TextView }
            t.text == textElement
        }
    }

    override fun setFityFifty(textElement: String, id: Int) {
        // Clear the text of about half of the wrong cards
        val changeCount = gridLayout.childCount / 2
        var changedSoFar = 0

        val indexes: MutableList<Int> = mutableListOf()
        for (i in 0 until gridLayout.childCount) {
            indexes.add(i)
        }
        // The shuffle decides which eligible cards are blanked. The limit is not reached when
        // fewer cards are eligible than changeCount.
        Collections.shuffle(indexes)

        for (i in indexes) {
            // Skipped cards do not count toward the limit; only cleared ones do.
            if (changedSoFar >= changeCount) break

            val c = gridLayout.getChildAt(i) as CardView
            val t = c.getChildAt(0) as TextView
            // Skips cards that are already blank and the card showing textElement.
            if (t.text != null && t.text.isNotEmpty() && t.text != textElement) {
                t.text = ""
                changedSoFar++
            }
        }
    }

    override fun getLevelId(): Int {
        return 113
    }
}
