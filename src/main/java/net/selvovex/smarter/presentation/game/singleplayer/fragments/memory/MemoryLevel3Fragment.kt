/*
 * Builds and drives a grid of flip cards for a pairs-matching level, passing each tap to a
 * FlipPairsLevel presenter. The presenter calls back into updateGrid to rebuild the cards from a
 * list of image resource ids. It then calls highlight, unhighlight and match, each of which finds
 * a card by the view id it received from onClick. cardViews is the shared state: it stays null
 * until updateGrid runs, and match removes one entry per call until the empty list ends the round.
 * cardMargin is filled in onViewInflated and read by updateGrid, so a grid built before inflation
 * gets zero margins.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View
import android.widget.ImageView
import androidx.gridlayout.widget.GridLayout
import butterknife.BindView
import app.cardlist.CardHighlightRunnable
import throttle.ClickThrottle
import app.memory.levels.ListSpanProvider
import app.memory.levels.ShowCardsRunnable
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_memory.MemoryLevel3ViewItem
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.game.levels2.FlipPairsLevel
import app.game.levels2.FlipPairsView
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.ThemeResources

class MemoryLevel3Fragment : BaseLevelFragment<FlipPairsLevel>(), FlipPairsView,
        View.OnClickListener {

    /**
     * Cards still in play, in grid order. It is null before the first updateGrid and shrinks by
     * one entry on each match call.
     */
    var cardViews: ArrayList<MemoryLevel3ViewItem>? = null

    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout

    /**
     * Card margin in pixels. Zero means it has not been computed yet, and onViewInflated uses that
     * to compute it only once.
     */
    var cardMargin = 0

    override fun getLayoutResId(): Int = R.layout.fragment_memory_level_3

    override fun getLevelId(): Int = 603

    override fun resetChoices() {
        animateAskText(R.string.undo)
    }

    fun hideCardsDelayed() {
        // Runs ShowCardsRunnable 250 ms later on the inflated view. The !! throws if the view is
        // not inflated yet.
        inflatedView!!.postDelayed(ShowCardsRunnable(this, 1), 250L)
    }

    override fun mismatch(tapAmount: Int, timeToReveal: Long, repeatCount: Int) {
        // Runs CardHighlightRunnable after timeToReveal milliseconds, passing it the tap count and
        // the repeat count.
        inflatedView!!.postDelayed(CardHighlightRunnable(this, tapAmount, repeatCount, 12), timeToReveal)
    }

    override fun updateGrid(highlightColor: Int,
                            columns: Int,
                            images: List<Int>) {
        // Integer division drops any remainder. For example, 13 images in 4 columns give 3 rows
        // and 12 cards, so the last image gets no card.
        val rows = images.size / columns

        // The ?. covers the first call, when no list exists yet.
        cardViews?.clear()

        GridLayoutHelper.setup(gridLayout, columns, rows, cardMargin)

        cardViews = arrayListOf()

        for (i in 0 until rows * columns) {
            val card = MemoryLevel3ViewItem(gridLayout.context).apply {
                layoutParams = GridLayoutHelper.layoutParams(cardMargin)
                // The generated id is the key the presenter gets from onClick and hands back to
                // highlight, unhighlight and match.
                id = View.generateViewId()
                setOnClickListener(this@MemoryLevel3Fragment)
                isClickable = true
                scaleType = ImageView.ScaleType.FIT_CENTER
                background = getSelectableBorderlessBackground()
            }
            gridLayout.addView(card)
            cardViews!!.add(card)
        }

        cardViews!!.forEachIndexed { index, card ->
            card.setBgImage(images[index])
            card.setColorFilter(ThemeResources.colorProgress)
            // cardResId receives the highlight color, not a view id.
            card.cardResId = highlightColor
            card.visibility = View.VISIBLE
        }
    }

    override fun injectDependencies() {
        presenter = FlipPairsLevel(gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                ListSpanProvider())
    }

    override fun showChoices() {
        animateAskText(R.string.poniuse_sequence)
    }

    override val typeCount get() = 1

    override fun onPauseLevel() {
        cardViews!!.forEach { card ->
            card.flipAndHide()
        }
    }

    override fun hideChoices() {
        cardViews!!.forEach { card ->
            card.flipAndReveal()
        }
    }

    override fun unhighlight(cardResId: Int) {
        // Linear search by view id. An id that no card has leaves every card unchanged.
        cardViews!!.forEach { card ->
            if (card.id == cardResId) {
                card.flipAndHide()
            }
        }
    }

    override fun highlight(cardResId: Int) {
        cardViews!!.forEach { card ->
            if (card.id == cardResId) {
                card.flipAndReveal()
            }
        }
    }

    override fun clearChildAnimations() {
        super.clearAnimations()
        // Uses ?. because this can run before updateGrid has created the list.
        cardViews?.forEach { card ->
            card.clearAnimation()
        }
    }

    override fun match(cardResId: Int) {
        var indexToRemove = 0

        // The matched card stops taking clicks and fades to 20% alpha over 300 ms, after a 300 ms
        // delay. It stays in the grid; only its list entry is removed below.
        cardViews!!.forEachIndexed { index, card ->
            if (card.id == cardResId) {
                card.setOnClickListener(null)
                card.animate().setListener(null).alpha(0.2f).setStartDelay(300).setDuration(300).start()
                indexToRemove = index
            }
        }

        cardViews!!.removeAt(indexToRemove)

        if (cardViews!!.size == 0) {
            // canSelect is set to true before onCorrectAnswer runs for the finished grid.
            presenter.canSelect = true
            presenter.onCorrectAnswer()
        }
    }

    override fun onClick(v: View?) {
        // Any view other than MemoryLevel3ViewItem makes this cast throw ClassCastException.
        v as MemoryLevel3ViewItem
        val id = v.id
        val imageResId = v.imageResId
        v.currentBgResId
        v.imageResId
        presenter.onCardSelected(id, imageResId)
    }

    override fun onViewInflated() {
        if (cardMargin == 0) {
            cardMargin = DimensionUtils.dp(8f)
            DimensionUtils.dp(8f)
            DimensionUtils.dp(3f)
        }
    }

    override fun onResume() {
        super.onResume()
        ClickThrottle.allow(100L)
    }
}
