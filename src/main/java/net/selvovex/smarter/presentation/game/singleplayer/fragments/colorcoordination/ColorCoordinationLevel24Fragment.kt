/*
 * Shows a vertical list of colour cards that the player can drag into order for a
 * ColorCoordinationLevel24Presenter. The list is built in onCreatedViewSuccessfully, with an
 * ItemTouchHelper whose ColorCallback shares the adapter. Two overrides swap the list between
 * states. resetInflatedView unbinds the adapter and installs a LevelTouchListener on the list and
 * a ClickHandler on the root view. hideExtraChildren removes both listeners and binds the adapter
 * again. Taps reaching onClick go to the presenter's onItemClick.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.smarter.R
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import butterknife.BindView
import app.cardlist.CardAdapter
import app.game.colorcoordination.ColorCoordinationLevel24Presenter
import app.ui.decor.UniformSpacingDecoration
import app.ui.drag.ActionDispatcher
import app.ui.drag.ColorCallback
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.palette.ClickHandler
import app.palette.LevelTouchListener
import app.palette.PaletteStub
import app.ui.util.DimensionUtils

class ColorCoordinationLevel24Fragment : BaseLevelFragment<ColorCoordinationLevel24Presenter>(), ActionDispatcher, View.OnClickListener {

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
        return 824
    }

    /**
     * Needs itemTouchHelper to exist, meaning an earlier onCreatedViewSuccessfully(true). A null
     * holder throws at the !!. Animations are cleared after the drag starts.
     */
    override fun onStartDrag(baseViewHolder: RecyclerView.ViewHolder?) {
        itemTouchHelper.startDrag(baseViewHolder!!)
        clearAnimations()
    }

    /**
     * Undoes resetInflatedView. Because adapter is lateinit, calling this before the list was
     * built throws UninitializedPropertyAccessException.
     */
    override fun hideExtraChildren() {
        super.hideExtraChildren()
        inflatedView?.setOnClickListener(null)
        recyclerView.setOnTouchListener(null)
        recyclerView.adapter = adapter
    }

    /**
     * Only the list's binding is dropped here. The adapter field keeps its instance so
     * hideExtraChildren can rebind it.
     */
    override fun resetInflatedView() {
        recyclerView.adapter = null
        recyclerView.setOnTouchListener(LevelTouchListener(this, 1))
        inflatedView?.setOnClickListener(ClickHandler(this, 0))
    }

    override fun injectDependencies() {
        presenter = ColorCoordinationLevel24Presenter(gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                PaletteStub())
    }

    override fun onClick(_view: View) {
        presenter.onItemClick()
    }

    public override fun onCreatedViewSuccessfully(refreshGridElements: Boolean) {
        super.onCreatedViewSuccessfully(refreshGridElements)
        if (refreshGridElements) {
            // A refresh creates a new adapter, callback and helper. The helper is attached to the
            // same list each time.
            adapter = CardAdapter(presenter, this, 2)
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.addItemDecoration(UniformSpacingDecoration(DimensionUtils.dpToPx(12f)))
            touchCallback = ColorCallback(adapter)
            itemTouchHelper = ItemTouchHelper(touchCallback)
            itemTouchHelper.attachToRecyclerView(recyclerView)
        }
    }

}
