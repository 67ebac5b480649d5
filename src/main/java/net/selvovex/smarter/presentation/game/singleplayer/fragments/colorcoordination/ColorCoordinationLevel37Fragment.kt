/*
 * A memorise-then-answer level. A RandomOrderLevel presenter drives the colour list through the
 * view interface. setColors fills the list. showMemorizePhase and showAnswerPhase change the
 * prompt and add or remove the touch listener. highlightColors, markCorrectColor and
 * markWrongColor post tasks onto the list so they run after its pending layout. The list uses a
 * two-argument CardAdapter and no touch helper, so cards cannot be dragged here.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.smarter.R
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import app.cardlist.CardAdapter
import app.ui.decor.UniformSpacingDecoration
import app.game.levels2.ColorCoordinationLevel37View
import app.game.levels2.RandomOrderLevel
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.palette.DelayedItemAnimator
import app.palette.LevelIndexSource
import app.palette.LevelTouchListener
import tasks.ListUpdateTask
import app.ui.util.DimensionUtils
import app.ui.util.StringResources

class ColorCoordinationLevel37Fragment : BaseLevelFragment<RandomOrderLevel>(), ColorCoordinationLevel37View, View.OnClickListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView
    /**
     * Created only by onCreatedViewSuccessfully(true). setColors throws
     * UninitializedPropertyAccessException if it runs earlier.
     */
    lateinit var adapter: CardAdapter

    override fun getLayoutResId(): Int {
        return 2131492947
    }

    override fun getLevelId(): Int {
        return 837
    }

    override fun getLevelTitle(): String {
        return StringResources.getString(2131820909)
    }

    /**
     * Posted so it runs after the list's pending layout. It differs from markWrongColor only in the
     * last argument, 0 versus 1.
     */
    override fun markCorrectColor(index: Int) {
        recyclerView.post(DelayedItemAnimator(this, index, 0))
    }

    /**
     * Besides the base pause, every running animation on this level is cleared.
     */
    override fun pauseAnimations() {
        super.pauseAnimations()
        clearAnimations()
    }

    /**
     * textList must be an ArrayList at runtime. Any other List type makes the cast throw before
     * anything is posted.
     */
    override fun highlightColors(textList: List<Int>) {
        recyclerView.post(ListUpdateTask(13, this, textList as ArrayList<*>))
    }

    override fun showMemorizePhase() {
        animateAskTitle(StringResources.getString(2131820787))
        // The touch listener is installed here and removed in showAnswerPhase, so the list reacts to
        // touches only between the two prompts.
        recyclerView.setOnTouchListener(LevelTouchListener(this, 2))
    }

    /**
     * Animations are cleared first, then the items are replaced wholesale and the whole list is
     * redrawn.
     */
    override fun setColors(images: List<Int>) {
        clearAnimations()
        adapter.items.clear()
        adapter.items.addAll(images)
        adapter.notifyDataSetChanged()
    }

    override fun markWrongColor(position: Int) {
        recyclerView.post(DelayedItemAnimator(this, position, 1))
    }

    override fun injectDependencies() {
        presenter = RandomOrderLevel(gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                LevelIndexSource())
    }

    /**
     * Every click is forwarded to onTouchReleased, whatever view was clicked.
     */
    override fun onClick(_view: View) {
        presenter.onTouchReleased()
    }

    public override fun onCreatedViewSuccessfully(refreshGridElements: Boolean) {
        super.onCreatedViewSuccessfully(refreshGridElements)
        if (refreshGridElements) {
            // Unlike a drag setup, this adapter gets the presenter and an int only, and nothing
            // attaches an ItemTouchHelper.
            adapter = CardAdapter(presenter, 3)
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.addItemDecoration(UniformSpacingDecoration(DimensionUtils.dpToPx(12f)))
        }
    }

    public override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    /**
     * Removing the touch listener ends the window that showMemorizePhase opened.
     */
    override fun showAnswerPhase() {
        animateAskTitle(StringResources.getString(2131820788))
        recyclerView.setOnTouchListener(null)
    }

}
