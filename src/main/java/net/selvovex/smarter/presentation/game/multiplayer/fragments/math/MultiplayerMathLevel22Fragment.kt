/*
 * Shows a multiplayer math level as a vertical card list in a RecyclerView, with a
 * MultiplayerMathLevel22Presenter fed by a PairDeck. CardAdapter gets the presenter, this fragment
 * as ActionDispatcher, and the value 6. Drags requested through onStartDrag are run by an
 * ItemTouchHelper around a ColorCallback, and onClick resets the answers through the presenter.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.math

import app.cardlist.CardAdapter
import app.multiplayer.levels.MultiplayerMathLevel22Presenter
import app.game.base2.LevelView
import app.quiz.PairDeck
import app.ui.decor.UniformSpacingDecoration
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder
import androidx.recyclerview.widget.ItemTouchHelper as TouchHelper

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import app.ui.drag.ActionDispatcher
import app.ui.drag.ColorCallback

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment

import app.ui.util.DimensionUtils

class MultiplayerMathLevel22Fragment : MultiplayerBaseLevelFragment<MultiplayerMathLevel22Presenter>(), LevelView, ActionDispatcher, View.OnClickListener {

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    lateinit var itemTouchCallback: ColorCallback
    private lateinit var mItemTouchHelper: TouchHelper
    lateinit var adapter: CardAdapter

    override fun getLevelId(): Int {
        return 522
    }

    override fun onStartDrag(holder: BaseViewHolder?) {
        // Throws if called before onCreatedViewSuccessfully has created mItemTouchHelper, or if
        // the holder is null. Animations are cleared once the drag has started.
        mItemTouchHelper.startDrag(holder!!)
        clearAnimations()
    }

    override fun injectDependencies() {
        // The host activity is cast to MultiplayerLevelActivity for its dataStore, which must not
        // be null, and to MultiplayerApiObserver; a mismatch throws.
        presenter = MultiplayerMathLevel22Presenter(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, PairDeck(), (activity as MultiplayerLevelActivity).dataStore!!, activity as MultiplayerApiObserver)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_math_level_layout
    }

    override fun onCreatedViewSuccessfully(success: Boolean) {
        super.onCreatedViewSuccessfully(success)
        if (success) {
            adapter = CardAdapter(presenter, this, 6)
            // Fixed size tells the RecyclerView that changes to the adapter's contents do not
            // change its own size.
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.addItemDecoration(UniformSpacingDecoration(DimensionUtils.dpToPx(12f)))

            itemTouchCallback = ColorCallback(adapter)
            mItemTouchHelper = TouchHelper(itemTouchCallback)
            mItemTouchHelper.attachToRecyclerView(recyclerView)
        }
    }

    override fun onClick(v: View) {
        presenter.resetAnswers()
    }
}
