/*
 * A text grid level where the tapped card's text must equal presenter.currentText. buildGrid
 * creates rows × columns accent CardViews, each holding a centred auto-resizing TextView.
 * updateGrid fills their texts and makes this fragment the click listener. On a correct tap,
 * onClick advances presenter.index and zooms the card out, and completes the level once index
 * reaches targetCount. On a wrong tap it pulses the expected card, shakes the tapped one and
 * reports a wrong answer. NumberSequenceProvider supplies the texts, and the presenter runs five
 * rounds.
 */
package app.levels3

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.game.grid.TextGridHideLevel
import app.game.grid.TextGridLevelView
import app.ui.util.DimensionUtils
import app.ui.util.FontUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import throttle.ClickThrottle
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTextGridLayoutLevelFragment

class TextGridLevelFragment3 : BaseTextGridLayoutLevelFragment<TextGridHideLevel>(), TextGridLevelView {

    override fun getLevelId(): Int {
        return 113
    }

    override fun getDefaultText(): String {
        return StringResources.getString(R.string.single)
    }

    override fun injectDependencies() {
        presenter = TextGridHideLevel(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            NumberSequenceProvider()
        )
        (presenter as TextGridHideLevel).roundCount = 5
    }

    override fun buildGrid(rows: Int, columns: Int) {
        val margin = DimensionUtils.dpToPx(10f)
        // Already in pixels and applied with COMPLEX_UNIT_PX below, so it is not scaled a second
        // time.
        val textSize = DimensionUtils.dpToPx(17f)
        val cornerRadius = DimensionUtils.dpToPx(8f).toFloat()
        val elevation = DimensionUtils.dpToPx(3f).toFloat()
        val padding = DimensionUtils.dpToPx(4f)
        GridLayoutHelper.setupGrid(gridLayout, rows, columns, margin)

        val cardCount = rows * columns

        for (i in 0 until cardCount) {
            val card = CardView(gridLayout.context)
            card.layoutParams = GridLayoutHelper.createLayoutParams(margin)
            card.id = View.generateViewId()
            card.isClickable = true

            card.cardElevation = elevation
            card.radius = cornerRadius
            card.foreground = selectableBackground
            card.setCardBackgroundColor(ThemeResources.colorAccent)

            val cardText = RAutoResizeTextView(gridLayout.context)
            cardText.gravity = Gravity.CENTER
            cardText.typeface = FontUtils.getTypeface()
            cardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            cardText.setTextColor(ThemeResources.colorPrimary)

            // -1 is MATCH_PARENT for both dimensions, so the text fills the card and
            // Gravity.CENTER centres it.
            val textParams = FrameLayout.LayoutParams(-1, -1)
            card.addView(cardText, textParams)

            // Each card holds its TextView as child 0, which matchesText, updateGrid and onClick
            // all rely on.
            gridLayout.addView(card)
        }
    }

    override fun matchesText(value: Int, view: View, item: String): Boolean {
        // A value of 0 matches by text, and any other value is compared with the view id. For
        // example, matchesText(0, card, "7") is true only when the card shows "7".
        return if (value == 0) {
            val cardView = view as CardView
            val card = cardView.getChildAt(0) as TextView
            card.text == item
        } else {
            view.id == value
        }
    }

    override fun updateGrid(rows: Int, columns: Int, choises: List<*>) {
        super.updateGrid(rows, columns, choises)

        val cardCount = rows * columns

        // choises needs at least rows × columns entries, each a String, or the index or the cast
        // throws.
        for (i in 0 until cardCount) {
            val card = (gridLayout.getChildAt(i) as CardView).getChildAt(0) as TextView
            gridLayout.getChildAt(i).setOnClickListener(this)
            gridLayout.getChildAt(i).visibility = View.VISIBLE
            card.text = choises[i] as String
        }
    }

    override fun onClick(view: View?) {
        // The casts assume the clicked view is a card built by buildGrid, with its TextView at
        // child 0.
        val pressValue = (((view as ViewGroup).getChildAt(0) as TextView).text).toString()
        val viewId = view.getId()

        if (presenter.isInputEnabled()) {
            if ((ClickThrottle.isClickAllowed(100L))) {
                // A card with empty text is ignored entirely, so it counts as neither right nor
                // wrong.
                if (pressValue.isNotEmpty()) {
                    presenter.onInputStart()

                    presenter.onInput()

                    // A correct tap raises index. For example, with targetCount 3, the third
                    // correct tap calls onLevelCompleted.
                    if (pressValue == presenter.currentText) {
                        presenter.index += 1

                        (presenter.levelView() as BaseTextGridLayoutLevelFragment<*>).zoomOutById(viewId)

                        if (presenter.index >= presenter.targetCount) {
                            presenter.onLevelCompleted()
                        }
                    } else {
                        (presenter.levelView() as BaseTextGridLayoutLevelFragment<*>).pulseByText(0, presenter.currentText)

                        (presenter.levelView() as BaseTextGridLayoutLevelFragment<*>).shakeByText(viewId, "")
                        // The wrong answer is reported only after the pulse and shake have
                        // started. Those calls pass 0 with the expected text and the tapped id
                        // with an empty text, the two forms matchesText accepts.
                        presenter.onWrongAnswer()
                    }
                }
            }
        }
    }
}
