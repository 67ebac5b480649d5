/*
 * Runs a memory card level as a vertical card list. injectDependencies builds a MemoryTextLevel
 * presenter from the base fragment's shared services plus a new WordProvider. The first successful
 * view creation then builds a CardAdapter on that presenter, so presenter has to be assigned
 * before then. Taps on the fragment are passed to presenter.onTouchReleased.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memory10

import app.cardlist.CardAdapter
import app.game.levels2.MemoryRoundCallbacks
import app.game.levels2.MemoryRoundView
import app.game.levels2.MemoryTextLevel
import app.ui.decor.UniformSpacingDecoration
import app.ui.util.DimensionUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memory10.MemoryLevel10GeneratorImpl as WordProvider

class MemoryLevel10Fragment: BaseLevelFragment<MemoryRoundCallbacks>(),
        MemoryRoundView, View.OnClickListener {

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView


    lateinit var adapter: CardAdapter

    override fun getLayoutResId()= R.layout.recycler_level
    override fun getLevelId() = 610

    override fun injectDependencies() {
        presenter = (MemoryTextLevel(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                WordProvider()
        ))
    }

    override fun onCreatedViewSuccessfully(inflatedTheFirstTime: Boolean) {
        super.onCreatedViewSuccessfully(inflatedTheFirstTime)
        // Wiring runs only on the first inflation; repeating it would replace the adapter and add
        // a second spacing decoration on top of the first.
        if(inflatedTheFirstTime) {
            adapter = CardAdapter(presenter)
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(activity)
            // 12 dp converted to pixels and passed to UniformSpacingDecoration as its spacing.
            val spacing = DimensionUtils.dpToPx(12f)
            recyclerView.addItemDecoration(UniformSpacingDecoration(spacing))
        }
    }

    override fun onClick(v: View?) {
        presenter.onTouchReleased()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
