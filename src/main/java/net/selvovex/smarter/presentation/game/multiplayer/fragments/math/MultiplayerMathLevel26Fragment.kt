/*
 * Shows a multiplayer math level as a RecyclerView list from a QuestionAdapter, with the presenter
 * built around a MixedProblemGenerator2. The first successful onCreatedViewSuccessfully shows the
 * swipe-to-skip title and sets up the list along with an ItemTouchHelper driven by
 * LevelSwipeCallback. setTouchHelperEnabled later attaches that helper to the list or detaches it.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.math

import app.game.ui.LevelSwipeCallback
import app.multiplayer.levels.MultiplayerMathLevel26Presenter
import app.game.base2.LevelView
import app.quiz.MixedProblemGenerator2
import app.quiz.QuestionAdapter
import app.ui.decor.UniformSpacingDecoration
import androidx.recyclerview.widget.ItemTouchHelper as TouchHelper
import app.ui.util.DimensionUtils
import app.ui.util.StringResources

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment

class MultiplayerMathLevel26Fragment : MultiplayerBaseLevelFragment<MultiplayerMathLevel26Presenter>(), LevelView {

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    var adapter: QuestionAdapter? = null
    private var itemTouchHelper: TouchHelper? = null

    override fun getLevelId(): Int {
        return 526
    }

    override fun injectDependencies() {
        presenter = MultiplayerMathLevel26Presenter(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, MixedProblemGenerator2(), (activity as MultiplayerLevelActivity).dataStore!!, activity as MultiplayerApiObserver)
    }

    override fun onViewInflated() {
        super.onViewInflated()
        clearAnimationsOnDestroy = false
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_math_level_layout
    }

    override fun onCreatedViewSuccessfully(success: Boolean) {
        super.onCreatedViewSuccessfully(success)
        // The null check makes this setup run once. If onCreatedViewSuccessfully runs again while
        // adapter is set, no second title, adapter, decoration or helper is created.
        if (success && adapter == null) {
            val message = StringResources.getString(R.string.swipe_to_skip_message)
            animateAskTitle(message)
            adapter = QuestionAdapter()
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.addItemDecoration(UniformSpacingDecoration(DimensionUtils.dpToPx(12f)))

            // The helper is kept in itemTouchHelper so that setTouchHelperEnabled can reattach or
            // detach this same instance later.
            val itemTouchCallback = LevelSwipeCallback(this, 0)
            val touchHelper = TouchHelper(itemTouchCallback)
            itemTouchHelper = touchHelper
            touchHelper.attachToRecyclerView(recyclerView)
        }
    }

    /**
     * Throws a NullPointerException if called before the first successful
     * onCreatedViewSuccessfully, because adapter and itemTouchHelper are still null until then.
     */
    fun setTouchHelperEnabled(enabled: Boolean) {
        // The adapter must already be set up
        adapter!!
        // Attaching to null detaches the helper from the list, so swipes stop until it is attached
        // again.
        if (enabled) itemTouchHelper!!.attachToRecyclerView(recyclerView)
        else itemTouchHelper!!.attachToRecyclerView(null)
    }
}
