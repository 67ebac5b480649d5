/*
 * Runs a text-grid level in which the player taps cards showing strings. buildGrid creates one
 * CardView with an auto-resizing TextView per cell, updateGrid writes the presenter's strings into
 * them, and onClick checks the tapped text against the presenter's answer. A
 * TextGridLevelPresenter fed by DigitStringProvider holds the answer and the correct and required
 * counts. A right tap zooms the card out and may complete the level; a wrong tap pulses the
 * correct card and shakes the tapped one.
 */
package app.levels3
import net.selvovex.smarter.R

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.game.level2.TextGridLevelPresenter
import app.game.grid.TextGridLevelView
import app.ui.util.DimensionUtils
import app.ui.util.FontUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import throttle.ClickThrottle
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTextGridLayoutLevelFragment

internal class TextGridLevelFragment2 : BaseTextGridLayoutLevelFragment<TextGridLevelPresenter>(), TextGridLevelView {

    override fun getDefaultText(): String
        = StringResources.getString(R.string.level_text_defaulttext)


    override fun getLevelId(): Int = 124


    override fun updateGrid(numColumns: Int, numRows: Int, choises: List<*>) {
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING") val choises = choises as List<String>
        super.updateGrid(numColumns, numRows, choises)
        // choises must hold at least numColumns times numRows strings, and the grid must already
        // hold that many CardViews from buildGrid.
        val count = numColumns * numRows

        for (index in 0 until count) {
            val cardView = gridLayout.getChildAt(index) as CardView
            val textView = cardView.getChildAt(0) as TextView
            textView.text = choises[index]
            gridLayout.getChildAt(index).setOnClickListener(this)
            gridLayout.getChildAt(index).visibility = View.VISIBLE
        }

    }

    override fun buildGrid(numColumns: Int, numRows: Int) {
        val margin = DimensionUtils.dpToPx(4.0f)
        val textSize = DimensionUtils.dpToPx(23.0f)

        val cardRadius = DimensionUtils.dpToPx(6.0f).toFloat()
        val cardElevation = DimensionUtils.dpToPx(3.0f).toFloat()
        // With clipping off, card shadows and child drawing may extend past each view's bounds.
        gridLayout.clipChildren = false
        gridLayout.clipToPadding = false
        GridLayoutHelper.setupGrid(gridLayout, numColumns, numRows, margin)
        val count = numColumns * numRows

        for (index in 0 until count) {
            val cardView = CardView(gridLayout.context)
            cardView.layoutParams = GridLayoutHelper.cellLayoutParams(margin)
            cardView.id = View.generateViewId()
            cardView.isClickable = true
            cardView.cardElevation = cardElevation
            cardView.radius = cardRadius
            cardView.clipChildren = false
            cardView.clipToPadding = false
            cardView.foreground = selectableBackground
            cardView.setCardBackgroundColor(ThemeResources.colorAccent)
            val textView = RAutoResizeTextView(gridLayout.context)
            textView.gravity = Gravity.CENTER
            textView.typeface = FontUtils.getTypeface()
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            textView.setTextColor(ThemeResources.colorPrimary)

            // The TextView fills the card, so its text is centered in the card, and child 0 of
            // each card built here is this TextView.
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
            cardView.addView(textView, layoutParams)
            gridLayout.addView(cardView)
        }
    }

    // A non-zero id matches by view id, otherwise the card's text is compared.
    override fun matchesText(id: Int, view: View, hint: String): Boolean {
        if (id != 0) {
            return view.id == id
        }

        // Child 0 is the TextView added in buildGrid.
        val textView = (view as CardView).getChildAt(0)
        return (textView as TextView).text == hint
    }

    override fun injectDependencies() {
        presenter = TextGridLevelPresenter(gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            DigitStringProvider())
    }

    override fun onClick(view: View) {
        val p = presenter
        val viewGroup = view as ViewGroup
        val selectedText = (viewGroup.getChildAt(0) as TextView).text.toString()
        val viewId = viewGroup.id
        // These checks run in order: disabled input, a tap refused by ClickThrottle, then empty
        // card text. Any of them ends the tap with no effect.
        if (!p.isInputEnabled()) {
            return
        }
        if (!(ClickThrottle.isClickAllowed(100))) {
            return
        }
        if (selectedText.length == 0) {
            return
        }
        p.onUserInteraction()
        p.cancelHint()
        if (selectedText == p.answer) {
            // Only a tap whose text equals the answer exactly is counted.
            p.correctCount++
            (p.levelView() as BaseTextGridLayoutLevelFragment<*>).zoomOutById(viewId)
            // With requiredCount 3, the third correct tap reaches the limit and completes the
            // level.
            if (p.correctCount >= p.requiredCount) {
                p.onLevelCompleted()
            }
        } else {
            (p.levelView() as BaseTextGridLayoutLevelFragment<*>).pulseByText(0, p.answer)
            (p.levelView() as BaseTextGridLayoutLevelFragment<*>).shakeByText(viewId, "")
            // Before this call, pulseByText gets id 0, so matchesText finds the correct card by
            // its text, while shakeByText gets the tapped card's view id.
            p.onWrongAnswer()
        }
    }

}
