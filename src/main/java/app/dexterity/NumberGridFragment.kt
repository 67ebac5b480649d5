/*
 * Shows a grid of number cards for a PairQueueLevel presenter, which supplies pairs whose first
 * value is the number on each card. updateGrid rebuilds the cards only when the grid's shape
 * changes, then writes the numbers and hides any card whose number is 0. A tap reads the card's
 * text back as an integer and sends it, with the card's id, to the presenter. isCardTarget lets
 * the base class find a card by view id or by its shown number.
 */
package app.dexterity

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.game.level.NumberGridView
import app.game.level.PairQueueLevel
import app.level.ui.CardGridLevelFragment
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.FontUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView

class NumberGridFragment : CardGridLevelFragment<PairQueueLevel>(), NumberGridView, View.OnClickListener {
    override fun getLayoutResId(): Int = R.layout.fragment_number_grid

    override fun updateGrid(columns: Int, rows: Int, choises: List<*>) {
        @Suppress("UNCHECKED_CAST") val choises = choises as List<IntPair<Int, Int>>
        // The cards are rebuilt only when the column count or card count differs from the new
        // list, so updates with the same shape reuse the existing views.
        if (gridLayout.columnCount != columns || gridLayout.childCount != choises.size) {
            layoutCards(columns, rows)
        }

        // The list is read by child index, so it needs at least as many entries as the grid has
        // cards, or the lookup throws.
        for (index in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(index)
            child.setOnClickListener(this)

            val card = child as CardView
            
            // The card's first child is the text view added in layoutCards.
            val cardChild = card.getChildAt(0)
            val numberText = cardChild as TextView
            numberText.text = choises[index].first.toString()

            // INVISIBLE, unlike GONE, keeps the card's cell, so the other cards do not shift when
            // a 0 is hidden.
            if (choises[index].first != 0) {
                card.visibility = View.VISIBLE
            } else {
                card.visibility = View.INVISIBLE
            }
        }
    }

    override fun layoutCards(columns: Int, rows: Int) {
        // All sizes are given in dp and turned into pixels, so cards look the same across screen
        // densities.
        val margin = DimensionUtils.dpToPx(10f)
        val textSizeValue = DimensionUtils.dpToPx(23f)
        val cornerRadius = DimensionUtils.dpToPx(8f).toFloat()
        val elevation = DimensionUtils.dpToPx(3f).toFloat()

        GridLayoutHelper.configureGrid(gridLayout, columns, rows, margin)
        
        val cellCount = columns * rows
        // Builds columns × rows cards; for example, 4 × 4 adds 16 cards, each holding one text
        // view.
        for (index in 0 until cellCount) {
            val card = CardView(gridLayout.context).apply {
                layoutParams = GridLayoutHelper.createLayoutParams(margin)
                id = View.generateViewId()
                isClickable = true
                cardElevation = elevation
                radius = cornerRadius
                foreground = selectableBorderlessBackground
                setCardBackgroundColor(ThemeResources.colorAccent)
            }

            val numberText = RAutoResizeTextView(gridLayout.context).apply {
                gravity = Gravity.CENTER
                typeface = FontUtils.getTypeface()
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeValue.toFloat())
                setTextColor(ThemeResources.colorPrimary)
            }
            
            // The -1 values mean MATCH_PARENT, so the text fills the card and is centred by its
            // gravity.
            card.addView(numberText, FrameLayout.LayoutParams(-1, -1))
            gridLayout.addView(card)
        }
    }

    override fun isCardTarget(value: Int, imageRes: Int, viewId: Int, view: View): Boolean {
        // A nonzero viewId matches only that card. Otherwise the card's text is compared, so value
        // 7 matches the card showing "7".
        return if (viewId != 0) view.id == viewId else (view as CardView).getChildAt(0).let { it as TextView }.text == value.toString()
    }

    override fun injectDependencies() {
        // The presenter gets the base class's shared collaborators in this order, plus a new
        // GameSettingsRepository.
        val numberPresenter = PairQueueLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, GameSettingsRepository())
        presenter = numberPresenter
    }

    override fun getLevelId(): Int = 301
    /** The ask text over the grid (the range to tap), as PairQueueLevel states it. */
    fun setStatusText(text: String) = animateAskTitle(text)

    override fun getDefaultText(): String = StringResources.getString(R.string.numbergrid_help_com_text)

    override fun onClick(view: View) {
        val card = view as CardView
        val numberText = card.getChildAt(0) as TextView
        val text = numberText.text
        
        // Any throwable from parsing the text or from the presenter is caught, and the tap is
        // ignored. The second argument is always 0.
        try {
            presenter.onTileTapped(text.toString().toInt(), 0, card.id)
        } catch (t: Throwable) {
        }
    }
}
