/*
 * Shows a math question level as a vertical list that the presenter fills, and serves as the
 * presenter's view. The list is set up once, on the first successful view creation, together with
 * a swipe helper that setDragEnabled later attaches or detaches. setItems replaces the whole list
 * and insertItem adds one row. Most methods dereference adapter with !!, so they throw if called
 * before that setup.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.game.ui.ActionRunnable
import app.game.ui.LevelSwipeCallback
import app.game.ui.ViewRunnable
import app.quiz.MixedProblemGenerator2
import app.quiz.QuestionAdapter
import app.ui.decor.UniformSpacingDecoration
import app.ui.dispatch.ViewActionRunnable
import app.ui.util.DimensionUtils
import app.ui.util.StringResources
import butterknife.BindView
import connecter.ConnecterHeader
import app.game.level2.ColorCoordinationLevel38View
import app.game.level2.OptionLevelPresenter
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class MathLevel26Fragment : BaseLevelFragment<OptionLevelPresenter>(), ColorCoordinationLevel38View {

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView
    var adapter: QuestionAdapter? = null
    private var itemTouchHelper: ItemTouchHelper? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_level_container_card_list
    }

    override fun injectDependencies() {
        // The presenter combines the base fragment's shared services with a
        // MixedProblemGenerator2.
        presenter = (OptionLevelPresenter(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, MixedProblemGenerator2()))
    }

    override fun onCreatedViewSuccessfully(viewCreationSuccess: Boolean) {
        super.onCreatedViewSuccessfully(viewCreationSuccess)
        // The adapter == null check makes setup run once. A repeated call does not build a second
        // adapter or add the spacing decoration again.
        if (viewCreationSuccess && adapter == null) {
            val description: String = StringResources.getString(R.string.double_tap_to_doubtful)
            animateAskTitle(description)
            adapter = QuestionAdapter()
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.addItemDecoration(UniformSpacingDecoration(DimensionUtils.dpToPx(12f)))
            val touchCallback = LevelSwipeCallback(this, 2)
            val helper = ItemTouchHelper(touchCallback)
            // The helper is kept so setDragEnabled can reattach or detach it later.
            itemTouchHelper = helper
            helper.attachToRecyclerView(recyclerView)
        }
    }

    override fun animateNextRound() {
        clearAnimations()
        // Stops running animations before starting the out-left, in-right transition on the list.
        animateOutToLeftInFromRight(ActionRunnable(17), recyclerView, recyclerView, 200, 200)
    }

    override fun onViewInflated() {
        // Sets this base-class flag as soon as the view is inflated.
        clearAnimationsOnDestroy = false
    }

    override fun getLevelId(): Int {
        return 526
    }

    override fun getResultText(isCorrect: Boolean): String {
        return if (isCorrect) {
            // getString results are forced non-null, so a missing string throws instead of
            // returning null.
            StringResources.getString(R.string.correct)!!
        } else {
            StringResources.getString(R.string.incorrect)!!
        }
    }

    override fun setDragEnabled(isVisible: Boolean) {
        // fails fast when the list has not been set up yet
        adapter!!
        if (isVisible) {
            // Attaching enables the helper's gestures on the list. Passing null detaches it from
            // its current list.
            itemTouchHelper!!.attachToRecyclerView(recyclerView)
        } else {
            itemTouchHelper!!.attachToRecyclerView(null)
        }
    }

    override fun postUpdate() {
        // post defers the runnable to the UI thread's queue, after work already queued such as the
        // current layout pass.
        recyclerView.post(ViewActionRunnable(this, 24))
    }

    override fun setItems(values: List<ConnecterHeader>) {
        // Animations are cleared first, then the contents are swapped in place and every row is
        // rebound through notifyDataSetChanged.
        clearAnimations()
        adapter!!.items.clear()
        val questionAdapter = adapter!!
        questionAdapter.items.addAll(values)
        questionAdapter.notifyDataSetChanged()
    }

    override fun insertItem(position: Int, ConnecterHeader: ConnecterHeader) {
        val questionAdapter = adapter!!
        questionAdapter.items.add(position, ConnecterHeader)
        // Announces exactly one new row at position, for example position 0 on a three-item list
        // makes it four with the new row on top. The runnable is posted after this so it runs once
        // the insertion has been processed.
        questionAdapter.notifyItemRangeInserted(position, 1)
        recyclerView.post(ViewRunnable(this, position, 8))
    }

    override fun isListEmpty(): Boolean {
        // Throws before the first successful setup, because adapter is still null then.
        return adapter!!.items.size == 0
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }

}
