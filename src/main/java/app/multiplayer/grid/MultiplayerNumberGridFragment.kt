/*
 * Shows a grid of cards, each holding a centred, auto-resizing number from the first element of a
 * choice pair, and sends taps to a CardMatchMultiplayerFragment presenter. updateGrid rebuilds
 * only when the column count or card count changes. It then re-arms the listeners, sets each
 * card's text and hides cards whose number is 0. A tap parses the card's text back to an Int for
 * checkStep. matchesIndex finds a card by its view id, or by its text when the id is 0.
 */
package app.multiplayer.grid

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.cardgame.CardMatchMultiplayerFragment
import app.game.base2.LevelView
import net.selvovex.entities.levels.RPairDouble
import app.dexterity.GameSettingsRepository
import app.level.ui.MultiplayerCardLevelFragment
import app.ui.util.DimensionUtils
import app.ui.util.FontUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity

class MultiplayerNumberGridFragment :
    MultiplayerCardLevelFragment<CardMatchMultiplayerFragment>(),
    LevelView,
    View.OnClickListener {

    override fun getLevelId() = 308

    override fun updateGrid(columns: Int, rows: Int, choises: List<*>) {
        // Existing cards are reused when both the column count and the card count match the
        // choices. The loop then indexes choices by child position, so choices needs at least
        // childCount entries.
        if (gridLayout.columnCount != columns || gridLayout.childCount != choises.size) {
            buildGrid(columns, rows)
        }

        for (i in 0 until gridLayout.childCount) {

            val cardView = gridLayout.getChildAt(i) as CardView
            cardView.setOnClickListener(this)
            val textView = cardView.getChildAt(0) as TextView
            // A pair whose first element is 7 shows the text "7".
            textView.text = (choises[i] as RPairDouble<*, *>).first.toString()

            // A null first element is not equal to 0, so its card stays visible. A 0 card becomes
            // INVISIBLE, which keeps its cell in the grid, and its text still reads 0.
            if ((choises[i] as RPairDouble<*, *>).first as Int? != 0) {
                cardView.visibility = View.VISIBLE
            } else {
                cardView.visibility = View.INVISIBLE
            }
        }
    }

    override fun buildGrid(columns: Int, rows: Int) {
        val margin = DimensionUtils.convertDpToPx(10.0f)
        // The size is already in pixels, so the text size below is set with COMPLEX_UNIT_PX and is
        // not scaled again.
        val textSize = DimensionUtils.convertDpToPx(23.0f)
        val radius = DimensionUtils.convertDpToPx(8.0f).toFloat()
        val elevation = DimensionUtils.convertDpToPx(3.0f).toFloat()

        GridLayoutHelper.setupGrid(gridLayout, columns, rows, margin)
        for (i in 0 until columns * rows) {

            val cardView = CardView(gridLayout.context)
            cardView.layoutParams = GridLayoutHelper.createLayoutParams(margin)
            cardView.id = View.generateViewId()
            cardView.isClickable = true
            cardView.cardElevation = elevation
            cardView.radius = radius
            cardView.foreground = getSelectableBackground()
            cardView.setCardBackgroundColor(ThemeResources.colorAccent)
            val textView = RAutoResizeTextView(gridLayout.context)
            textView.gravity = Gravity.CENTER
            textView.typeface = FontUtils.getTypeface()
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            textView.setTextColor(ThemeResources.colorPrimary)
            // -1 is MATCH_PARENT in both directions, so the text fills the card and Gravity.CENTER
            // centres it.
            cardView.addView(textView, FrameLayout.LayoutParams(-1, -1))
            gridLayout.addView(cardView)
        }
    }

    override fun injectDependencies() {
        presenter = CardMatchMultiplayerFragment(gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            GameSettingsRepository(),
            (activity as MultiplayerLevelActivity).dataStore!!,
            activity as MultiplayerApiObserver
        )
    }

    override val defaultText: String get() = StringResources.getString(R.string.multiplayer_number_grid_default_text)

    override fun getLayoutResId() = R.layout.fragment_multiplayer_number_grid

    /**
     * A non-zero viewId decides by id alone. With 0, a card matches when its text equals
     * secondInPair; for example, 12 matches a card reading 12. image is not used.
     */
    override fun matchesIndex(
        secondInPair: Int,
        image: Int,
        viewId: Int,
        view: View,
    ): Boolean = if (viewId != 0) {
        view.id == viewId
    } else {
        val first = view as CardView
        val second = first.getChildAt(0) as TextView
        second.text == secondInPair.toString()
    }

    override fun onClick(v: View) {
        // The text view is the first child added in buildGrid. Its number goes to checkStep as the
        // first argument, with 0 second and the card id third.
        val textView = (v as CardView).getChildAt(0) as TextView
        try {
            (presenter as CardMatchMultiplayerFragment).checkStep(textView.text.toString()
                .toInt(), 0, v.id)
        } catch (e: NumberFormatException) {
            // cards whose text is not a number are ignored
        }
    }

}
