/*
 * Shows a grid of coloured cards for a memory level and forwards taps to a presenter built with
 * MemoryLevel8GeneratorImpl. setValues gives each grid cell one RImageView, coloured from the
 * first value of its pair, and tags the cell with that colour. Taps send that tag and the cell id
 * to the presenter. The presenter then drives the screen through the title setters and the
 * recolouring methods, which reach the image inside each cell.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View
import android.view.ViewGroup

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel8Presenter
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel8PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel8View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RStringUtils

class MemoryLevel8Fragment : BaseGridLayoutLevelFragment<MemoryLevel8Presenter>(),
    MemoryLevel8View {

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun injectDependencies() {
        presenter = MemoryLevel8PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext,
                interstitialAdRepository, analyticsRepository, MemoryLevel8GeneratorImpl())
    }

    /**
     * choises needs at least as many entries as the grid has children, or choises[i] throws;
     * nothing is drawn when the fragment has no activity.
     */
    override fun setValues(choises: List<RPairDouble<Int, Int>>, round: Int, mode: Int) {
        super.setValues(choises, round, mode)
        activity?.let { activity ->
            for (i in 0 until gridLayout.childCount) {
                val imageView = RImageView(activity)
                imageView.setBackgroundColor(choises[i].first)
                imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                val frameLayout = gridLayout.getChildAt(i) as ViewGroup
                // Old content is removed first, so repeated calls replace the card image instead
                // of stacking another one.
                frameLayout.removeAllViews()
                frameLayout.removeAllViewsInLayout()
                frameLayout.addView(imageView)
                frameLayout.setOnClickListener(this)
                frameLayout.visibility = View.VISIBLE
                frameLayout.tag = choises[i].first
            }
        }
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }

    override fun onClick(v: View) {
        // Passes the colour tag as the value, 0 as the position and the cell id.
        presenter.onItemClicked(v.tag as Int, 0, v.id)
    }

    override fun setMemorizeYellowCards() {
        clearAnimations()
        setAskTitle(R.string.memory3_memorize_images)
    }

    /**
     * A non-zero id matches one cell by id. Id 0 matches by colour tag, so with a tag equal to the
     * correct colour, every cell of that colour matches.
     */
    override fun isViewMatched(view: View, tag: Int, position: Int, id: Int): Boolean {
        if (id != 0) {
            return view.id == id
        } else {
            return view.tag as Int == tag
        }
    }

    override fun setTapPictureMemorized() {
        clearAnimations()
        setAskTitle(R.string.memory3_tap_position_images)
    }

    /**
     * Assumes every grid child is an RCardView whose first child is the RImageView added by
     * setValues; otherwise the casts throw.
     */
    override fun setAllCardsWithColor(color: Int) {
        for (i in 0 until gridLayout.childCount) {
            (((gridLayout.getChildAt(i) as RCardView).getChildAt(0)) as RImageView).setBackgroundColor(color)
        }
    }

    override fun setCardColor(id: Int, color: Int) {
        for (i in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(i).id == id) {
                // Removing the listener stops the recoloured cell from reporting further taps; the
                // loop stops at the first cell with that id.
                gridLayout.getChildAt(i).setOnClickListener(null)
                (((gridLayout.getChildAt(i) as RCardView).getChildAt(0)) as RImageView).setBackgroundColor(color)
                break
            }
        }
    }

    override fun setCardColorByTag(tag: Int, color: Int) {
        for (i in 0 until gridLayout.childCount) {
            // With no break, every cell carrying this tag is recoloured and loses its click
            // listener.
            if (gridLayout.getChildAt(i).tag == tag) {
                gridLayout.getChildAt(i).setOnClickListener(null)
                (((gridLayout.getChildAt(i) as RCardView).getChildAt(0)) as RImageView).setBackgroundColor(color)
            }
        }
    }

    override fun setValuesWithAnimation(choises: List<RPairDouble<Int, Int>>, round: Int, mode: Int) {
        // setValues and the presenter callback share one Runnable, so the presenter is told only
        // after the grid holds the new values.
        animateOutToLeftInFromRight(Runnable {
            setValues(choises, round, mode)
            presenter.onSetValuesAnimationEnded()
        }, gridLayout, gridLayout, 200, 200)
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_card)
    }

    override fun getLevelId(): Int {
        return 608
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
