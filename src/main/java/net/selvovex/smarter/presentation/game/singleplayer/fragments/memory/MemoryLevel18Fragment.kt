/*
 * Runs a pair-matching memory level on a GridLayout of MemoryLevel3ViewItem cards. The
 * PairMatchLevel2 presenter, built with ItemSpanProvider, calls setupCards to build the grid, then
 * flips, shakes or removes single cards by their generated view id, or reveals and hides all of
 * them. Taps go back to the presenter as the card's id and image resource. cardViews is the shared
 * list of cards still in play: removeCard drops matched ones from it, and once it is empty the
 * presenter is made interactive and told the answer is correct.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import app.memory.levels.ItemSpanProvider

import android.view.View
import android.widget.ImageView

import androidx.gridlayout.widget.GridLayout

import butterknife.BindView

import app.ui.util.ThemeResources
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper

import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_memory.MemoryLevel3ViewItem
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

import throttle.ClickThrottle

import app.game.levels2.PairMatchLevel2
import app.game.levels2.PairMatchView

class MemoryLevel18Fragment : BaseLevelFragment<PairMatchLevel2>(), PairMatchView, View.OnClickListener {

    override fun getLayoutResId(): Int = 2131492938
    override fun getLevelId(): Int = 618

    @BindView(R.id.gridLayout) lateinit var gridLayout: GridLayout

    /**
     * Null until setupCards runs; the methods using !! throw NullPointerException if called before
     * that.
     */
    var cardViews:ArrayList<MemoryLevel3ViewItem>? = null

    override fun injectDependencies() {
        presenter = PairMatchLevel2(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
        ItemSpanProvider())
    }

    var cardSpacing = 0

    /**
     * A value of 0 marks the spacing as not yet computed, so the 8 dp conversion happens only on
     * the first inflation.
     */
    override fun onViewInflated() {
        if(cardSpacing == 0) {
            cardSpacing = DimensionUtils.dpToPx(8f)
            val smallSpacing = DimensionUtils.dpToPx(8f)
            val smallestSpacing = DimensionUtils.dpToPx(3f)
        }
    }

    override fun hideMemorizeLabel() {
        animateAskText(2131821312)
    }

    override fun setupCards(bgResId: Int, columns: Int, images: List<Int>) {
        // Integer division drops surplus images: 12 images over 4 columns give 3 rows and 12
        // cards, 10 images give 2 rows and 8 cards, and 0 columns throws ArithmeticException.
        var rows = images.size / columns
        cardViews?.clear()
        with(gridLayout) {
            GridLayoutHelper.setupGrid(this, columns, rows, cardSpacing)
            val views = ArrayList<MemoryLevel3ViewItem>()
            for (i in 0 until rows * columns) {
                views.add(MemoryLevel3ViewItem(context).apply {
                    layoutParams = GridLayoutHelper.createLayoutParams(cardSpacing)
                    // The generated id is the card's identity for every later hide, reveal, remove
                    // and shake call.
                    id = View.generateViewId()
                    setOnClickListener(this@MemoryLevel18Fragment)
                    isClickable = true
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    background = getSelectableBackground()
                    this@with.addView(this)
                })
            }
            cardViews = views
            // Images are assigned in grid order, and the same bgResId goes to every card as its
            // cardResId.
            cardViews?.forEachIndexed { index, item ->
                item.setBgImage(images[index])
                item.setColorFilter(ThemeResources.colorProgress)
                item.cardResId = bgResId
                item.visibility = View.VISIBLE
            }
        }
    }

    override fun hideCard(id: Int) {
        cardViews!!.forEach {
            if(it.id == id) it.flipAndHide()
        }
    }

    override fun removeCard(id: Int) {
        // Records the matching card's position; the card fades to 0.2 alpha over 300 ms after a
        // 300 ms delay but stays in the grid, and only leaves the list, so later hideAllCards and
        // revealAllCards skip it.
        var index = 0
        var i = 0
        cardViews!!.forEach { view ->
            if(view.id == id) {
                view.setOnClickListener(null)
                view.animate().setListener(null).alpha(0.2f).setStartDelay(300).setDuration(300).start()
                index = i
            }
            i++
        }
        cardViews!!.removeAt(index)
        // An empty list means every card has been matched, which ends the round as correct.
        if(cardViews!!.size == 0) {
            presenter.isInteractive = true
            presenter.onCorrectAnswer()
        }
    }

    override fun revealCard(id: Int) {
        cardViews!!.forEach {
            if(it.id == id) it.flipAndReveal()
        }
    }

    override fun hideAllCards() {
        cardViews!!.forEach {
            it.flipAndHide()
        }
    }

    override fun revealAllCards() {
        cardViews!!.forEach {
            it.flipAndReveal()
        }
    }

    override fun hideCardsDelayed() {
        // Hides all cards 250 ms later, posted on the inflated root view.
        inflatedView!!.postDelayed({
            hideAllCards()
        }, 250)
    }

    /**
     * Shakes the card with this id once delay ms have passed.
     */
    fun scheduleCardAnimation(id: Int, delay: Long, shakeTime: Int) {
        inflatedView!!.postDelayed({
            cardViews!!.forEach {
                if(it.id == id) animateShake(it)
            }
        }, delay)
    }

    /**
     * Only cards built in setupCards carry this listener, so the cast holds for them; the
     * presenter gets both the id and the image to compare pairs.
     */
    override fun onClick(view: View?) {
        (view as MemoryLevel3ViewItem).run {
            presenter.onTileSelected(id, imageResId)
        }
    }

    override fun showMemorizeLabel() {
        animateAskText(2131821311)
    }

    override fun onResume() {
        super.onResume()
        // The throttle's returned flag is discarded here.
        ClickThrottle.isSafeClick(100L)
    }

    /**
     * The ?. is needed because pausing can happen before setupCards has built any cards.
     */
    override fun pauseAnimations() {
        super.pauseAnimations()
        cardViews?.forEach {
            it.clearAnimation()
        }
    }

}
