/*
 * Shows a multiplayer memory level as a vertical list of cards. injectDependencies builds a
 * MemoryLevelPresenter around MemoryLevel7GeneratorImpl and the activity's data store and API
 * observer. Once the view is created, a CardAdapter backed by that presenter fills the
 * RecyclerView, and every click is passed to the presenter. The presenter must therefore exist
 * before onCreatedViewSuccessfully runs.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.memory

import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel7.MemoryLevel7GeneratorImpl
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import app.cardlist.CardAdapter
import app.ui.decor.UniformSpacingDecoration
import app.game.levels2.MemoryRoundCallbacks as MultiplayerPresenter
import app.game.base2.LevelView
import app.multiplayer.memory.MemoryLevelPresenter
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import app.ui.util.DimensionUtils

class MultiplayerMemoryLevel7Fragment : MultiplayerBaseLevelFragment<MemoryLevelPresenter>(), LevelView, View.OnClickListener {

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    override fun getLayoutResId(): Int
        = 2131492947

    override fun getLevelId(): Int
        = 607

    override fun onViewInflated() {
        // Turned off here; onDestroyView instead calls clearAnimations itself, after
        // super.onDestroyView returns.
        clearAnimationsOnDestroy = false
    }

    override fun onCreatedViewSuccessfully(success: Boolean) {
        super.onCreatedViewSuccessfully(success)

        // Only a successful creation builds the adapter. Otherwise the lateinit adapter stays
        // unset, and reading it throws.
        if (success) {
            // The adapter receives the presenter through the MultiplayerPresenter interface type,
            // so it can only use what that interface offers.
            val p: MultiplayerPresenter = presenter
            adapter = CardAdapter(p)

            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.addItemDecoration(UniformSpacingDecoration(DimensionUtils.dp(12f)))
        }
    }

    /**
     * Every click, whatever view it comes from, is reported to the presenter as a touch release.
     */
    override fun onClick(view: View) {
        presenter.onTouchReleased()
    }

    override fun injectDependencies() {
        val generator = MemoryLevel7GeneratorImpl()
        val dataStore = (activity as MultiplayerLevelActivity).dataStore!!
        val apiObserver = activity as MultiplayerApiObserver
        // Requires the activity to be a MultiplayerLevelActivity with a non-null dataStore and
        // also a MultiplayerApiObserver; otherwise a cast or the !! throws.
        presenter = (MemoryLevelPresenter(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, generator, dataStore, apiObserver))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearAnimations()
    }

    lateinit var adapter: CardAdapter
}
