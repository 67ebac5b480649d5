/*
 * Runs a multiplayer text-choice grid level. Each cell is a CardView holding one auto-resizing
 * TextView. buildGrid creates the styled cards, and setGrid writes one choice string into each
 * card and makes it clickable and visible. onClick scores the tap directly on the
 * MultiplayerTextGridPresenter. It compares the tapped text with targetWord and counts correct
 * taps until answerCount is reached. On a wrong tap it highlights the correct cell and shakes the
 * tapped one before reporting the wrong answer.
 */
package app.multiplayer

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.levels.presenters.MultiplayerTextGridPresenter
import app.levels.presenters.MultiplayerTextGridView
import app.levels3.NumberSequenceProvider
import app.ui.util.DimensionUtils
import app.ui.util.FontUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import throttle.ClickThrottle
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseTextGridLayoutLevelFragment

class MultiplayerTextGridLevelFragment : MultiplayerBaseTextGridLayoutLevelFragment<MultiplayerTextGridPresenter>(), MultiplayerTextGridView {

    override fun getLevelId(): Int = 105

    override fun setGrid(rows: Int, columns: Int, choises: MutableList<*>) {
        super.setGrid(rows, columns, choises)
        // The loop runs over rows × columns, not childCount. The grid must already hold that many
        // cards, and choises must hold that many CharSequence entries.
        for (index in 0 until rows * columns) {
            val view =
                (gridLayout.getChildAt(index) as CardView).getChildAt(0) as TextView
            gridLayout.getChildAt(index).setOnClickListener(this)
            // Each filled cell is set back to VISIBLE, whatever state it was in before.
            gridLayout.getChildAt(index).visibility = View.VISIBLE
            view.text = choises[index] as CharSequence
        }
    }

    override fun buildGrid(rows: Int, columns: Int) {
        val margin = DimensionUtils.dpToPx(10.0f)
        // The sizes are converted from dp to pixels here. Text size is then applied with
        // COMPLEX_UNIT_PX so it is not scaled a second time.
        val textSize = DimensionUtils.dpToPx(17.0f)
        val corner = DimensionUtils.dpToPx(8.0f).toFloat()
        val elevation = DimensionUtils.dpToPx(3.0f).toFloat()
        DimensionUtils.dpToPx(4.0f)
        GridLayoutHelper.setup(gridLayout, rows, columns, margin)
        for (index in 0 until rows * columns) {
            val card = CardView(gridLayout.context)
            card.layoutParams = GridLayoutHelper.cellParams(margin)
            card.id = View.generateViewId()
            card.isClickable = true
            card.setCardElevation(elevation)
            card.setRadius(corner)
            card.setCardBackgroundColor(ThemeResources.colorAccent)
            // The card background already holds the accent color, so the selectable ripple goes on
            // the foreground.
            card.foreground = getSelectableBackground()
            val text = RAutoResizeTextView(gridLayout.context)
            text.gravity = Gravity.CENTER
            text.typeface = FontUtils.getTypeface()
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            text.setTextColor(ThemeResources.colorPrimary)
            // -1 is MATCH_PARENT in both directions, so the centered text fills the whole card.
            card.addView(text, FrameLayout.LayoutParams(-1, -1))
            gridLayout.addView(card)
        }
    }

    override fun injectDependencies() {
        val p = MultiplayerTextGridPresenter(
            gameState, levelRepo, scoreTracker,
            timerSource, hintManager, timeSource, progressTracker,
            adManager, NumberSequenceProvider(),
            (activity as MultiplayerLevelActivity).dataStore!!,
            activity as MultiplayerApiObserver
        )
        presenter = p
    }

    override fun matchesCell(index: Int, v: View, correctChar: String): Boolean {
        // A nonzero index is treated as a view id and compared with v.id. Index 0 instead matches
        // the cell whose text equals correctChar. onClick's two calls fit these modes: (0,
        // targetWord) picks by text, and (id, "") picks by id.
        return if (index != 0) v.id == index else (v as CardView).getChildAt(0).let { tr ->
            (tr as TextView).text == correctChar
        }
    }

    val defaultText: String
        get() {
            return StringResources.getString(R.string.multiplayer_text_grid)
        }

    override fun onClick(v: View?) {
        val textPresenter = presenter
        val viewGroup = (v as ViewGroup)
        // The card's first child holds the answer. It is read as a String so it can be compared
        // with targetWord.
        val answer = (viewGroup.getChildAt(0) as TextView).text.toString()
        val id = viewGroup.id
        // A tap is ignored when the presenter is not playable, when ClickThrottle rejects it
        // within the 100 ms window, or when the cell text is empty.
        if (textPresenter.isPlayable()) {
            if (ClickThrottle.canClick(100L) && answer.isNotEmpty()) {
                textPresenter.mediaRepository.vibrateClick()
                textPresenter.mediaRepository.playClickMusic()
                // An exact string match counts as correct. It increments attemptCount and zooms
                // the tapped card out by its id.
                if (answer == textPresenter.targetWord) {
                    textPresenter.attemptCount++
                    (textPresenter.view as MultiplayerBaseTextGridLayoutLevelFragment<*>).zoomOutById(id)
                    // Completes on the click that reaches answerCount. For example, with 3
                    // required, the third correct click ends the level.
                    if (textPresenter.attemptCount >= textPresenter.answerCount) {
                        textPresenter.onCorrectAnswer()
                    }
                } else {
                    // Reveal the right answer and mark the clicked view as wrong
                    (textPresenter.view as MultiplayerBaseTextGridLayoutLevelFragment<*>).pulseMatching(0, textPresenter.targetWord)
                    (textPresenter.view as MultiplayerBaseTextGridLayoutLevelFragment<*>).shakeMatching(id, "")
                    // A wrong tap leaves attemptCount unchanged.
                    textPresenter.onWrongAnswer()
                }
            }
        }
    }
}
