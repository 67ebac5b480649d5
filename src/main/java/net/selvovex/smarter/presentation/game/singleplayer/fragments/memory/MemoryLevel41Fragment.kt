/*
 * Shows the same card grid as level 3, but for a PairMatchLevelPresenter. The presenter builds the
 * cards through setupCards and then turns them with revealCard, hideCard, revealAllCards and
 * hideAllCards. It addresses each card by the generated view id that onClick passes to
 * onCardPicked. removeCard drops one entry from cardViews per call, and the empty list ends the
 * round. Compared with level 3, this level passes 2 to ShowCardsRunnable and 13 to
 * CardHighlightRunnable, and gives each card the selectable background.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View
import android.widget.ImageView
import androidx.gridlayout.widget.GridLayout
import butterknife.BindView
import app.cardlist.CardHighlightRunnable
import throttle.ClickThrottle
import app.memory.levels.IdListProvider
import app.memory.levels.ShowCardsRunnable
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_memory.MemoryLevel3ViewItem
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.game.levels2.PairMatchLevelPresenter
import app.game.levels2.PairMatchView
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.ThemeResources

class MemoryLevel41Fragment : BaseLevelFragment<PairMatchLevelPresenter>(), PairMatchView, View.OnClickListener {

    /**
     * Cards still in play, in grid order. It is null until setupCards runs, and removeCard shrinks
     * it.
     */
    var cardViews: ArrayList<MemoryLevel3ViewItem>? = null

    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout

    /**
     * Zero marks the margin as not yet computed. After onViewInflated it holds 8 dp in pixels.
     */
    var cardMargin = 0

    override fun getLayoutResId(): Int = R.layout.fragment_memory_level_3

    override fun getLevelId(): Int = 641

    override fun hideMemorizeLabel() {
        animateAskText(R.string.undo)
    }

    override fun hideCardsDelayed() {
        // Posts ShowCardsRunnable 250 ms later. inflatedView must be set or the !! throws.
        inflatedView!!.postDelayed(ShowCardsRunnable(this, 2), 250L)
    }

    fun showCardsDelayed(tapAmount: Int, timeToReveal: Long, repeatCount: Int) {
        // Waits timeToReveal milliseconds, then runs CardHighlightRunnable with the tap and repeat
        // counts.
        inflatedView!!.postDelayed(CardHighlightRunnable(this, tapAmount, repeatCount, 13), timeToReveal)
    }

    override fun setupCards(highlightColor: Int, columns: Int, images: List<Int>) {
        // For example, 16 images in 4 columns give 4 rows. A count that is not a multiple of
        // columns leaves the trailing images without cards, and zero columns throws
        // ArithmeticException.
        val rows = images.size / columns

        cardViews?.clear()

        GridLayoutHelper.setup(gridLayout, columns, rows, cardMargin)

        cardViews = arrayListOf()

        for (i in 0 until rows * columns) {
            val card = MemoryLevel3ViewItem(gridLayout.context).apply {
                layoutParams = GridLayoutHelper.layoutParams(cardMargin)
                // The presenter receives this id on a tap and passes it back to reveal, hide or
                // remove this card.
                id = View.generateViewId()
                setOnClickListener(this@MemoryLevel41Fragment)
                isClickable = true
                scaleType = ImageView.ScaleType.FIT_CENTER
                background = getSelectableBackground()
            }
            gridLayout.addView(card)
            cardViews!!.add(card)
        }

        cardViews!!.forEachIndexed { index, card ->
            card.setBgImage(images[index])
            card.setColorFilter(ThemeResources.colorProgress)
            // This field stores the highlight color passed to setupCards.
            card.cardResId = highlightColor
            card.visibility = View.VISIBLE
        }
    }

    override fun injectDependencies() {
        presenter = PairMatchLevelPresenter(gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                IdListProvider())
    }

    override fun showMemorizeLabel() {
        animateAskText(R.string.poniuse_sequence)
    }

    override fun hideCard(cardResId: Int) {
        // Turns back every card whose id matches. If no card matches, nothing changes.
        cardViews!!.forEach { card ->
            if (card.id == cardResId) {
                card.flipAndHide()
            }
        }
    }

    override fun revealCard(cardResId: Int) {
        cardViews!!.forEach { card ->
            if (card.id == cardResId) {
                card.flipAndReveal()
            }
        }
    }

    override fun clearAnimations() {
        super.clearAnimations()
        // The ?. lets this run before setupCards has created the list.
        cardViews?.forEach { card ->
            card.clearAnimation()
        }
    }

    override fun removeCard(cardResId: Int) {
        var indexToRemove = 0

        // The matched card loses its click listener and fades to 20% alpha, starting 300 ms later
        // and lasting 300 ms. The view stays in the grid.
        cardViews!!.forEachIndexed { index, card ->
            if (card.id == cardResId) {
                card.setOnClickListener(null)
                card.animate().setListener(null).alpha(0.2f).setStartDelay(300).setDuration(300).start()
                indexToRemove = index
            }
        }

        // Only the list entry is dropped here, so cardViews counts the cards still to be matched.
        cardViews!!.removeAt(indexToRemove)

        if (cardViews!!.size == 0) {
            // needsReload is set first so onCorrectAnswer starts the next round from the memorize phase.
            presenter.needsReload = true
            presenter.onCorrectAnswer()
        }
    }

    override fun hideAllCards() {
        cardViews!!.forEach { card ->
            card.flipAndHide()
        }
    }

    override fun revealAllCards() {
        cardViews!!.forEach { card ->
            card.flipAndReveal()
        }
    }

    override fun onClick(v: View?) {
        // The cast throws for any view type other than MemoryLevel3ViewItem.
        v as MemoryLevel3ViewItem
        val id = v.id
        val imageResId = v.imageResId
        v.currentBgResId
        v.imageResId
        presenter.onCardPicked(id, imageResId)
    }

    override fun onViewInflated() {
        // Computes the 8 dp margin only on the first inflation, while the field is still zero.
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
