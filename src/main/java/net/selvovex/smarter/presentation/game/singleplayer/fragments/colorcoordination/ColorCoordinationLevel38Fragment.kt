/*
 * A swipe-card level for an OptionLevelPresenter, which is given a TwoColorDeckProvider and set to
 * mode 1. onCreatedViewSuccessfully builds the list once, with a CardColorAdapter and an
 * ItemTouchHelper whose LevelSwipeCallback points back at this fragment. The presenter then drives
 * the view through setItems, insertItem, postUpdate, animateNextRound and setDragEnabled.
 * lastSwipedTitle is what getResultText reports. The class and getDefaultLabel are open, so a
 * subclass can reuse the level with another prompt.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.smarter.R
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import butterknife.BindView
import callbacks.ItemPositionTask
import app.game.ui.LevelSwipeCallback
import callbacks.TransitionAction
import app.ui.decor.UniformSpacingDecoration
import connecter.ConnecterHeader
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.game.level2.ColorCoordinationLevel38View
import app.game.level2.OptionLevelPresenter
import app.palette.CardColorAdapter
import app.palette.ClickHandler
import app.palette.LevelTouchListener
import app.palette.TwoColorDeckProvider
import tasks.FragmentTask
import app.ui.util.DimensionUtils
import app.ui.util.StringResources

open class ColorCoordinationLevel38Fragment : BaseLevelFragment<OptionLevelPresenter>(), ColorCoordinationLevel38View {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    /**
     * Null until the first refresh builds the list. Every method using it with !! throws if called
     * before then.
     */
    @JvmField var adapter: CardColorAdapter? = null
    var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Read by getResultText, where null becomes an empty string.
     */
    var lastSwipedTitle: String? = null

    override fun getLayoutResId(): Int {
        return 2131492947
    }

    override fun getLevelId(): Int {
        return 838
    }

    open fun getDefaultLabel(): String {
        return StringResources.getString(2131820799)
    }

    /**
     * Throws at the !! when the list was never built, rather than reporting it as empty.
     */
    override fun isListEmpty(): Boolean {
        return adapter!!.items.size == 0
    }

    /**
     * Gives lastSwipedTitle, or an empty string while it is null. withQuantity does not change the
     * result.
     */
    override fun getResultText(withQuantity: Boolean): String {
        return if (lastSwipedTitle == null) {
            ""
        } else lastSwipedTitle!!
    }

    override fun animateNextRound() {
        clearAnimations()
        // The same list is both animated out to the left and brought back in from the right, with
        // 200L passed for both phases.
        animateOutToLeftInFromRight(TransitionAction(8), recyclerView, recyclerView, 200L, 200L)
    }

    /**
     * index may run from 0 to the current size. With 3 items, index 3 appends. Notifying one
     * inserted row animates that row only, instead of redrawing everything. The posted
     * ItemPositionTask runs after that layout.
     */
    override fun insertItem(index: Int, value: ConnecterHeader) {
        adapter!!.items.add(index, value)
        adapter!!.notifyItemRangeInserted(index, 1)
        recyclerView.post(ItemPositionTask(this, index, 5))
    }

    /**
     * The items are replaced wholesale, and the list is redrawn without per-row animation.
     */
    override fun setItems(items: List<ConnecterHeader>) {
        adapter!!.items.clear()
        adapter!!.items.addAll(items)
        adapter!!.notifyDataSetChanged()
    }

    override fun postUpdate() {
        recyclerView.post(FragmentTask(this, 13))
    }

    /**
     * The touch listener is cleared after the base teardown. The recyclerView reference is still
     * used at that point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView.setOnTouchListener(null)
    }

    override fun setDragEnabled(enabled: Boolean) {
        // The bare adapter!! throws when the list was never built, before the helper is used.
        // itemTouchHelper!! also throws then.
        adapter!!
        // Attaching the touch helper to null detaches it from the list
        if (enabled) {
            itemTouchHelper!!.attachToRecyclerView(recyclerView)
        } else {
            itemTouchHelper!!.attachToRecyclerView(null)
        }
    }

    override fun injectDependencies() {
        presenter = OptionLevelPresenter(gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                TwoColorDeckProvider())
        // The mode is set on the presenter right after it is constructed.
        presenter.mode = 1
    }

    /**
     * Gives the list a LevelTouchListener and the root view a ClickHandler. Nothing in this
     * override removes them, apart from the listener cleared in onDestroyView.
     */
    override fun resetInflatedView() {
        recyclerView.setOnTouchListener(LevelTouchListener(this, 3))
        inflatedView?.setOnClickListener(ClickHandler(this, 1))
    }

    public override fun onCreatedViewSuccessfully(refreshGridElements: Boolean) {
        super.onCreatedViewSuccessfully(refreshGridElements)
        // The adapter == null guard builds the list only once. A later refresh keeps the adapter
        // and helper, and does not add a second spacing decoration or show the prompt again.
        if (refreshGridElements && adapter == null) {
            animateAskTitle(getDefaultLabel())
            adapter = CardColorAdapter()
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.addItemDecoration(UniformSpacingDecoration(DimensionUtils.dpToPx(12f)))
            // The swipe callback gets this fragment, and the helper stays attached until
            // setDragEnabled(false) detaches it.
            val mCardCallback = LevelSwipeCallback(this, 1)
            itemTouchHelper = ItemTouchHelper(mCardCallback)
            itemTouchHelper!!.attachToRecyclerView(recyclerView)
        }
    }

}
