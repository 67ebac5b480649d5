/*
 * Shows a vertical list of cards that the player reorders by dragging, backed by a
 * ColorSequenceLevel presenter. When the native view exists, it builds the CardAdapter, a linear
 * layout manager and 12dp spacing. It then attaches an ItemTouchHelper driven by a ColorCallback
 * over that same adapter. The adapter receives this fragment as its ActionDispatcher, so a row
 * that wants to move calls onStartDrag, which hands it to the helper. updateValues swaps the whole
 * item list, and any click reports a touch release to the presenter.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import app.cardlist.CardAdapter
import app.ui.decor.UniformSpacingDecoration
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel31GeneratorImpl as DragStateFactory
import app.ui.drag.ActionDispatcher
import app.ui.drag.ColorCallback
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import butterknife.BindView
import app.ui.util.DimensionUtils
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.game.levels2.ColorSequenceLevel

class MemoryLevel31Fragment : BaseLevelFragment<ColorSequenceLevel>(),
    ActionDispatcher, View.OnClickListener {

    companion object {
        const val initialIndex = 0
    }

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    lateinit var adapter: CardAdapter
    lateinit var mItemTouchHelper: ItemTouchHelper
    var dragCallback: ColorCallback? = null

    /**
     * Replaces the adapter's list in place and refreshes every row. It needs the adapter created
     * in onCreatedViewSuccessfully; calling it earlier fails on the uninitialized lateinit.
     */
    fun updateValues(values: List<Int>) {
        adapter.items.clear()
        adapter.items.addAll(values)
        adapter.notifyDataSetChanged()
    }

    override fun injectDependencies() {
        presenter =
            ColorSequenceLevel(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                DragStateFactory()
            )
    }

    /**
     * Every click, whatever the view, is reported to the presenter as a touch release.
     */
    override fun onClick(view: View?) {
        presenter.onTouchReleased()
    }


    override fun onCreatedViewSuccessfully(isNativeViewCreated: Boolean) {
        super.onCreatedViewSuccessfully(isNativeViewCreated)

        // Adapter, helper and callback are created only on this path. When the native view was not
        // created, onStartDrag and updateValues would hit uninitialized lateinit properties.
        if (isNativeViewCreated) {
            adapter = CardAdapter(presenter, this, 11)
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.addItemDecoration(UniformSpacingDecoration(DimensionUtils.dpToPx(12f)))

            dragCallback =
                ColorCallback(adapter)
            // The drag callback and the list share one adapter, so moves made by the callback show
            // up in the rows the RecyclerView draws.
            mItemTouchHelper = ItemTouchHelper(dragCallback!!)
            mItemTouchHelper.attachToRecyclerView(recyclerView)

        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_game_memory_matchfinish
    }

    override fun onStartDrag(viewHolder: ViewHolder?) {
        // The view holder is required to be non-null here. Running animations are cleared once the
        // drag begins.
        mItemTouchHelper.startDrag(viewHolder!!)
        clearAnimations()
    }

    override fun getLevelId(): Int = 631

}
