/*
 * Runs a list-based memory level for a RandomOrderLevel presenter through the
 * ColorCoordinationLevel37View interface. The presenter supplies resource ids through setColors,
 * which replaces the CardAdapter's items. During the memorize phase any finished touch on the list
 * goes to presenter.onTouchReleased, and the answer phase removes that listener. Marks and text
 * updates are posted to the RecyclerView and applied only to rows whose view holder is currently
 * bound.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cardlist.CardAdapter
import app.game.levels2.ColorCoordinationLevel37View
import app.game.levels2.RandomOrderLevel
import app.memory.levels.ResourceIdListProvider
import app.ui.decor.UniformSpacingDecoration
import app.ui.util.DimensionUtils
import app.ui.util.StringResources
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class MemoryLevel28Fragment : BaseLevelFragment<RandomOrderLevel>(), ColorCoordinationLevel37View, View.OnClickListener {

    lateinit var adapter: CardAdapter

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    override fun getLayoutResId(): Int = R.layout.fragment_memory_level_28

    override fun getLevelId(): Int = 628

    override fun getLevelTitle(): String = StringResources.getString(2131820917)

    override fun injectDependencies() {
        presenter = RandomOrderLevel(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                ResourceIdListProvider()
        )
    }

    override fun onViewInflated() {
        // Turns off clearAnimationsOnDestroy. Animations are cleared in setColors and
        // onClearAnimations instead.
        clearAnimationsOnDestroy = false
    }

    override fun onCreatedViewSuccessfully(isFreshView: Boolean) {
        super.onCreatedViewSuccessfully(isFreshView)
        if (isFreshView) {
            // The adapter is built only for a fresh view. Because it is lateinit, a setColors call
            // before this point throws UninitializedPropertyAccessException.
            adapter = CardAdapter(presenter, 10)
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            recyclerView.addItemDecoration(UniformSpacingDecoration(DimensionUtils.dpToPx(12f)))
        }
    }

    override fun setColors(images: List<Int>) {
        // Old pulses and shakes are stopped before the rows are swapped, so they don't stay on
        // recycled item views.
        clearAnimations()
        adapter.items.clear()
        adapter.items.addAll(images)
        adapter.notifyDataSetChanged()
    }

    fun showTexts(texts: List<String>) {
        // The cast needs an ArrayList, and other List types throw ClassCastException. Posting
        // waits for pending layout. Rows without a bound holder, or whose itemView is not a
        // TextView, are skipped.
        val textList = texts as ArrayList<String>
        recyclerView.post {
            for ((position, text) in textList.withIndex()) {
                val holder = recyclerView.findViewHolderForAdapterPosition(position) ?: continue
                (holder.itemView as? TextView)?.text = text
            }
        }
    }
    /**
     * The hint: up to half of the shown items that are among the given ones are removed
     * (DispatchRunnable kind 1).
     */
    override fun highlightColors(colors: List<Int>) {
        recyclerView.post(app.memory.levels.DispatchRunnable(1, this, colors))
    }


    override fun markCorrectColor(position: Int) {
        // Posted so the lookup runs after the adapter's pending layout. If the position has no
        // bound holder, for example when it is scrolled off screen, no mark is shown.
        recyclerView.post {
            val holder = recyclerView.findViewHolderForAdapterPosition(position)
            if (holder != null) {
                animateInfiniteBigPulse(holder.itemView)
            }
        }
    }

    override fun markWrongColor(position: Int) {
        recyclerView.post {
            val holder = recyclerView.findViewHolderForAdapterPosition(position)
            if (holder != null) {
                animateInfiniteShake(holder.itemView, 0L)
            }
        }
    }

    override fun showMemorizePhase() {
        animateAskTitle(StringResources.getString(2131821307))
        // Any tap on the list counts as a click on the fragment
        recyclerView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                onClick(v)
            }
            // Returning true consumes every touch, so during this phase the list does not scroll
            // or pass taps to its rows. Only ACTION_UP, once per gesture, reaches onClick.
            true
        }
    }

    override fun showAnswerPhase() {
        animateAskTitle(StringResources.getString(2131821308))
        // Removing the listener gives touches back to the list and its rows.
        recyclerView.setOnTouchListener(null)
    }

    override fun onClearAnimations() {
        super.onClearAnimations()
        clearAnimations()
    }

    override fun onClick(view: View) {
        presenter.onTouchReleased()
    }

    companion object {
        const val START_INDEX = 0
    }
}
