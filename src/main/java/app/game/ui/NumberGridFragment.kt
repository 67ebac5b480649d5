/*
 * Shows a multiplayer level as a grid of numbered cards. updateGrid takes the column count and the
 * choices and rebuilds the cards through buildGrid only when the shape or count has changed, then
 * labels and tags each card. A tap goes through onClick, which parses the card's number and hands
 * it, with the card's view id, to the presenter's checkStep. matchesIndex lets a card be matched
 * back either by that id or by its text. The presenter used throughout is created in
 * injectDependencies from base-class services and the host activity.
 */
package app.game.ui

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.level.ui.MultiplayerCardLevelFragment
import net.selvovex.entities.levels.RPairDouble as IntPair
import multiplayer.accuracy.QueueGridLevel as GridPresenterContract
import app.game.base2.LevelView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel9GeneratorImpl
import app.ui.util.DimensionUtils
import app.ui.util.FontUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity

class NumberGridFragment :  MultiplayerCardLevelFragment<GridPresenterContract>(), LevelView, View.OnClickListener {

    /**
     * With a nonzero itemId the view matches only by id. With 0 it compares the card's first child
     * text instead, so a card showing "7" matches number 7.
     */
    override fun matchesIndex(number: Int, cellIndex: Int, itemId: Int, v: View): Boolean {
        return if (itemId != 0) {
            v.id == itemId
        } else {
            val cardView = v as CardView
            val txtCard = cardView.getChildAt(0) as TextView
            txtCard.text == number.toString()
        }
    }

    override fun onClick(view: View) {
        val cardView = view as CardView
        val txtCard = cardView.getChildAt(0) as TextView
        val txt = txtCard.text
        // The view must be a CardView whose first child is a TextView, as buildGrid creates it.
        val number = try {
            txt.toString().toInt()
        } catch (e: NumberFormatException) {
            // Cards whose text is not a number are ignored
            return
        }
        // The cell index is fixed at 0, and the generated view id identifies the card for the
        // presenter.
        presenter.checkStep(number, 0, view.id)
    }

    override fun getLevelId(): Int = 509

    override val defaultText: String get() {
        return StringResources.getString(R.string.click_through_order)
    }

    override fun updateGrid(columns: Int, rows: Int, choises: List<*>) {
        // The first value of each pair is the number shown on the card.
        @Suppress("UNCHECKED_CAST") val choises = choises as List<IntPair<Int, Int>>
        // With 3 columns and 9 choices over an existing 3-column grid of 9 cards, nothing is
        // rebuilt and the cards are only relabelled.
        if (gridLayout.columnCount != columns || gridLayout.childCount != choises.size) {
            buildGrid(columns, rows)
        }
        for (index in 0 until gridLayout.childCount) {

            val child = gridLayout.getChildAt(index)
            // The listener is set on every pass, so freshly built cards get it too.
            child.setOnClickListener(this)
            val card = child as CardView

            val txtContainer = card.getChildAt(0)
            val txtCard = txtContainer as TextView
            txtCard.text = choises[index].first.toString()
            // The presenter finds a correctly tapped card by this tag to zoom it out.
            card.tag = choises[index].first.toString()

            // A value of 0 hides the card with INVISIBLE rather than GONE, so its cell keeps its
            // space and the other cards do not shift.
            if (choises[index].first!=null&&choises[index].first == 0) {
                card.visibility = View.INVISIBLE
            } else {
                card.visibility = View.VISIBLE
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_multiplayer_memory
    /**
     * Sizes are given in dp and converted to pixels. One card is created per cell, so 4 columns by
     * 3 rows gives 12 cards.
     */
    override fun buildGrid(colNumber: Int, rowNumber: Int) {
        val cSpacing = DimensionUtils.toPx(10f)
        val textSizePx = DimensionUtils.toPx(23f)
        val cardRadius = DimensionUtils.toPx(8f).toFloat()
        val elevation = DimensionUtils.toPx(3f).toFloat()
        GridLayoutHelper.setup(gridLayout, colNumber, rowNumber, cSpacing)
        val totalCount = colNumber * rowNumber
        for (index in 0 until totalCount) {
            val card = CardView(gridLayout.context)
            card.layoutParams = GridLayoutHelper.layoutParams(cSpacing)
            // Each card gets a distinct generated id, which onClick passes on and matchesIndex
            // compares.
            card.id = View.generateViewId()
            card.isClickable = true
            card.cardElevation = elevation
            card.radius = cardRadius
            card.foreground = getSelectableBackground()
            card.setCardBackgroundColor(ThemeResources.colorAccent)
            val textView = RAutoResizeTextView(gridLayout.context)
            textView.gravity = Gravity.CENTER
            textView.typeface = FontUtils.getTypeface()
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx.toFloat())
            textView.setTextColor(ThemeResources.colorPrimary)
            // The text view fills the whole card, so its centred text sits in the middle of the
            // card.
            card.addView(textView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            gridLayout.addView(card)
        }
    }

    /**
     * The host activity must be a MultiplayerLevelActivity with a non-null dataStore and must also
     * implement MultiplayerApiObserver. Otherwise the cast or the !! throws.
     */
    override fun injectDependencies() {
        val gameState = gameState
        val levelRepo = levelRepo
        val scoreTracker = scoreTracker
        val timerSource = timerSource
        val hintManager = hintManager
        val timeSource = timeSource
        val progressTracker = progressTracker
        val adManager = adManager
        val questions = MathLevel9GeneratorImpl()
        val dataStore = (activity as MultiplayerLevelActivity).dataStore!!
        val apiObserver = activity as MultiplayerApiObserver
        presenter= GridPresenterContract(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, questions, dataStore, apiObserver)
    }


}
