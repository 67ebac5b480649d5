/*
 * Shows the level's colour cards as a vertical list that the player can drag into order, driven by
 * a ColorSequenceLevel presenter. injectDependencies builds the presenter.
 * onCreatedViewSuccessfully, when asked to refresh the grid, wraps that presenter in a CardAdapter
 * and attaches list spacing and an ItemTouchHelper whose ColorCallback works on the same adapter.
 * setColors replaces the cards, onStartDrag hands a held card to the touch helper, and a tap on
 * the list goes to the presenter's onItemClick.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.smarter.R
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import butterknife.BindView
import app.cardlist.CardAdapter
import app.game.colorcoordination.ColorSequenceLevel
import app.ui.decor.UniformSpacingDecoration
import app.ui.drag.ActionDispatcher
import app.ui.drag.ColorCallback
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.palette.EmptyMarker
import app.ui.util.DimensionUtils

class ColorCoordinationLevel20Fragment : BaseLevelFragment<ColorSequenceLevel>(), ActionDispatcher, View.OnClickListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView
    // Touch helper that lets the player drag the colour cards into order
    lateinit var itemTouchHelper: ItemTouchHelper
    lateinit var adapter: CardAdapter
    lateinit var touchCallback: ColorCallback

    override fun getLayoutResId(): Int {
        return 2131492947
    }

    override fun getLevelId(): Int {
        return 820
    }

    /**
     * itemTouchHelper is lateinit, so this needs an earlier onCreatedViewSuccessfully(true). A
     * null holder throws at the !!. Running animations are cleared once the drag has begun.
     */
    override fun onStartDrag(baseViewHolder: RecyclerView.ViewHolder?) {
        itemTouchHelper.startDrag(baseViewHolder!!)
        clearAnimations()
    }

    /**
     * Replaces the items rather than merging them: the old items are cleared, the new ones added,
     * and the whole list is redrawn. An empty list leaves no cards.
     */
    fun setColors(colors: MutableList<*>) {
        adapter.items.clear()
        adapter.items.addAll(colors)
        adapter.notifyDataSetChanged()
    }

    override fun injectDependencies() {
        presenter = ColorSequenceLevel(gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                EmptyMarker())
    }

    override fun onClick(_view: View) {
        presenter.onItemClick()
    }

    public override fun onCreatedViewSuccessfully(refreshGridElements: Boolean) {
        super.onCreatedViewSuccessfully(refreshGridElements)
        if (refreshGridElements) {
            // The adapter, callback and helper are built only when refreshGridElements is true. A
            // call with false keeps the earlier instances, and on a first call leaves them
            // uninitialised.
            adapter = CardAdapter(presenter, this, 1)
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.setOnClickListener(this)
            recyclerView.addItemDecoration(UniformSpacingDecoration(DimensionUtils.dpToPx(12f)))
            // The callback gets the adapter the list displays, so a drag acts on the cards on
            // screen.
            touchCallback = ColorCallback(adapter)
            itemTouchHelper = ItemTouchHelper(touchCallback)
            itemTouchHelper.attachToRecyclerView(recyclerView)
        }
    }

}
