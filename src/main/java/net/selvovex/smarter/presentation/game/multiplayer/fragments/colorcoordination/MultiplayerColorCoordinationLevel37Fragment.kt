/*
 * Shows a vertical list of colour cards for a ShuffleLevel presenter and relays the presenter's
 * requests into that list. setColors replaces the adapter's items. The mark and highlight calls
 * post animation tasks onto the RecyclerView so they run after pending layout. Any click simply
 * asks the presenter to advance. The adapter and list wiring are built in
 * onCreatedViewSuccessfully, so the presenter's calls that touch the adapter depend on that set-up
 * having happened first.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination

import adapter.DelayedAnimationTask
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.animation2.AnimationTask
import butterknife.BindView
import app.cardlist.CardAdapter
import app.ui.decor.UniformSpacingDecoration
import app.multiplayer.memory.ShuffleLevel
import app.game.levels2.ColorCoordinationLevel37View as ShuffleLevelView
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import app.palette.LevelIndexSource
import app.ui.util.DimensionUtils
import app.ui.util.StringResources

class MultiplayerColorCoordinationLevel37Fragment : MultiplayerBaseLevelFragment<ShuffleLevel>(),
    ShuffleLevelView, View.OnClickListener {

    override fun getLevelId(): Int = 837
    override fun getLevelTitle(): String = StringResources.getString(R.string.measure_speed_of_think)

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    lateinit var adapter: CardAdapter

    override fun markWrongColor(value: Int) {
        // Posting to recyclerView runs the task on the UI thread after pending layout. The last
        // argument is 0 here and 1 in markCorrectColor.
        recyclerView.post(DelayedAnimationTask(this, value, 0))
    }

    override fun setColors(images: List<Int>) {
        clearAnimations()
        // The whole item list is replaced rather than merged, then a full notify redraws every
        // card.
        adapter.items.clear()
        adapter.items.addAll(images)
        adapter.notifyDataSetChanged()
    }

    override fun markCorrectColor(value: Int) {
        // Same posting as markWrongColor, with 1 as the last argument.
        recyclerView.post(DelayedAnimationTask(this, value, 1))
    }

    override fun highlightColors(texts: List<Int>) {
        // The list passed in must really be an ArrayList, or this cast throws before anything is
        // posted.
        recyclerView.post(AnimationTask(2, this, texts as ArrayList<*>))
    }

    override fun showMemorizePhase() {
        val text = StringResources.getString(R.string.correct)
        animateAskTitle(text)
    }

    override fun showAnswerPhase() {
        val text = StringResources.getString(R.string.incorrect)
        animateAskTitle(text)
    }

    override fun getLayoutResId(): Int = R.layout.multiplayer_fragment_color_coordination_level_37

    override fun injectDependencies() {
        this.presenter = ShuffleLevel(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            LevelIndexSource(),
            (activity as MultiplayerLevelActivity).dataStore!!,
            activity as MultiplayerApiObserver)
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun onCreatedViewSuccessfully(restoring: Boolean) {
        super.onCreatedViewSuccessfully(restoring)

        // The adapter, fixed size, layout manager and spacing are set up only when restoring is
        // true. Until then the lateinit adapter is unset, and setColors would throw if called.
        if (restoring) {
            adapter = CardAdapter(presenter, 16)
            recyclerView.setHasFixedSize(true)

            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(activity)
            // Adds 12 dp of uniform spacing around the cards.
            recyclerView.addItemDecoration(UniformSpacingDecoration(DimensionUtils.dpToPx(12f)))
        }
    }

    override fun onClick(view: View?) {
        // The tapped view is ignored, so any click routed here advances the presenter.
        presenter.tryAdvance()
    }

    override fun onClearAnimations() {
        super.onClearAnimations()

        clearAnimations()
    }

    companion object {
        const val serialVersionUID = 0
    }
}
