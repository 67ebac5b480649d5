/*
 * Text-card grid for level 103: every cell is a card whose first child is an auto-resizing label.
 * buildGrid creates the cards, and updateGrid writes each choice string into its label and
 * attaches the click listener. onClick handles the tap itself: it checks the presenter's gate,
 * throttles the tap and ignores empty labels. A label equal to targetWord zooms the card out and
 * counts toward targetCount, which ends the level once reached; any other label pulses the target
 * and shakes the tapped card. Choices come from a TextGridLevel fed by DigitStringProviderAlt.
 */
package app.levels3

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.game.grid.TextCardGridView
import app.game.grid.TextGridLevel
import app.ui.util.DimensionUtils
import app.ui.util.FontUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import throttle.ClickThrottle
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTextGridLayoutLevelFragment

class TextCardGridLevelFragment :
    BaseTextGridLayoutLevelFragment<TextGridLevel>(),
    TextCardGridView {

    override fun getLevelId(): Int = 103

    override fun getDefaultText(): String =
        StringResources.getString(R.string.txt_mindful_card_gird)

    override fun updateGrid(
        cols: Int,
        rows: Int,
        choises: List<*>
    ) {
        super.updateGrid(cols, rows, choises)

        // Assumes buildGrid has already created cols × rows cards and that choises holds at least
        // that many strings. Any element that is not a String fails the cast.
        val count = cols * rows

        for (index in 0 until count) {
            val card = gridLayout.getChildAt(index) as CardView
            val label = card.getChildAt(0) as TextView
            label.text = choises[index] as String
            gridLayout.getChildAt(index).setOnClickListener(this)
            gridLayout.getChildAt(index).visibility = View.VISIBLE
        }
    }

    override fun buildGrid(
        cols: Int,
        rows: Int
    ) {
        // These dp values are converted to pixels, which is why the text size below is applied
        // with COMPLEX_UNIT_PX.
        val margin =
            DimensionUtils.dp(10f)

        val textSize =
            DimensionUtils.dp(23f)

        val radius =
            DimensionUtils.dp(8f).toFloat()

        val elevation =
            DimensionUtils.dp(3f).toFloat()

        GridLayoutHelper.setup(
            gridLayout,
            cols,
            rows,
            margin
        )

        val count = cols * rows

        for (i in 0 until count) {

            val card = CardView(gridLayout.context)
            card.layoutParams = GridLayoutHelper.cellParams(margin)
            card.id = View.generateViewId()
            card.isClickable = true
            card.cardElevation = elevation
            card.radius = radius
            // Setting the ripple as the foreground draws the press feedback over the label rather
            // than beneath it.
            card.foreground = selectableBackground
            card.setCardBackgroundColor(
                ThemeResources.colorAccent
            )

            val label = RAutoResizeTextView(gridLayout.context)
            label.gravity = Gravity.CENTER
            label.typeface = FontUtils.getTypeface()
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            label.setTextColor(
                ThemeResources.colorPrimary
            )

            // The label must stay child 0 of the card: updateGrid, matchesText and onClick all
            // read it with getChildAt(0).
            card.addView(
                label,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )

            gridLayout.addView(card)
        }
    }

    override fun matchesText(
        position: Int,
        view: View,
        text: String
    ): Boolean {

        // Position 0 means match by label text. Any other position is compared against the card's
        // view id.
        if (position == 0) {
            val label =
                (view as CardView)
                    .getChildAt(0) as TextView

            return label.text == text
        }

        return view.id == position
    }

    override fun injectDependencies() {
        presenter = TextGridLevel(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            DigitStringProviderAlt()
        )
    }

    override fun onClick(v: View?) {

        val presenter = presenter

        val viewGroup =
            v as ViewGroup

        val label =
            viewGroup.getChildAt(0) as TextView

        val text =
            label.text.toString()

        val id =
            viewGroup.id

        // Checks run in this order: the presenter's gate, then a 100 ms throttle, then a guard so
        // an empty label counts as no tap at all.
        if (!presenter.canTap()) {
            return
        }

        if (!ClickThrottle.allow(100L) || text.isEmpty()) {
            return
        }

        // The tap is started and recorded before its outcome is known, so wrong taps are counted
        // too.
        presenter.startTap()
        presenter.recordTap()

        if (text == presenter.targetWord) {
            // For example, with a targetCount of 3, the third matching tap reaches the limit and
            // calls completeLevel.
            presenter.hiddenCount++
            (presenter.view!! as BaseTextGridLayoutLevelFragment<*>)
                .zoomOutById(id)

            if (presenter.hiddenCount >= presenter.targetCount) {
                presenter.completeLevel()
            }

        } else {
            (presenter.view!! as BaseTextGridLayoutLevelFragment<*>)
                .pulseByText(0, presenter.targetWord)
            (presenter.view!! as BaseTextGridLayoutLevelFragment<*>)
                .shakeByText(id, "")
            // The failed tap is reported after both animations have been started.
            presenter.failTap()
        }
    }
}
