/*
 * Runs a memory level that shows strings in a vertical RecyclerView whose rows can be dragged,
 * with MemoryLevel14Game as presenter and a MemoryLevel14GeneratorImpl as its source.
 * onCreatedViewSuccessfully wires the CardAdapter, a 12 dp spacing decoration and an
 * ItemTouchHelper driven by ColorCallback. setItems swaps in new rows, onStartDrag hands a row to
 * the touch helper, and a click tells the presenter that the touch was released.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import app.ui.drag.ActionDispatcher
import app.ui.drag.ColorCallback
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cardlist.CardAdapter
import app.ui.decor.UniformSpacingDecoration
import app.ui.util.DimensionUtils
import app.game.levels2.MemoryLevel14Game
import butterknife.BindView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class MemoryLevel14Fragment : BaseLevelFragment<MemoryLevel14Game>(), ActionDispatcher, View.OnClickListener {

    /**
     * Created in onCreatedViewSuccessfully only when the view was created, so setItems needs that
     * to have happened first.
     */
    lateinit var adapter: CardAdapter

    @BindView(2131296761)
    lateinit var recyclerView: RecyclerView
    var touchCallback: ColorCallback? = null
    /**
     * Set alongside the adapter and bound to recyclerView; onStartDrag uses it.
     */
    lateinit var mItemTouchHelper: ItemTouchHelper

    override fun getLayoutResId(): Int = 2131492947

    override fun getLevelId(): Int = 614

    override fun injectDependencies() {
        presenter = (
            MemoryLevel14Game(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                MemoryLevel14GeneratorImpl()
            )
        )
    }


    fun setItems(values: List<String>) {
        // Replaces the contents of the adapter's own list rather than the list object, then
        // notifyDataSetChanged redraws every row.
        adapter.items.run {
            clear()
            addAll(values)
        }
        adapter.notifyDataSetChanged()
    }

    override fun onStartDrag(holder: RecyclerView.ViewHolder?) {
        // holder must be non-null, or !! throws. clearAnimations runs only after the drag has
        // started.
        mItemTouchHelper.startDrag(holder!!)
        clearAnimations()
    }

    override fun onClick(v: View?) {
        presenter.run {
            onTouchReleased()
        }
    }

    override fun onCreatedViewSuccessfully(viewCreated: Boolean) {
        super.onCreatedViewSuccessfully(viewCreated)

        if (viewCreated) {
            val presenter = presenter
            // The adapter receives the presenter, this fragment as the ActionDispatcher whose
            // onStartDrag begins drags, and 8.
            adapter = CardAdapter(presenter, this@MemoryLevel14Fragment, 8)
            // Tells RecyclerView that content changes do not alter its size, so it can skip
            // re-measuring on item updates.
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter

            recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            recyclerView.addItemDecoration(UniformSpacingDecoration(DimensionUtils.dpToPx(12f)))

            // The same adapter backs both the list and the ColorCallback, which is kept in
            // touchCallback and drives the attached ItemTouchHelper.
            val callback = ColorCallback(adapter)
            touchCallback = callback
            mItemTouchHelper = ItemTouchHelper(callback)
            mItemTouchHelper.attachToRecyclerView(recyclerView)
        }

    }

    companion object {

        @JvmField
        val DEFAULT_VALUE = 0
    }
}
