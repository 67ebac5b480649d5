/*
 * Runs a text memory level shown as a vertical card list, typed against IndexedLevel but backed by
 * a TextMemoryLevel that gets a new TextWordProvider. The adapter is built on the presenter at
 * first view creation, and taps go to presenter.onTouchReleased. onViewInflated sets
 * clearAnimationsOnDestroy to false, and onDestroyView calls clearAnimations itself after
 * super.onDestroyView.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel7

import app.cardlist.CardAdapter
import app.game.levels2.TextMemoryLevel
import app.game.levels2.IndexedLevel as TextMemoryPresenter
import app.game.levels2.MemoryRoundView as TextMemoryView
import app.ui.decor.UniformSpacingDecoration
import app.ui.util.DimensionUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel7.MemoryLevel7GeneratorImpl as TextWordProvider

class MemoryLevel7Fragment : BaseLevelFragment<TextMemoryPresenter>(),
        TextMemoryView, View.OnClickListener {
    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: CardAdapter


    override fun onDestroyView() {
        super.onDestroyView()
        clearAnimations()
    }

    override fun getLayoutResId()= R.layout.recycler_level
    override fun getLevelId() = 607

    override fun injectDependencies() {
        presenter = (TextMemoryLevel(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                TextWordProvider()
        ))
    }

    override fun onCreatedViewSuccessfully(inflatedTheFirstTime: Boolean) {
        super.onCreatedViewSuccessfully(inflatedTheFirstTime)
        // Guarded so that re-creating the view keeps the first adapter and adds no second spacing
        // decoration.
        if (inflatedTheFirstTime) {
            // The adapter holds the presenter, so injectDependencies must have assigned it by this
            // point.
            adapter = CardAdapter(presenter)
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(activity)
            // 12 dp in pixels, passed to UniformSpacingDecoration.
            val spacing = DimensionUtils.dpToPx(12f)
            recyclerView.addItemDecoration(UniformSpacingDecoration(spacing))
        }
    }

    override fun onClick(v: View?) {
        presenter.onTouchReleased()
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
