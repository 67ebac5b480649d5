/*
 * Shows a memory level as a grid of colored cards and sends taps to a MemoryLevel32Presenter built
 * with MemoryLevel37GeneratorImpl. The presenter fills the grid through setValues or
 * setValuesWithAnimation, and each cell gets one RImageView colored and tagged from the generated
 * pairs. A tap sends the cell's tag and view id back to the presenter, which answers through the
 * setCardColor variants and title setters. Those methods expect each cell to be an RCardView whose
 * first child is the image view that setValues added.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View
import android.view.ViewGroup

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel32Presenter
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel32PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel32View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RStringUtils

class MemoryLevel37Fragment : BaseGridLayoutLevelFragment<MemoryLevel32Presenter>(), MemoryLevel32View {


    /**
     * Turns off the base class clearing animations on destroy; animations are instead cleared in
     * resetViewsToInitial and in both title setters.
     */
    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun injectDependencies() {
        presenter = MemoryLevel32PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, MemoryLevel37GeneratorImpl())
    }

    /**
     * Reads choises at each grid child's index, so choises needs at least as many entries as the
     * grid has children; the !! throws if the fragment is detached.
     */
    override fun setValues(choises: List<RPairDouble<Int, Int>>, value1: Int, value2: Int) {
        super.setValues(choises, value1, value2)
        for (i in 0 until gridLayout.childCount) {
            val imageView = RImageView(activity!!)

            val color = choises[i].first
            imageView.setBackgroundColor(color)

            imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            val cell = gridLayout.getChildAt(i) as ViewGroup
            // Emptying the cell leaves the new image as child 0, which the setCardColor methods
            // read back.
            cell.removeAllViews()
            cell.removeAllViewsInLayout()
            cell.addView(imageView)
            cell.setOnClickListener(this)
            cell.visibility = View.VISIBLE
            cell.tag = choises[i].second
        }
    }


    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }


    override fun onClick(v:View) {
        (presenter as MemoryLevel32Presenter).onItemClicked(v.tag as Int, 0, v.id)
    }

    override fun setMemorizeYellowCards() {
        clearAnimations()
        setAskTitle(R.string.memory32_ask_memorize)
    }

    /**
     * A nonzero id wins and matches by view id; with id 0 the tag decides, so id 0 and tag 3 match
     * only a view tagged 3.
     */
    override fun isViewMatched(view: View, viewToMatchTag: Int, viewToMatchPos: Int, viewToMatchId : Int): Boolean {
        return if (viewToMatchId != 0) {
            view.id == viewToMatchId
        } else {
            view.tag as Int == viewToMatchTag
        }
    }

    override fun setTapPictureMemorized() {
        clearAnimations()
        setAskTitle(R.string.memory32_ask_tap)
    }

    /**
     * The return inside forEach ends the whole method at the first matching id, so at most one
     * card is recolored, and removing its listener stops that card from reporting taps.
     */
    override fun setCardColor(viewId: Int, color: Int) {
        (0 until gridLayout.childCount)
            .map { gridLayout.getChildAt(it) }
            .filter { it.id == viewId }
            .forEach {
                it.setOnClickListener(null)
                val cardView = it as RCardView
                val gridImage = cardView.getChildAt(0) as RImageView
                gridImage.setBackgroundColor(color)
                return
            }
    }

    /**
     * Unlike setCardColor, recolors every cell with the tag and keeps click listeners.
     */
    override fun setCardColorByTag(tag: Int, color: Int) {
        (0 until gridLayout.childCount)
                .map { gridLayout.getChildAt(it) }
                .filter { it.tag == tag }
                .forEach {
                    val cardView = it as RCardView
                    val gridImage = cardView.getChildAt(0) as RImageView
                    gridImage.setBackgroundColor(color)
                }
    }

    /**
     * Also starts an endless pulse per card, which clearAnimations in the reset and title methods
     * stops.
     */
    override fun setCardColorByTagWithAnimation(tag: Int, color: Int) {
        (0 until gridLayout.childCount)
                .map { gridLayout.getChildAt(it) }
                .filter { it.tag == tag }
                .forEach {
                    val cardView = it as RCardView
                    val gridImage = cardView.getChildAt(0) as RImageView
                    gridImage.setBackgroundColor(color)
                    animateInfiniteBigPulse(cardView)
                }
    }

    /**
     * The callback rebuilds the cells before telling the presenter the animation ended; the grid
     * is both outgoing and incoming view, 200 ms each way.
     */
    override fun setValuesWithAnimation(choises: List<RPairDouble<Int, Int>>, value1: Int, value2: Int) {
        animateOutToLeftInFromRight(
            {
                setValues(choises, value1, value2)
                presenter.onSetValuesAnimationEnded()
            }, gridLayout, gridLayout, outDuration = 200, inDuration = 200)
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_card)
    }

    override fun getLevelId(): Int {
        return 637
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
