/*
 * Runs a pair-matching round on a grid of MemoryLevel3ViewItem cards built at runtime inside a
 * GridLayout. setupCards creates rows × columns items, keeps them in itemViews and assigns card
 * images in order. The presenter then flips cards one at a time by view id or all together. Taps
 * pass the item's id and image to presenter.onTileSelected. removeCard fades a matched card out of
 * play and, once none remain, marks the presenter interactive and reports a correct answer.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View
import android.widget.ImageView
import androidx.gridlayout.widget.GridLayout
import butterknife.BindView
import app.cardlist.CardHighlightRunnable
import app.memory.levels.NumberSequenceProvider
import app.memory.levels.ShowCardsRunnable
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_memory.MemoryLevel3ViewItem
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.game.levels2.PairMatchLevel2
import app.game.levels2.PairMatchView
import throttle.ClickThrottle
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.ThemeResources

class MemoryLevel24Fragment : BaseLevelFragment<PairMatchLevel2>(),
    PairMatchView,
    View.OnClickListener {

    override fun getLevelId(): Int = 624

    override fun injectDependencies() {
        presenter = PairMatchLevel2(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, NumberSequenceProvider())
    }

    override fun getLayoutResId(): Int = R.layout.fragment_memory_level_24

    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout

    /**
     * Stays null until setupCards runs, and the methods using !! need that call to have happened
     * first.
     */
    var itemViews: ArrayList<MemoryLevel3ViewItem>? = null

    /**
     * Pixel gap between grid cells; 0 means it has not been computed yet.
     */
    var itemSpacing = 0



    override fun onClick(v: View) {

        // Only items created in setupCards get this listener, so the cast holds.
        val itemView = v as MemoryLevel3ViewItem
        val id = itemView.id
        val imageResId = itemView.imageResId
        itemView.currentBgResId
        itemView.imageResId
        // The generated view id is the key the presenter later passes to revealCard, hideCard and
        // removeCard.
        presenter.onTileSelected(id, imageResId)
    }

    override fun hideMemorizeLabel() {
        animateAskText(R.string.mil_memory_nicely_done)
    }

    override fun showMemorizeLabel() {
        animateAskText(R.string.mil_memory_containing_cards)
    }

    override fun onViewInflated() {
        // Computed once as 8 dp in pixels; later inflations reuse that value.
        if (itemSpacing == 0) {
            itemSpacing = DimensionUtils.dpToPx(8.0f)
            DimensionUtils.dpToPx(8.0f)
            DimensionUtils.dpToPx(3.0f)
        }
    }


    override fun onResume() {
        super.onResume()
        ClickThrottle.shouldAllowClick(100L)
    }

    override fun hideCardsDelayed() {
        // The cards are turned face down 250 ms after this call.
        inflatedView!!.postDelayed(ShowCardsRunnable(this, 0), 250L)
    }

    fun showCardDelayed(
        cardResId: Int,
        delayInMs: Long,
        cardIndex: Int
    ) {
        // Posted on the inflated root view; it runs after delayInMs with the card resource and
        // index.
        inflatedView!!.postDelayed(CardHighlightRunnable(this, cardResId, cardIndex, 9), delayInMs)
    }

    override fun hideAllCards() {
        itemViews!!.forEach {
            it.flipAndHide()
        }
    }

    override fun revealAllCards() {
        itemViews!!.forEach {
            it.flipAndReveal()
        }
    }

    override fun clearAnimations() {
        super.clearAnimations()
        itemViews?.forEach {
            it.clearAnimation()
        }
    }

    override fun hideCard(cardIndex: Int) {
        // Matching is by view id, and an id that no card has changes nothing.
        itemViews!!.forEach {
            if (it.id == cardIndex) {
                it.flipAndHide()
            }
        }
    }

    override fun revealCard(cardIndex: Int) {
        itemViews!!.forEach {
            if (it.id == cardIndex) {
                it.flipAndReveal()
            }
        }
    }

    override fun setupCards(cardContainerResId: Int, columnCount: Int, cardResIds: List<Int>) {
        // Integer division: 10 images with 4 columns give 2 rows, so 8 items are built and the
        // last 2 images go unused.
        val rows = cardResIds.size / columnCount

        itemViews?.clear()

        GridLayoutHelper.setupGrid(gridLayout, columnCount, rows, itemSpacing)
        val newItemViews = ArrayList<MemoryLevel3ViewItem>()
        for (r in 0 until rows) {
            for (c in 0 until columnCount) {
                val itemView = MemoryLevel3ViewItem(gridLayout.context)
                itemView.setLayoutParams(GridLayoutHelper.createItemLayoutParams(itemSpacing))
                // generateViewId gives each item its own id, which is the id sent to
                // onTileSelected.
                itemView.id = View.generateViewId()
                itemView.setOnClickListener(this)
                itemView.isClickable = true
                itemView.scaleType = ImageView.ScaleType.FIT_CENTER
                itemView.background = getSelectableBorderlessBackground()
                gridLayout.addView(itemView)
                newItemViews.add(itemView)
            }
        }
        itemViews = newItemViews


        var currentCardIndex = 0
        for (memoryLevel3ViewItem in itemViews!!) {
            // Images are assigned in row-major order. Integer division guarantees cardResIds has
            // at least rows × columnCount entries.
            memoryLevel3ViewItem.setBgImage(cardResIds[currentCardIndex++])
            memoryLevel3ViewItem.setColorFilter(ThemeResources.colorProgress)
            // Every item gets the same cardContainerResId.
            memoryLevel3ViewItem.cardResId = cardContainerResId
            memoryLevel3ViewItem.visibility = View.VISIBLE
        }
    }


    override fun removeCard(viewId: Int) {
        var foundIndex = 0
        itemViews!!.forEachIndexed { index, it ->
            if (it.id == viewId) {
                // The matched card loses its listener so it can no longer be tapped. It fades to
                // 20% alpha after 300 ms over 300 ms but stays in the grid.
                it.setOnClickListener(null)
                it.animate()
                    .setListener(null)
                    .alpha(0.2f)
                    .setStartDelay(300L)
                    .setDuration(300L)
                    .start()
                foundIndex = index
            }
        }
        itemViews!!.removeAt(foundIndex)
        // Each match removes one item from the list. With four cards, the fourth removal leaves
        // the list empty and ends the round.
        if (itemViews!!.size == 0) {
            presenter.isInteractive = true
            presenter.onCorrectAnswer()
        }
    }
}
