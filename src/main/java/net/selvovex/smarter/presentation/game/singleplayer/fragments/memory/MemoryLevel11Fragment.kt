/*
 * Runs a pair-matching memory level on a grid of MemoryLevel3ViewItem cards, driven by
 * PairMatchLevelPresenter. setupCards fills the grid with one card per cell, gives each an image
 * in list order and keeps them in cardViews. revealCard, hideCard, the all-card variants and
 * removeCard find cards by their generated view id. A tap sends the card's id and imageResId to
 * the presenter. Once removeCard has taken the last entry out of cardViews, the level reports a
 * correct answer.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import app.ui.dispatch.ViewActionRunnable
import android.view.View
import android.widget.ImageView
import androidx.gridlayout.widget.GridLayout
import app.memory.levels.DelayedCardRunnable
import app.memory.levels.ResourceSequenceProvider
import app.game.levels2.PairMatchLevelPresenter
import app.game.levels2.PairMatchView
import butterknife.BindView
import throttle.ClickThrottle
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.ThemeResources
import net.selvovex.smarter.business.customviews.level_memory.MemoryLevel3ViewItem
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class MemoryLevel11Fragment : BaseLevelFragment<PairMatchLevelPresenter>(), PairMatchView, View.OnClickListener {
    /**
     * Holds the cards from the latest setupCards call, in grid order. It is null until then, and
     * the !! uses in the other methods depend on setupCards having run.
     */
    var cardViews: ArrayList<MemoryLevel3ViewItem>? = null
    /**
     * Card margin in pixels. The value 0 means it has not been computed yet, and onViewInflated
     * tests for exactly that.
     */
    var cardMargin: Int = 0

    @BindView(2131296685)
    lateinit var gridLayout: GridLayout

    override fun getLayoutResId(): Int = 2131492938

    override fun getLevelId(): Int = 611

    override fun showMemorizeLabel() {
        animateAskText(2131821311)
    }


    override fun setupCards(cardResId: Int, columns: Int, images: List<Int>) {
        // Integer division: 10 images in 4 columns give 2 rows, so 8 cards are built and images[8]
        // and images[9] are never shown.
        val rows = images.size / columns

        cardViews?.clear()

        GridLayoutHelper.setupGrid(gridLayout, columns, rows, cardMargin)

        val viewItems: ArrayList<MemoryLevel3ViewItem> = ArrayList()
        for (i in 0 until columns * rows) {
            val cardView = MemoryLevel3ViewItem(gridLayout.context)
            cardView.layoutParams = GridLayoutHelper.createCellLayoutParams(cardMargin)
            // The generated id is what onClick sends to the presenter and what removeCard,
            // hideCard and revealCard compare against.
            cardView.id = View.generateViewId()
            cardView.setOnClickListener(this)
            cardView.isClickable = true
            cardView.scaleType = ImageView.ScaleType.FIT_CENTER
            // Each card is made clickable, with this fragment as its listener and a borderless
            // selectable background.
            cardView.background = getSelectableBorderlessBackground()
            gridLayout.addView(cardView)

            viewItems.add(cardView)
        }

        cardViews = viewItems

        // images[i] goes to the i-th cell added. Every card also gets the same cardResId property,
        // which is separate from its view id.
        viewItems.forEachIndexed { index: Int, item: MemoryLevel3ViewItem ->
            item.setBgImage(images[index])
            item.setColorFilter(ThemeResources.colorProgress)
            item.cardResId = cardResId
            item.visibility = View.VISIBLE
        }
    }

    /**
     * Every card is scanned. A card whose id matches loses its click listener, so it cannot be
     * picked again, and fades to alpha 0.2 over 300 ms after a 300 ms delay. The view stays in the
     * grid; only its entry in cardViews is removed. With repeated ids, position ends at the last
     * match.
     */
    override fun removeCard(cardResId: Int) {
        var index = 0
        var position = 0
        for (cardView in cardViews!!) {
            if (cardView.id == cardResId) {
                cardView.setOnClickListener(null)
                cardView.animate().setListener(null).alpha(0.2f).setStartDelay(300).setDuration(300).start()
                position = index
            }
            index++
        }

        cardViews!!.removeAt(position)
        // An empty list means every card has been matched and removed.
        if (cardViews!!.size == 0) {
            presenter.run {
                // The reload flag is set before onCorrectAnswer, so it is already in place when the
                // next level begins.
                this.needsReload = true
                this.onCorrectAnswer()
            }
        }
    }


    override fun injectDependencies() {
        presenter = (
            PairMatchLevelPresenter(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                ResourceSequenceProvider()
            )
        )
    }


    override fun onViewInflated() {
        // Returns early once the margin is set, so the dp-to-pixel conversion happens only once
        // per fragment instance.
        if (cardMargin != 0)
            return
        val cardMarginDp = 8.0f
        cardMargin = DimensionUtils.dpToPx(cardMarginDp)

        val animLiftDp = 8.0f
        val animLiftDepthDp = 3.0f
        DimensionUtils.dpToPx(animLiftDp)
        DimensionUtils.dpToPx(animLiftDepthDp)
    }

    override fun hideCard(cardResId: Int) {
        cardViews!!.forEach {
            if (it.id == cardResId) {
                it.flipAndHide()
            }
        }
    }

    override fun hideCardsDelayed() {
        // Queues a ViewActionRunnable on the root view with a 250 ms delay. inflatedView must be
        // non-null at this point.
        inflatedView!!.postDelayed(ViewActionRunnable(this, 28), 250L)
    }

    override fun hideMemorizeLabel() {
        animateAskText(2131821312)
    }

    override fun revealAllCards() {
        cardViews!!.forEach {
            it.flipAndReveal()
        }
    }

    override fun hideAllCards() {
        cardViews!!.forEach {
            it.flipAndHide()
        }
    }

    override fun revealCard(cardResId: Int) {
        cardViews!!.forEach {
            if (it.id == cardResId) {
                it.flipAndReveal()
            }
        }
    }

    fun showCardDelayed(cardResId: Int, delay: Long, imageResId: Int) {
        // Runs revealCard for the given id on the root view after delay milliseconds.
        inflatedView!!.postDelayed({ revealCard(cardResId) }, delay)
    }

    override fun onClick(v: View?) {
        // Every click listener this class sets belongs to a card built in setupCards, so the cast
        // holds for those clicks.
        v as MemoryLevel3ViewItem
        val presenter = presenter
        val id = v.id
        val imageResId = v.imageResId
        v.currentBgResId
        v.imageResId
        // The presenter gets the card's view id together with the image it carries.
        presenter.onCardPicked(id, imageResId)
    }

    override fun onLevelReset() {
        super.onLevelReset()
        // Reset clears each card's view animation and cancels property animations on every grid
        // child, including fades started by removeCard.
        cardViews?.forEach { it.clearAnimation() }
        for (i in 0 until gridLayout.childCount) gridLayout.getChildAt(i).animate().cancel()
    }

    override fun onResume() {
        super.onResume()
        // The return value of allowClick is discarded; the call only matters for whatever state it
        // changes inside ClickThrottle.
        ClickThrottle.allowClick(100)
    }
}
