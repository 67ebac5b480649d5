/*
 * Shows color cards in a vertical list that the player reorders by dragging. The CardAdapter, a
 * ColorCallback wrapping it and an ItemTouchHelper are wired together once the view is created.
 * onStartDrag, the ActionDispatcher callback, hands a view holder to that touch helper.
 * showColorCombination compares the adapter's current order with a given order and shakes the
 * cards that differ.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cardlist.CardAdapter
import app.game.colorcoordination.ColorCoordinationLevel5Presenter
import app.game.colorcoordination.LevelView2
import app.palette.ColorPalettes
import app.ui.drag.ActionDispatcher
import app.ui.drag.ColorCallback
import app.ui.decor.UniformSpacingDecoration
import app.ui.util.DimensionUtils
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class ColorCoordinationLevel5Fragment : BaseLevelFragment<ColorCoordinationLevel5Presenter>(),
    LevelView2,
    ActionDispatcher,
    View.OnClickListener {

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    lateinit var adapter: CardAdapter
    private lateinit var mItemTouchHelper: ItemTouchHelper
    lateinit var touchCallback: ColorCallback

    override fun getLayoutResId(): Int = R.layout.fragment_level5

    override fun getLevelId(): Int = 805

    override fun injectDependencies() {
        presenter = (
            ColorCoordinationLevel5Presenter(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                ColorPalettes()
            )
        )
    }

    override fun onCreatedViewSuccessfully(isSuccess: Boolean) {
        super.onCreatedViewSuccessfully(isSuccess)
        // Setup runs only on success. Otherwise the lateinit fields stay unset, and onStartDrag or
        // showColorCombination would throw UninitializedPropertyAccessException.
        if (!isSuccess) return

        adapter = CardAdapter(presenter, this@ColorCoordinationLevel5Fragment, 4)
        // With a fixed size, changes to the adapter's content do not resize the RecyclerView
        // itself.
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        recyclerView.setOnClickListener(this)

        recyclerView.addItemDecoration(UniformSpacingDecoration(DimensionUtils.dpToPx(12f)))

        touchCallback = ColorCallback(adapter)
        // The touch helper is driven by a ColorCallback over the same adapter, and it is attached
        // after the adapter and layout manager are set.
        mItemTouchHelper = ItemTouchHelper(touchCallback)
        mItemTouchHelper.attachToRecyclerView(recyclerView)
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
        // A null holder throws here, and running animations are cleared once the drag starts.
        mItemTouchHelper.startDrag(viewHolder!!)
        clearAnimations()
    }

    override fun onClick(view: View?) {
        // A click on the list itself is forwarded to presenter.onTimerTick.
        presenter.onTimerTick()
    }

    /**
     * The hint: every card that is not yet at its place in the solved order shakes.
     */
    fun showColorCombination(colors: List<Int>) {
        // colors needs at least adapter.items.size entries. Example: items red, green, blue
        // against colors red, blue, green shake positions 1 and 2. Positions that are not laid out
        // have no view holder and are skipped.
        for (index in 0 until adapter.items.size) {
            if (adapter.items[index] != colors[index]) {
                recyclerView.findViewHolderForAdapterPosition(index)?.itemView?.let { animateShake(it) }
            }
        }
    }
}
