/*
 * Shows a colour-sequence math level as a draggable vertical card list, and also serves as the
 * presenter's ColorSequenceLevelView. resetInflatedView detaches the adapter and hands touches and
 * clicks to listeners built around this fragment, and onClick starts the presenter's session.
 * hideExtraChildren removes those listeners and restores the adapter. onCreatedViewSuccessfully
 * creates the adapter and the ItemTouchHelper that onStartDrag relies on.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.drag.ColorCallback
import app.ui.drag.ActionDispatcher
import app.cardlist.CardAdapter
import app.game.level2.ColorSequenceLevel
import presenters.ColorSequenceLevelView
import app.palette.ClickHandler
import app.palette.LevelTouchListener
import app.quiz.PairDeck
import app.ui.decor.UniformSpacingDecoration
import app.ui.util.DimensionUtils
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class MathLevel22Fragment : BaseLevelFragment<ColorSequenceLevel>(), ColorSequenceLevelView, ActionDispatcher,
    View.OnClickListener {

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: CardAdapter
    private lateinit var mItemTouchHelper: ItemTouchHelper
    var touchCallback: ColorCallback? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_level_container_card_list
    }

    override fun injectDependencies() {
        // The presenter gets the base fragment's shared services plus a PairDeck. Both onClick and
        // the adapter use it, so it must exist before either runs.
        presenter = (ColorSequenceLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, PairDeck()))
    }

    override fun onClick(v: View?) {
        presenter.initSession()
    }

    override fun resetInflatedView() {
        recyclerView.adapter = null
        recyclerView.setOnTouchListener(LevelTouchListener(this, 6))
        inflatedView?.setOnClickListener(ClickHandler(this, 3))
    }

    override fun hideExtraChildren() {
        super.hideExtraChildren()
        inflatedView?.setOnClickListener(null)
        recyclerView.setOnTouchListener(null)
        // adapter is lateinit, so this throws unless onCreatedViewSuccessfully already ran with
        // true.
        recyclerView.adapter = adapter
    }

    override fun onCreatedViewSuccessfully(viewCreationSuccess: Boolean) {
        super.onCreatedViewSuccessfully(viewCreationSuccess)
        // On false nothing is built. adapter and mItemTouchHelper stay uninitialised, and
        // hideExtraChildren or onStartDrag would throw.
        if (viewCreationSuccess) {
            adapter = CardAdapter(presenter, this, 6)
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.addItemDecoration(UniformSpacingDecoration(DimensionUtils.dpToPx(12f)))

            // touchCallback and the helper share this single ColorCallback instance.
            val callback = ColorCallback(adapter)
            touchCallback = callback
            mItemTouchHelper = ItemTouchHelper(callback)
            mItemTouchHelper.attachToRecyclerView(recyclerView)
        }
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
        // A null holder throws here. startDrag starts a manual drag of that row through the helper
        // attached to the list.
        mItemTouchHelper.startDrag(viewHolder!!)
        clearAnimations()
    }

    override fun getLevelId(): Int {
        return 522
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }

}
