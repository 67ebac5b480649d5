/*
 * Runs grid level 108, a text-choice level built from CardViews that each hold one auto-resizing
 * text view. generateViews creates rows × columns cards, and setValues writes one string per card
 * and wires the clicks. A click sends the card's current text and view id to the presenter built
 * in injectDependencies. The presenter's callbacks go through isViewMatched, which matches by text
 * when the id is 0 and by id otherwise, and through setFityFifty, which blanks out other cards;
 * failures show the failed_wrong_number string.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel8Presenter
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel8PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel8View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTextGridLayoutLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RProperties
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class AttentionToDetailsLevel8Fragment : BaseTextGridLayoutLevelFragment<AttentionToDetailsLevel8Presenter>(), AttentionToDetailsLevel8View {

    override fun injectDependencies() {
        presenter = AttentionToDetailsLevel8PresenterImpl(
                levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
                cloudUserProfileFactory, leaderboardFactory, executionContext,
                interstitialAdRepository, analyticsRepository,
                AttentionToDetailsLevel8GeneratorImpl()
        )
        // A daily run passes 3. Otherwise it passes the presenter's total round count, which is
        // read from the presenter assigned just above.
        presenter.setPauseReadTextRounds(if (isDaily) 3 else presenter.getTotalRounds())
    }

    override fun setValues(choises: List<String>, rows: Int, columns: Int) {
        super.setValues(choises, rows, columns)
        // The loop counts rows × columns rather than childCount, so it relies on generateViews
        // having built exactly that many cards and on choises holding at least that many strings.
        val count = rows * columns
        for (index in 0 until count) {
            val view = gridLayout.getChildAt(index) as CardView
            val textView = view.getChildAt(0) as TextView
            textView.text = choises[index]
            gridLayout.getChildAt(index).setOnClickListener(this)
            gridLayout.getChildAt(index).visibility = View.VISIBLE
        }
    }

    override fun generateViews(rows: Int, columns: Int) {
        val margin = RMetrics.dpToPx(10.0f).toFloat()
        val textSize = RMetrics.dpToPx(17.0f).toFloat()
        val cornerRadius = RMetrics.dpToPx(8.0f).toFloat()
        val elevation = RMetrics.dpToPx(3.0f).toFloat()
        val padding = RMetrics.dpToPx(4.0f).toFloat()

        RUtils.prepareGridLayout(gridLayout, rows, columns, margin.toInt())

        val count = rows * columns
        for (i in 0 until count) {
            val cardView = CardView(gridLayout.context)
            cardView.layoutParams = RUtils.createGridLayoutParams(margin.toInt())
            cardView.id = View.generateViewId()
            cardView.isClickable = true
            cardView.cardElevation = elevation
            cardView.radius = cornerRadius
            cardView.setCardBackgroundColor(RColor.cards_background)
            cardView.foreground = rippleDrawable

            val wrongAnswerTextView = RAutoResizeTextView(gridLayout.context)
            wrongAnswerTextView.gravity = Gravity.CENTER
            wrongAnswerTextView.typeface = RProperties.getMonserratMediumFont()
            wrongAnswerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            wrongAnswerTextView.setTextColor(RColor.on_cards_background)

            // The text view is the card's only child, at index 0, which setValues, onClick,
            // isViewMatched and setFityFifty all reach through getChildAt(0).
            cardView.addView(wrongAnswerTextView, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT))

            gridLayout.addView(cardView)
        }
    }

    override fun getLevelId(): Int = 108

    override fun onClick(view: View) {
        // The card's current text is sent, so a card already blanked by setFityFifty reports an
        // empty string.
        presenter.onItemClicked((view as ViewGroup).getChildAt(0).let { it as TextView }.text.toString(), view.id)
    }

    override fun isViewMatched(view: View, text: String, id: Int): Boolean {
        // An id of 0 means lookup by text; any other id matches only the card with that id,
        // whatever its text.
        if (id == 0) {
            val child = (view as CardView).getChildAt(0) as TextView
            return child.text == text
        } else if (view.id == id) {
            return true
        }
        return false
    }

    // Clears the text of random non-empty wrong cells, stopping once half have been cleared
    override fun setFityFifty(text: String, index: Int) {
        // Integer division floors the limit, so 10 cells give 5.
        val max = gridLayout.childCount / 2

        var match = 0

        val array = IntArray(gridLayout.childCount) { it };
        array.shuffle()

        for (randomIndex in array) {
            // The check runs before each clear, so up to max cells get emptied. With 9 cells
            // that is 4.
            if (match >= max) {
                return
            }

            val child = gridLayout.getChildAt(randomIndex) as CardView
            val wrongAnswerTextView = child.getChildAt(0) as TextView

            val textView = wrongAnswerTextView as TextView
            wrongAnswerTextView.text?.let {
                // Cells that are already empty are skipped and not counted, and a cell whose text
                // equals the passed text is never cleared.
                if (it.isNotEmpty() && wrongAnswerTextView.text != text) {
                    textView.text = ""
                    match++
                }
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
