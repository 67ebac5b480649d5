/*
 * Shows level 219 as a vertical, swipeable list of ConnecterHeader cards, driven by an
 * OptionLevelPresenter set to mode 1 over MultitaskingCardSetOne. The adapter, row spacing and
 * ItemTouchHelper are built once, in onCreatedViewSuccessfully, and every list method afterwards
 * goes through that adapter, so none may run before setup. Most members are final; the ones left
 * overridable are getLevelId, injectDependencies and defaultTitle.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.game.level2.ColorCoordinationLevel38View
import app.game.level2.OptionLevelPresenter
import app.game.ui.ActionRunnable
import app.game.ui.LevelSwipeCallback
import app.game.ui.ViewRunnable
import app.memory.levels.ShowCardsRunnable
import app.ui.decor.UniformSpacingDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import app.ui.util.DimensionUtils
import app.ui.util.StringResources
import butterknife.BindView
import connecter.ConnecterHeader
import multitasking.ImageAdapter
import multitasking.MultitaskingCardSetOne
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

open class MultitaskingLevel19Fragment : BaseLevelFragment<OptionLevelPresenter>(), ColorCoordinationLevel38View {

    @BindView(R.id.recyclerView) lateinit var recyclerView: RecyclerView
    var lastSwipedTitle: String? = null
    var adapter: ImageAdapter? = null
    private var touchHelper: ItemTouchHelper? = null
    open val defaultTitle: String
        get() = StringResources.getString(R.string.multitasking_level19_title)

    /**
     * Throws if called before the adapter has been created.
     */
    final override fun isListEmpty(): Boolean = adapter!!.items.size == 0

    final override fun getLayoutResId(): Int = R.layout.fragment_question_1

    override fun getLevelId(): Int = 219

    /**
     * useDefault is ignored; the last swiped title is returned, or an empty string when none is
     * stored.
     */
    final override fun getResultText(useDefault: Boolean): String {
        return lastSwipedTitle ?: ""
    }

    final override fun setItems(values: List<ConnecterHeader>) {
        // Replaces the whole list and rebinds every row instead of applying per-item changes.
        adapter!!.items.clear()
        adapter!!.items.addAll(values)
        adapter!!.notifyDataSetChanged()
    }

    final override fun animateNextRound() {
        // Running animations are cleared first; then the list slides out to the left and back in
        // from the right, 200 ms each way, with ActionRunnable(21) handed along.
        clearAnimations()
        animateOutToLeftInFromRight(
                ActionRunnable(21),
                recyclerView,
                recyclerView,
                200L,
                200L)
    }

    final override fun postUpdate() {
        recyclerView.post(ShowCardsRunnable(this, 8))
    }

    final override fun setDragEnabled(isTouchEnabled: Boolean) {
        adapter!!
        if (isTouchEnabled) {
            // Attaching the helper to null detaches it and turns swiping off; touchHelper exists
            // only once onCreatedViewSuccessfully has built it.
            touchHelper!!.attachToRecyclerView(recyclerView)
        } else {
            touchHelper!!.attachToRecyclerView(null)
        }
    }

    final override fun insertItem(index: Int, questionItem: ConnecterHeader) {
        adapter!!.items.add(index, questionItem)
        adapter!!.notifyItemInserted(index)
        // The follow-up for the new row is posted, so it runs on a later UI pass rather than
        // inside this call.
        recyclerView.post(ViewRunnable(this, index, 17))
    }



    final override fun onCreatedViewSuccessfully(canShowCardsImmediately: Boolean) {
        super.onCreatedViewSuccessfully(canShowCardsImmediately)
        // The adapter == null check makes setup run only once, so a repeat call adds no second
        // spacing decoration or swipe helper.
        if (canShowCardsImmediately && adapter == null) {
            animateAskTitle(defaultTitle)
            adapter = ImageAdapter()
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(activity)

            // Rows get 12 dp of even spacing, converted to pixels.
            val decoration = UniformSpacingDecoration(DimensionUtils.dpToPx(12f))
            recyclerView.addItemDecoration(decoration)

            val swipe = LevelSwipeCallback(this, 4)
            touchHelper = ItemTouchHelper(swipe)
            touchHelper!!.attachToRecyclerView(recyclerView)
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
                MultitaskingCardSetOne())
        // The mode is set right after construction, before the presenter is used.
        presenter.mode = 1
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }
}
