/*
 * Runs multiplayer level 628 as a RecyclerView of cards controlled by a ShuffleLevel presenter
 * built with a PaletteProvider. The presenter drives the screen through the
 * ColorCoordinationLevel37View callbacks. setColors replaces the whole card list, markWrongColor
 * and markCorrectColor post a CardPositionAnimationRunnable for one position, highlightColors
 * posts a RunnableTask, and the two phase methods animate the title text. The adapter only exists
 * after onCreatedViewSuccessfully has run with wasStarted set, so setColors needs that first.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.memory

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import app.cardlist.CardAdapter
import app.cardlist.CardPositionAnimationRunnable
import app.cardlist.PaletteProvider
import app.ui.decor.UniformSpacingDecoration
import app.ui.dispatch.RunnableTask
import app.game.levels2.ColorCoordinationLevel37View
import app.multiplayer.memory.ShuffleLevel
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import app.ui.util.DimensionUtils
import app.ui.util.StringResources

/**
 * Level 628 shows rows of cards driven by ShuffleLevel, and every tap asks the presenter to advance.
 */
class MultiplayerMemoryLevel28Fragment : MultiplayerBaseLevelFragment<ShuffleLevel>(), ColorCoordinationLevel37View, View.OnClickListener {

    companion object {
        const val spacing: Int = 0
    }

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    /**
     * Assigned only when onCreatedViewSuccessfully runs with wasStarted true. Until then,
     * setColors throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: CardAdapter

    /**
     * Supplies the same eight base services as the other memory levels, plus this level's
     * PaletteProvider. The presenter receives them by position, so keep the constructor order.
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

        val paletteProvider = PaletteProvider()
        val store = (activity as MultiplayerLevelActivity).dataStore!!
        val apiObserver = activity as MultiplayerApiObserver

        presenter = ShuffleLevel(levelsUseCase, localUserProfileUseCase, mediaRepository, cloudUserProfileUseCase, leaderBoardUseCase, schedulerProvider, interstitialAdRepository, analyticsRepository, paletteProvider, store, apiObserver)
    }

    /**
     * Also runs the base class clearAnimations, the same call setColors makes before it replaces
     * the cards.
     */
    override fun onClearAnimations() {
        super.onClearAnimations()
        clearAnimations()
    }

    override fun getLayoutResId() = R.layout.grid_fragment_card_levels

    override fun getLevelId(): Int = 628

    override fun getLevelTitle(): String = StringResources.getString(R.string.pick_item)

    override fun onClick(p0: View?) {
        presenter.tryAdvance()
    }

    override fun onCreatedViewSuccessfully(wasStarted: Boolean) {
        super.onCreatedViewSuccessfully(wasStarted)
        if (wasStarted) {
            // Passes 0 as a second argument, unlike level 610, which builds CardAdapter from the
            // presenter alone.
            adapter = CardAdapter(presenter, 0)
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter

            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.addItemDecoration(UniformSpacingDecoration(DimensionUtils.dpToPx(12f)))
        }
    }

    /**
     * Cancels running animations first so that none act on the cards being replaced. The cast to
     * List<Nothing> lets addAll compile whatever type items holds, and the Int values are stored
     * unchanged. notifyDataSetChanged then redraws every row.
     */
    override fun setColors(images: List<Int>) {
        clearAnimations()
        adapter.items.clear()
        @Suppress("UNCHECKED_CAST")
        adapter.items.addAll(images as List<Nothing>)
        adapter.notifyDataSetChanged()
    }

    override fun markWrongColor(position: Int) {
        // Posting queues the animation on the RecyclerView's message queue rather than running it
        // during this call. A wrong pick passes 0 and a correct pick passes 1.
        recyclerView.post(CardPositionAnimationRunnable(this, position, 0))
    }

    override fun markCorrectColor(position: Int) {
        recyclerView.post(CardPositionAnimationRunnable(this, position, 1))
    }

    override fun showMemorizePhase() {
        animateAskTitle(StringResources.getString(R.string.level28_concentrate_longer))
    }

    override fun showAnswerPhase() {
        animateAskTitle(StringResources.getString(R.string.level28_timeOut))
    }

    override fun onViewInflated() {
        // Sets the base flag clearAnimationsOnDestroy to false every time the view is inflated.
        clearAnimationsOnDestroy = false
    }

    override fun highlightColors(texts: List<Int>) {
        // Throws ClassCastException unless the presenter passes an ArrayList. The task is created
        // with 5, this fragment and that list.
        recyclerView.post(RunnableTask(5, this, texts as ArrayList<*>))
    }


}
