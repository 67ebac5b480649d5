package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.activity.A_2
import app.ui.grid.t0_2
import butterknife.BindView
import app.cardlist.CardAdapter
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel20View
import app.game.colorcoordination.ColorSequenceLevel
import app.ui.decor.UniformSpacingDecoration
import drag.ActionDispatcher
import drag.ColorCallback
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.palette.EmptyMarker
import app.ui.util.DimensionUtils

/**
 * Every card-list field here is lateinit and assigned only in onCreatedViewSuccessfully, so each
 * member that uses them throws UninitializedPropertyAccessException if it runs before that setup.
 */
class ColorCoordinationLevel20Fragment : BaseLevelFragment<ColorSequenceLevel>(), ColorCoordinationLevel20View, ActionDispatcher, View.OnClickListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @BindView
    lateinit var recyclerView: RecyclerView
    // Touch helper that lets the player drag the colour cards into order
    lateinit var itemTouchHelper: A_2
    lateinit var adapter: CardAdapter
    lateinit var touchCallback: ColorCallback

    override fun getLayoutResId(): Int {
        return 2131492947
    }

    override fun getLevelId(): Int {
        return 820
    }

    /**
     * The holder is force-unwrapped, so a null holder throws. Running animations are cleared after
     * the drag starts.
     */
    override fun startDrag(baseViewHolder: t0_2?) {
        itemTouchHelper.t(baseViewHolder!!)
        clearAnimations()
    }

    /**
     * Replaces the list contents in place and keeps the same adapter instance.
     */
    fun setColors(colors: MutableList<*>) {
        adapter.items.clear()
        adapter.items.addAll(colors)
        adapter.d()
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
        // Setup runs only when refreshGridElements is true. On a false call, the objects from the
        // last true call stay in use.
        if (refreshGridElements) {
            adapter = CardAdapter(presenter, this, 1)
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.setOnClickListener(this)
            recyclerView.i(UniformSpacingDecoration(DimensionUtils.dpToPx(12f)))
            // The callback wraps the adapter assigned above, so the adapter must be created first.
            touchCallback = ColorCallback(adapter)
            itemTouchHelper = A_2(touchCallback)
            itemTouchHelper.i(recyclerView)
        }
    }

}
