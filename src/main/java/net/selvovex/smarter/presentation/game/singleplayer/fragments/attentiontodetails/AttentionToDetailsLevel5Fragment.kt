/*
 * Shows level 105 as a grid of text cards and sends taps to its presenter, which
 * injectDependencies builds with this level's generator. generateViews builds columns × rows empty
 * CardViews, each wrapping one auto-resizing TextView. setValues then reads those cells by index,
 * so the grid must already hold that many cards. A tap sends the card's text and id to the
 * presenter, isViewMatched finds a card by text or by id, and setFityFifty blanks half the cards
 * but never the given text.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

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

class AttentionToDetailsLevel5Fragment : BaseTextGridLayoutLevelFragment<AttentionToDetailsLevel5Presenter>(), AttentionToDetailsLevel5View {

    override fun injectDependencies() {
        presenter = AttentionToDetailsLevel5PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, AttentionToDetailsLevel5GeneratorImpl())
    }

    override fun getLevelId(): Int {
        return 105
    }

    override fun setValues(choises: List<String>, columns: Int, rows: Int) {
        super.setValues(choises, columns, rows)

        // For example, 3 columns and 4 rows give 12 cells; choises must have at least 12 entries,
        // or choises[i] throws IndexOutOfBoundsException.
        val cellCount = columns * rows

        for (i in 0 until cellCount) {
            // Each cell must be a CardView whose child 0 is a TextView, as generateViews builds
            // it; any other view makes the cast throw.
            val cardView = gridLayout.getChildAt(i) as CardView
            val textView = cardView.getChildAt(0) as TextView
            gridLayout.getChildAt(i).setOnClickListener(this)
            gridLayout.getChildAt(i).visibility = View.VISIBLE
            textView.text = choises[i]
        }
    }

    override fun generateViews(columns: Int, rows: Int) {
        // Sizes are turned from dp to pixels once for all cells. The text size is then applied
        // with COMPLEX_UNIT_PX so it is not scaled a second time.
        val fillInsetLeft = RMetrics.dpToPx(10f)
        val textSize = RMetrics.dpToPx(17f)
        val cornerRadius = RMetrics.dpToPx(8f).toFloat()
        val cardElevation = RMetrics.dpToPx(3f).toFloat()
        val strokeWidth = RMetrics.dpToPx(4f)

        RUtils.prepareGridLayout(gridLayout, columns, rows, fillInsetLeft)

        val cellCount = columns * rows

        for (i in 0 until cellCount) {
            val cv = CardView(gridLayout.context)
            cv.layoutParams = RUtils.createGridLayoutParams(fillInsetLeft)
            // A generated id makes each card distinct. onClick sends this id to the presenter, and
            // isViewMatched compares against it.
            cv.id = View.generateViewId()

            cv.isClickable = true
            cv.cardElevation = cardElevation
            cv.radius = cornerRadius
            cv.setCardBackgroundColor(RColor.cards_background)

            val textView = RAutoResizeTextView(gridLayout.context)
            textView.gravity = Gravity.CENTER
            textView.typeface = RProperties.getMonserratMediumFont()
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            textView.setTextColor(RColor.on_cards_background)

            // The TextView fills the card and stays child 0, the index that setValues, onClick,
            // isViewMatched and setFityFifty all read.
            cv.addView(textView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            gridLayout.addView(cv)
        }
    }

    override fun onClick(view: View?) {
        // The clicked view is one of the cards that setValues made clickable; child 0 holds its
        // shown text.
        val clickedView = view as ViewGroup
        val clickedText = clickedView.getChildAt(0) as TextView

        presenter.onItemClicked(clickedText.text.toString(), clickedView.id)
    }

    override fun isViewMatched(view: View, text: String, viewId: Int): Boolean {
        // A viewId of 0 means "match by text": the card's shown text is compared instead.
        // View.generateViewId never returns 0, so a real card id never takes this branch.
        if (viewId == 0)
            return ((view as CardView).getChildAt(0) as TextView).text == text
        else
            return view.id == viewId
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_card)
    }

    override fun setFityFifty(text: String, viewId: Int) {
        // Integer division gives the target count: 12 cards give 6, and 9 cards give 4.
        val removedQuestions = gridLayout.childCount / 2
        val viewList = ArrayList<Int>()
        var removed = 0
        for (i in 0 until gridLayout.childCount) {
            viewList.add(i)
        }
        // Shuffling the indices picks the blanked cards at random. The loop stops once the target
        // is reached.
        Collections.shuffle(viewList)
        for (viewNumber in viewList) {
            if (removed >= removedQuestions) {
                break
            }
            val cv = gridLayout.getChildAt(viewNumber) as CardView
            val textView = cv.getChildAt(0) as TextView

            // Cards that are already blank, or that show the given text, are skipped and not
            // counted, so the matching card keeps its text. If too few cards qualify, fewer than
            // half are blanked.
            if (textView.text == null || textView.text.length <= 0 || textView.text == text)
                continue

            textView.text=""
            removed++
        }
    }

}
