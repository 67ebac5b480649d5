/*
 * Shows a word-memory level as a vertical list of strings: the WordMemoryLevel presenter, built
 * with MemoryLevel17GeneratorImpl, pushes each round's words through setItems into a CardAdapter
 * that also holds the presenter. Any click this fragment receives is forwarded as onTouchReleased,
 * and animations are cleared both before a new list is shown and when animations pause.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import app.cardlist.CardAdapter
import app.ui.decor.UniformSpacingDecoration
import app.ui.util.DimensionUtils
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel17GeneratorImpl as TextRoundProvider

import app.game.levels2.WordMemoryLevel
import app.game.levels2.MemoryRoundView

import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class MemoryLevel17Fragment : BaseLevelFragment<WordMemoryLevel>(), MemoryRoundView, View.OnClickListener {

    override fun getLevelId(): Int = 617
    override fun getLayoutResId(): Int = 2131492947

    @BindView(R.id.recyclerView) lateinit var recyclerView: RecyclerView

    /**
     * Set in onCreatedViewSuccessfully; calling setItems before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: CardAdapter

    override fun onCreatedViewSuccessfully(viewCreated: Boolean) {
        super.onCreatedViewSuccessfully(viewCreated)
        if(viewCreated) {
            // The adapter takes the presenter as assigned at this point.
            adapter = CardAdapter(presenter)
            // Fixed size tells RecyclerView that changes to the item list don't alter its own
            // bounds, so item updates skip re-measuring the list itself.
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.run {
                // 12 dp is converted to pixels once here and given to the decoration as its
                // spacing.
                addItemDecoration(UniformSpacingDecoration(DimensionUtils.dpToPx(12f)))
            }
        }
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun injectDependencies() {
        presenter = WordMemoryLevel(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
        TextRoundProvider())
    }

    /**
     * Replaces the whole list rather than updating it item by item: animations are cleared first,
     * then notifyDataSetChanged rebinds every row; an empty list leaves no rows.
     */
    fun setItems(values: List<String>) {
        clearAnimations()
        adapter.items.clear()
        adapter.items.addAll(values)
        adapter.notifyDataSetChanged()
    }


    /**
     * The clicked view is ignored, so every click reaches the presenter as the same release.
     */
    override fun onClick(view: View?) {
        presenter.onTouchReleased()
    }

    /**
     * The base pause runs first, then this fragment's animations are cleared too.
     */
    override fun pauseAnimations() {
        super.pauseAnimations()
        clearAnimations()
    }

    companion object {
        const val NO_STATE = 0
    }
}
