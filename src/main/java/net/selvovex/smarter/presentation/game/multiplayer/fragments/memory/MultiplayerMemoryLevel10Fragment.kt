/*
 * Builds multiplayer memory level 610 as a vertical card list. injectDependencies creates a
 * MultiplayerMemoryLevel10Presenter from the base fragment's services, a WordProvider, the host
 * activity's data store, and the activity itself as the API observer. onCreatedViewSuccessfully
 * then wraps that presenter in a CardAdapter on the RecyclerView, so injectDependencies has to run
 * first. Every click on a view that uses this fragment as its listener is passed on as
 * onTouchReleased.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.memory

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import app.cardlist.CardAdapter
import app.ui.decor.UniformSpacingDecoration
import app.game.base2.LevelView
import app.multiplayer.memory.MultiplayerMemoryLevel10Presenter
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import app.ui.util.DimensionUtils
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memory10.MemoryLevel10GeneratorImpl as WordProvider

class MultiplayerMemoryLevel10Fragment : MultiplayerBaseLevelFragment<MultiplayerMemoryLevel10Presenter>(), LevelView, View.OnClickListener {
    companion object {
        const val spacing: Int = 0
    }

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    lateinit var adapter: CardAdapter

    /**
     * The local names differ from the base properties they read. The presenter receives them by
     * position, so check the argument order rather than the names when editing.
     */
    override fun injectDependencies() {
        val levelsUseCase = this.gameState
        val localUserProfileUseCase = this.levelRepo
        val mediaRepository = this.scoreTracker
        val cloudUserProfileUseCase = this.timerSource
        val leaderBoardUseCase = this.hintManager
        val schedulerProvider = this.timeSource
        val interstitialAdRepository = this.progressTracker
        val analyticsRepository = this.adManager


        val wordProvider = WordProvider()
        // Throws if the host is not a MultiplayerLevelActivity or if its dataStore is null. The
        // next line also throws unless that same activity implements MultiplayerApiObserver.
        val store = (activity as MultiplayerLevelActivity).dataStore!!
        val apiObserver = activity as MultiplayerApiObserver

        presenter = MultiplayerMemoryLevel10Presenter(levelsUseCase, localUserProfileUseCase, mediaRepository, cloudUserProfileUseCase, leaderBoardUseCase, schedulerProvider, interstitialAdRepository, analyticsRepository, wordProvider, store, apiObserver)
    }

    override fun getLayoutResId() = R.layout.grid_fragment_card_levels

    override fun getLevelId(): Int = 610


    /**
     * The clicked view is ignored, so every registered view has the same effect.
     */
    override fun onClick(p0: View?) {
        presenter.onTouchReleased()
    }

    override fun onCreatedViewSuccessfully(wasStarted: Boolean) {
        super.onCreatedViewSuccessfully(wasStarted)
        // The adapter is created only when wasStarted is true. On any other path it stays
        // uninitialized, and reading it throws UninitializedPropertyAccessException.
        if (wasStarted) {
            adapter = CardAdapter(presenter)
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter

            recyclerView.layoutManager = LinearLayoutManager(activity)
            // Converts 12 dp to pixels for the current screen, for example 36 px at density 3.
            recyclerView.addItemDecoration(UniformSpacingDecoration(DimensionUtils.dpToPx(12f)))
        }
    }


}
