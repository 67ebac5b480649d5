/*
 * Runs a memory level whose cards can be reordered by dragging. The CardAdapter receives the
 * presenter and this fragment as its ActionDispatcher, so the adapter can call onStartDrag, which
 * hands the row to an ItemTouchHelper driven by a ColorCallback over the same adapter. Adapter,
 * callback and helper are built only on the first view creation, so onStartDrag and setValues must
 * not run before it, or the lateinit fields throw.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel4

import app.cardlist.CardAdapter
import app.ui.drag.ActionDispatcher
import app.game.levels2.MemoryColorLevel
import app.game.levels2.MemoryRoundView as MemoryColorView
import app.ui.decor.UniformSpacingDecoration
import app.ui.util.DimensionUtils
import app.ui.drag.ColorCallback
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel4.MemoryLevel4GeneratorImpl as ColorProvider
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.ItemTouchHelper
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class MemoryLevel4Fragment : BaseLevelFragment<MemoryColorLevel>(),
        MemoryColorView,
        ActionDispatcher,
        View.OnClickListener {

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: CardAdapter
    private lateinit var mItemTouchHelper: ItemTouchHelper
    lateinit var swipeCallback: ColorCallback

    override fun getLayoutResId(): Int {
        return R.layout.recycler_level
    }

    override fun getLevelId() = 604

    override fun onStartDrag(viewHolder: ViewHolder?) {
        // The !! throws on a null holder; running animations are cleared once the drag has
        // started.
        mItemTouchHelper.startDrag(viewHolder!!)
        clearAnimations()
    }


    /**
     * Replaces the whole list and redraws every row; an empty list leaves no cards.
     */
    fun setValues(values: List<String>) {
        adapter.items.clear()
        adapter.items.addAll(values)
        adapter.notifyDataSetChanged()
    }

    override fun injectDependencies() {
        presenter = (MemoryColorLevel(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                ColorProvider()
        ))
    }

    override fun onClick(v: View?) {
        presenter.onTouchReleased()
    }

    override fun onCreatedViewSuccessfully(inflatedTheFirstTime: Boolean) {
        super.onCreatedViewSuccessfully(inflatedTheFirstTime)
        if (inflatedTheFirstTime) {
            adapter = CardAdapter(presenter, this, 14)
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(activity)
            val spacing = DimensionUtils.dpToPx(12f)
            recyclerView.addItemDecoration(UniformSpacingDecoration(spacing))
            // Order matters: the callback wraps the adapter, the helper wraps the callback, and
            // attaching last routes drags on this RecyclerView through it.
            swipeCallback= ColorCallback(adapter)
            mItemTouchHelper = ItemTouchHelper(swipeCallback)
            mItemTouchHelper.attachToRecyclerView(recyclerView)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
