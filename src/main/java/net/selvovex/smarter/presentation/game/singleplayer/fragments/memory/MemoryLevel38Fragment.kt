/*
 * Runs a list-based ordering level backed by a RandomOrderLevel presenter with a TabIdProvider.
 * When the native view exists, it builds a CardAdapter over a vertical RecyclerView with 12dp
 * spacing. The presenter then drives the level through setColors, which replaces the items, and
 * through highlightColors and the mark methods, which post animation tasks to the list.
 * showMemorizePhase installs a LevelTouchListener on the list and changes the title, and
 * showAnswerPhase changes the title again and removes that listener. Clicks report a touch release
 * to the presenter.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import app.cardlist.CardAdapter
import app.palette.LevelTouchListener
import app.ui.decor.UniformSpacingDecoration
import app.memory.levels.DispatchRunnable
import app.memory.levels.Level38AnimationTask
import app.memory.levels.TabIdProvider
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import app.ui.util.DimensionUtils
import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.game.levels2.RandomOrderLevel
import app.game.levels2.ColorCoordinationLevel37View

class MemoryLevel38Fragment : BaseLevelFragment<RandomOrderLevel>(), ColorCoordinationLevel37View,
    View.OnClickListener {
    companion object {
        const val defaultIndex = 0
    }

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    lateinit var adapter: CardAdapter

    override fun onViewInflated() {
        // Turns off the base class's clearing of animations on destroy for this level.
        clearAnimationsOnDestroy = false
    }

    override fun injectDependencies() {
        presenter =
            RandomOrderLevel(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                TabIdProvider()
            )
    }

    override fun getLevelTitle(): String {
        return StringResources.getString(R.string.instructions_follow_between_chars)
    }

    override fun onClick(view: View?) {
        presenter.onTouchReleased()
    }

    override fun onCreatedViewSuccessfully(isNativeViewCreated: Boolean) {
        super.onCreatedViewSuccessfully(isNativeViewCreated)
        if (isNativeViewCreated) {
            // Unlike the level 31 list, this adapter gets no ActionDispatcher and no drag helper
            // is attached.
            adapter = CardAdapter(presenter, 12)
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.addItemDecoration(UniformSpacingDecoration(DimensionUtils.dpToPx(12f)))
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_game_memory_matchfinish
    }

    override fun setColors(images: List<Int>) {
        // Animations are cleared before the items are swapped, so effects tied to old rows stop
        // before the full refresh.
        clearAnimations()
        adapter.items.clear()
        adapter.items.addAll(images)
        adapter.notifyDataSetChanged()
    }

    override fun highlightColors(texts: List<Int>) {
        // The highlight is handed to a DispatchRunnable with this fragment, queued on the list so
        // it runs later on the UI thread instead of during this call.
        recyclerView.post(DispatchRunnable(4, this, texts as ArrayList<String>))
    }

    override fun markCorrectColor(position: Int) {
        // A correct answer posts a Level38AnimationTask with flag 1 for the given row.
        // markWrongColor posts the same task with 0.
        recyclerView.post(
            Level38AnimationTask(
                this,
                position,
                1
            )
        )
    }

    override fun markWrongColor(position: Int) {
        recyclerView.post(
            Level38AnimationTask(
                this,
                position,
                0
            )
        )
    }

    override fun showMemorizePhase() {
        val text = StringResources.getString(R.string.instructions_follow_tap_menu_item_true)
        animateAskTitle(text)
        // Touches on the list go to a LevelTouchListener tied to this fragment while this phase
        // lasts.
        recyclerView.setOnTouchListener(LevelTouchListener(this, 12))
    }

    override fun showAnswerPhase() {
        val text = StringResources.getString(R.string.instructions_follow_tap_menu_item_false)
        animateAskTitle(text)
        // Removing the listener here means list touches no longer reach the LevelTouchListener
        // after the switch.
        recyclerView.setOnTouchListener(null)
    }

    override fun onClearAnimations() {
        // The base handling runs first, then this fragment's own clearAnimations.
        super.onClearAnimations()
        clearAnimations()
    }

    override fun getLevelId(): Int = 638
}
