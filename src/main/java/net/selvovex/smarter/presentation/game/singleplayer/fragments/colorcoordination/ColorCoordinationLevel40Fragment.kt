/*
 * Shows a grid of memory cards and relays card taps to a FlipPairsLevel presenter, which calls
 * back through the FlipPairsView methods here. updateGrid builds one MemoryLevel3ViewItem per
 * cell, gives each a fresh view id and stores them in memoryItems. onClick passes a card's id and
 * image to the presenter, which then calls highlight, unhighlight, mismatch or match with that id.
 * match fades the card and drops it from memoryItems, and once the list is empty the level counts
 * as solved. updateGrid must run before any method that asserts memoryItems is non-null.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import android.view.View
import android.widget.ImageView
import androidx.gridlayout.widget.GridLayout
import app.cardlist.CardHighlightRunnable
import app.game.levels2.FlipPairsLevel
import app.game.levels2.FlipPairsView
import app.palette.ResourceIdListProvider
import app.ui.dispatch.ViewActionRunnable
import throttle.ClickThrottle
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_memory.MemoryLevel3ViewItem
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class ColorCoordinationLevel40Fragment : BaseLevelFragment<FlipPairsLevel>(), FlipPairsView,
    View.OnClickListener {

    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout

    private var itemSpacing: Int = 0
    /**
     * Cards still in play, in grid order. It is null before the first updateGrid, and match
     * removes each matched card from the list while its faded view stays in gridLayout.
     */
    var memoryItems: MutableList<MemoryLevel3ViewItem>? = null

    override fun getLayoutResId(): Int = R.layout.fragment_level66

    override fun getLevelId(): Int = 840

    override val typeCount: Int get() = 2

    override fun showChoices() {
        animateAskText(R.string.levelGenericRemoveIdenticalCardsPairs)
    }

    override fun resetChoices() {
        animateAskText(R.string.levelGenericFailMessage)
    }

    override fun injectDependencies() {
        presenter = (
            FlipPairsLevel(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                ResourceIdListProvider()
            )
        )
    }

    override fun onViewInflated() {
        // itemSpacing is computed only on the first inflation, with 0 meaning not yet set. It is
        // the gap passed to GridLayoutHelper for the grid and for every cell.
        if (itemSpacing == 0) {
            itemSpacing = DimensionUtils.dpToPx(8f)
            DimensionUtils.dpToPx(8f)
            DimensionUtils.dpToPx(3f)
        }
    }

    override fun updateGrid(resId: Int, columnCount: Int, images: List<Int>) {
        // Integer division: 12 images in 4 columns give 3 rows, while 13 images leave the last one
        // without a card. A columnCount of 0 throws ArithmeticException.
        val rowCount = images.size / columnCount
        memoryItems?.clear()

        GridLayoutHelper.configure(gridLayout, columnCount, rowCount, itemSpacing)

        val newItems = mutableListOf<MemoryLevel3ViewItem>()
        repeat(rowCount * columnCount) {
            val context = gridLayout.context

            MemoryLevel3ViewItem(context).apply {
                layoutParams = GridLayoutHelper.cellLayoutParams(itemSpacing)
                // Each card gets a unique view id. match, unhighlight and highlight find cards
                // by this id, and onClick passes it to the presenter.
                id = View.generateViewId()
                setOnClickListener(this@ColorCoordinationLevel40Fragment)
                isClickable = true
                scaleType = ImageView.ScaleType.FIT_CENTER
                background = getSelectableBorderlessBackground()
            }.also {
                gridLayout.addView(it)
                newItems.add(it)
            }
        }

        // The list is assigned only after every card has been added to the grid.
        memoryItems = newItems

        // Images are assigned by index once all cards exist. newItems.size is rowCount *
        // columnCount, which is never more than images.size, so images[index] stays in range.
        newItems.forEachIndexed { index, viewItem ->
            viewItem.apply {
                setBgImage(images[index])
                cardResId = resId
                visibility = View.VISIBLE
            }
        }
    }

    override fun match(id: Int) {
        // Index of the last matching card; it is removed once the iteration is done
        var removeIndex = 0
        memoryItems!!.forEachIndexed { index, memoryItem ->
            if (memoryItem.id == id) {
                // Dropping the listener keeps a matched card from being tapped again. After a 300
                // ms delay it fades to 20% alpha over 300 ms.
                memoryItem.setOnClickListener(null)
                memoryItem.animate().setListener(null).alpha(0.2.toFloat()).setStartDelay(300)
                    .setDuration(300)
                    .start()
                removeIndex = index
            }
        }
        memoryItems!!.removeAt(removeIndex)
        // The level is won when the last card is matched, and canSelect is set back to true before
        // onCorrectAnswer.
        if (memoryItems!!.size == 0) {
            presenter.canSelect = true
            presenter.onCorrectAnswer()
        }
    }

    override fun unhighlight(id: Int) {
        // Requires updateGrid to have run first, otherwise the non-null assertion throws.
        memoryItems!!.forEach { memoryItem ->
            if (memoryItem.id == id) {
                memoryItem.flipAndHide()
            }
        }
    }

    override fun highlight(id: Int) {
        // This is the same lookup as unhighlight, but it calls flipAndReveal. Ids already removed
        // by match are no longer found.
        memoryItems!!.forEach { memoryItem ->
            if (memoryItem.id == id) {
                memoryItem.flipAndReveal()
            }
        }
    }

    override fun mismatch(resId: Int, duration: Long, bgResId: Int) {
        // The CardHighlightRunnable gets this fragment and both resource ids, and runs on the UI
        // thread duration milliseconds later. inflatedView must be set or the assertion throws.
        inflatedView!!.postDelayed(
            CardHighlightRunnable(this, resId, bgResId, 3),
            duration
        )
    }

    override fun onPauseLevel() {
        // ViewActionRunnable is deferred by 250 ms through the view's handler, and inflatedView
        // must not be null.
        inflatedView!!.postDelayed(ViewActionRunnable(this, 14), 250L)
    }

    override fun onClick(view: View?) {
        // Only the cards built in updateGrid register this listener, so the cast holds. The
        // presenter gets the card's view id and its imageResId.
        val item = (view as MemoryLevel3ViewItem)
        presenter.onCardSelected(item.id, item.imageResId)
    }

    override fun hideChoices() {
        // Only cards still in memoryItems are flipped, so cards already removed by match are left
        // as they are.
        memoryItems!!.forEach { memoryItem ->
            memoryItem.flipAndReveal()
        }
    }
    override fun onResume() {
        super.onResume()
        // The ClickThrottle delay is set to 100 again each time the fragment resumes.
        ClickThrottle.updateNewClickDelay(100)
    }

    override fun clearChildAnimations() {
        clearAnimations()
        // The safe call lets this work before updateGrid has built any cards.
        memoryItems?.forEach { memoryItem ->
            memoryItem.clearAnimation()
        }
    }
}
