/*
 * Runs the level 827 round with a grid of plain colored cards and six numbered answer cards.
 * generateViews builds the grid cards and setValues colors them, and tapping an answer card sends
 * its number to the presenter. The presenter replies through setCorrect and setFailed, which
 * animate answer cards by number and grid cards by color. enableAllViews and resetViewsToInitial
 * restore the answer cards between the five rounds.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel27Presenter
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel27PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel27View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class ColorCoordinationLevel27Fragment :
        BaseGridLayoutLevelFragment<ColorCoordinationLevel27Presenter>(), ColorCoordinationLevel27View {


    /**
     * Filled in cardView1 to cardView6 order. Each card must have a TextView holding an integer as
     * its first child, which setCorrect, setFailed and onClick parse.
     */
    private lateinit var cardViewList: MutableList<CardView>

    override fun onViewInflated() {
        cardViewList = ArrayList()
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView1))
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView2))
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView3))
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView4))
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView5))
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView6))
        cardViewList.forEach {
            it.setOnClickListener(this)
        }

        setAskTitle(R.string.cc27_ask)
    }


    override fun injectDependencies() {
        presenter = ColorCoordinationLevel27PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                ColorCoordinationLevel27GeneratorImpl()
            )
        presenter.setPauseReadTextRounds(1)
    }

    override fun getTotalRounds(): Int
        = 5

    override fun getLayoutResId(): Int {
        return R.layout.color_coordination_level27
    }

    override fun getLevelId(): Int {
        return 827
    }

    /**
     * Pulses every answer card whose number equals correctValue, so several cards pulse if they
     * share that number.
     */
    override fun setCorrect(correctValue: Int, num2: Int, num3: Int) {
        cardViewList.forEach {
            if((it.getChildAt(0) as TextView).text.toString().toInt() == correctValue)
                animateInfiniteBigPulse(it)
        }
    }

    override fun setFailed(failedValue: Int, num2: Int, extra: Int) {
        // Remembers colors already pulsed, so the grid loop pulses only the first card of each
        // color. For example, colors A, B, A, C pulse cards 0, 1 and 3.
        val set = HashSet<Int>()
        cardViewList.forEach {
            // extra is compared with the card's view id, so the tapped card shakes even if its
            // number differs from failedValue.
            if(it.id == extra || (it.getChildAt(0) as TextView).text.toString().toInt() == failedValue) {
                animateInfiniteShake(it, 0L)
            }
        }
        (0 until gridLayout.childCount).forEach {
            val rColor = gridLayout.getChildAt(it) as RCardView
            if(!set.contains(rColor.backgroundColor)) {
                set.add(rColor.backgroundColor)
                animateInfiniteExtraBigPulse(rColor)
            }
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_answer)
    }

    override fun isViewMatched(v: View, correctValue: Int, correctId: Int, clickedViewId: Int): Boolean {
        val rColor = (v as RCardView).backgroundColor
        // A view matches if it has the wanted color or is the view that was tapped.
        return rColor == correctValue || v.id == clickedViewId
    }

    /**
     * The grid and the root view stop taking clicks themselves. The answer cards are recolored,
     * their animations are stopped, and they become tappable again with this fragment as listener.
     */
    override fun enableAllViews() {
        gridLayout?.isClickable = false
        gridLayout?.isFocusable = false
        gridLayout?.isEnabled = true
        gridLayout?.setOnClickListener(null)

        inflatedView?.isClickable = false
        inflatedView?.isFocusable = false
        inflatedView?.isEnabled = true
        inflatedView?.setOnClickListener(null)
        inflatedView?.setOnTouchListener(null)

        cardViewList.forEach {
            it.setCardBackgroundColor(RColor.cards_background)
            it.clearAnimation()
            it.isEnabled = true
            it.isFocusable = true
            it.isClickable = true

            it.setOnClickListener(this)
        }
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, num1: Int, num2: Int) {
        super.setValues(choises, num1, num2)
        // Each grid child takes the color at the same index, so choises needs at least as many
        // entries as there are children. Cards hidden earlier are made visible again.
        for(index in 0 until gridLayout.childCount) {
            val card = gridLayout.getChildAt(index) as RCardView
            card.visibility = View.VISIBLE
            val color = choises[index].second
            card.setCardBackgroundColor(color)
        }
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        cardViewList.forEach {
            it.setCardBackgroundColor(RColor.cards_background)
            it.clearAnimation()
        }
        clearAnimations()
    }

    override fun generateViews(columns: Int, rows: Int) {
        val margin = RMetrics.dpToPx(12f)
        RUtils.prepareGridLayout(gridLayout, columns, rows, margin)

        val cardElevation = RMetrics.dpToPx(2f).toFloat()
        val rCornerRadius = RMetrics.dpToPx(5f).toFloat()

        val numberOfItems = columns * rows
        // Each card gets a generated id, which isViewMatched compares with clickedViewId.
        for(item in 0 until numberOfItems) {
            val card = RCardView(gridLayout.context)
            card.layoutParams = RUtils.createGridLayoutParams(margin)
            card.id = View.generateViewId()
            card.isClickable = true

            card.cardElevation = cardElevation
            card.radius = rCornerRadius
            gridLayout.addView(card)
        }
    }

    /**
     * Passes the tapped card's number, then 0, then its view id to the presenter.
     */
    override fun onClick(v: View?) {
        val clickedView = ((v as CardView).getChildAt(0) as TextView).text.toString().toInt()
        presenter.onItemClicked(clickedView, 0, v.id)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
