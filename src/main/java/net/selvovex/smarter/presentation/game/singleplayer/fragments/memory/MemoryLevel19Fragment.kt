/*
 * Shows a memory level as a grid of colored cells and passes taps back to the presenter. setValues
 * fills each grid cell with a full-size image view colored by the first value of its pair, and
 * tags the cell with that same color. A click sends the cell's tag and id to the presenter, which
 * then recolors cells by id, by tag or all at once. setValuesWithAnimation slides the grid out and
 * back in, refills it during the animation, and then tells the presenter that the refill is done.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View
import android.view.ViewGroup

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel19Presenter
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel19PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel19View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RStringUtils

class MemoryLevel19Fragment: BaseGridLayoutLevelFragment<MemoryLevel19Presenter>(), MemoryLevel19View {

    override fun onViewInflated() {
        // The flag is turned off here, so the only explicit clearAnimations calls in this fragment
        // are in resetViewsToInitial and the two prompt setters.
        clearAnimationsOnDestroy = false
    }

    override fun injectDependencies() {
        // The generator is created together with the presenter, so each fragment instance gets its
        // own MemoryLevel19GeneratorImpl.
        presenter = MemoryLevel19PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, MemoryLevel19GeneratorImpl())
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, index: Int, count: Int) {
        super.setValues(choises, index, count)

        // The loop is bounded by the grid's child count, not by choises.size, so choises must hold
        // at least one entry per cell; MemoryLevel19GeneratorImpl supplies 7 × 8 = 56 entries.
        for (i in 0 until gridLayout.childCount) {

            val view = RImageView(activity!!)
            view.setBackgroundColor(choises[i].first)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            val vg = gridLayout.getChildAt(i) as ViewGroup
            // Removing the old content leaves each cell with exactly one child, and the color
            // setters below depend on that by reading child 0 as the RImageView.
            vg.removeAllViews()
            vg.removeAllViewsInLayout()
            vg.addView(view)
            vg.setOnClickListener(this)
            vg.visibility = View.VISIBLE
            // The tag is the color value, so every cell of the same color has the same tag;
            // onClick and setCardColorByTag both rely on this.
            vg.tag = choises[i].first
        }
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }

    override fun onClick(v: View) {
        // The extra argument is always 0 here; the presenter gets the cell's color tag and its
        // view id.
        presenter.onItemClicked(v.tag as Int, 0, v.id)
    }

    override fun setMemorizeYellowCards() {
        clearAnimations()
        setAskTitle(R.string.memory3_memorize_images)
    }

    override fun isViewMatched(view: View, tagValue: Int, extra: Int, view_id: Int): Boolean {
        // A nonzero view_id matches exactly one cell by id; zero falls back to comparing the color
        // tag, which can match every cell of that color.
        return if (view_id != 0) view.id == view_id
        else view.tag as Int == tagValue
    }

    override fun setTapPictureMemorized() {
        clearAnimations()
        setAskTitle(R.string.memory3_tap_position_images)
    }

    override fun setAllCardsWithColor(color: Int) {
        for (i in 0 until gridLayout.childCount) {
            // Both casts assume the grid children are RCardViews whose first child is the
            // RImageView added in setValues.
            val rCardView = gridLayout.getChildAt(i) as RCardView
            val rImageView = rCardView.getChildAt(0) as RImageView
            rImageView.setBackgroundColor(color)
        }
    }

    override fun setCardColor(id: Int, color: Int) {
        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i)
            if (view.id != id) continue
            // Clearing the listener stops a recolored cell from being tapped again.
            view.setOnClickListener(null)
            val rCardView = view as RCardView
            val rImageView = rCardView.getChildAt(0) as RImageView
            rImageView.setBackgroundColor(color)
            // Only the first cell with a matching id is recolored.
            break
        }
    }

    override fun setCardColorByTag(tag: Int, color: Int) {
        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i)
            // Unlike setCardColor, this keeps looping, so every cell carrying this color tag is
            // recolored and made unclickable.
            if (view.tag == tag) {
                view.setOnClickListener(null)
                val rCardView = view as RCardView
                val rImageView = rCardView.getChildAt(0) as RImageView
                rImageView.setBackgroundColor(color)
            }
        }
    }

    override fun setValuesWithAnimation(choises: List<RPairDouble<Int, Int>>, index: Int, count: Int) {
        animateOutToLeftInFromRight({
            // The grid is refilled inside the animation callback, and the presenter is notified
            // only after the new values are in place.
            setValues(choises, index, count)
            presenter.onSetValuesAnimationEnded()
        }, gridLayout, gridLayout, 200, 200)
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_card)
    }

    override fun getLevelId(): Int {
        return 619
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
