/*
 * Shows the level's cards as a grid in which each card holds one image view filled with a color
 * from the presenter's list, and the card's tag is set to that same color. Taps send the tag and
 * the view id to the presenter. The presenter then drives the phases, such as the memorize and tap
 * titles and recoloring cards by id, by tag or all at once. New values arrive either directly or
 * through setValuesWithAnimation, which refills the grid only after the slide animation and then
 * calls back onSetValuesAnimationEnded.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View
import android.view.ViewGroup

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel13Presenter
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel13PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel13View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RStringUtils

class MemoryLevel13Fragment : BaseGridLayoutLevelFragment<MemoryLevel13Presenter>(), MemoryLevel13View {

    override fun onViewInflated() {
        // The flag stays off because this fragment calls clearAnimations itself in
        // resetViewsToInitial, setMemorizeYellowCards and setTapPictureMemorized.
        clearAnimationsOnDestroy = false
    }

    override fun injectDependencies() {
        // The presenter gets a fresh MemoryLevel13GeneratorImpl, which produces the color list
        // that later reaches setValues.
        presenter = MemoryLevel13PresenterImpl(levelsUsecaseFactory, localUserProfileFactory,
                mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository,
                analyticsRepository, MemoryLevel13GeneratorImpl())
    }

    /**
     * Card i takes element i of choises, so the list must have at least gridLayout.childCount
     * entries. Any exception ends the loop silently, and the remaining cards keep their earlier
     * content.
     */
    override fun setValues(choises: List<RPairDouble<Int, Int>>, correctCardsCount: Int, initialCount: Int) {
        super.setValues(choises, correctCardsCount, initialCount)

        try {
            for (nextInt in 0 until gridLayout.childCount) {
                val imageView = RImageView(activity!!)
                // Only first, the color, is used here, and second is ignored.
                imageView.setBackgroundColor(choises[nextInt].first)
                imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                val cardView = gridLayout.getChildAt(nextInt) as ViewGroup
                // Clearing the card leaves the new image as its only child at index 0, which
                // setAllCardsWithColor, setCardColor and setCardColorByTag read back with
                // getChildAt(0).
                cardView.removeAllViews()
                cardView.removeAllViewsInLayout()
                cardView.addView(imageView)
                cardView.setOnClickListener(this)
                cardView.visibility = View.VISIBLE
                // The color doubles as the card's identity: onClick casts the tag back to Int, and
                // isViewMatched compares it.
                cardView.tag = choises[nextInt].first
            }
        } catch (e: Throwable) { }
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }

    override fun onClick(v: View) {
        // The 0 fills the presenter's color argument, so for this level only the tag and the view
        // id carry meaning.
        presenter.onItemClicked(v.tag as Int, 0, v.id)
    }

    override fun setMemorizeYellowCards() {
        clearAnimations()
        setAskTitle(R.string.memory3_memorize_images)
    }

    /**
     * A nonzero viewId matches one exact card. With viewId 0 the match is by color, so when id is
     * YELLOW, every yellow-tagged card matches.
     */
    override fun isViewMatched(v: View, id: Int, colorValue: Int, viewId: Int): Boolean {
        if (viewId != 0) {
            return v.id == viewId
        } else return v.tag as Int == id
    }

    override fun setTapPictureMemorized() {
        clearAnimations()
        setAskTitle(R.string.memory3_tap_position_images)
    }

    override fun setAllCardsWithColor(correctColor: Int) {
        for (nextInt in 0 until gridLayout.childCount) {
            val imageView = (gridLayout.getChildAt(nextInt) as RCardView).getChildAt(0) as RImageView
            imageView.setBackgroundColor(correctColor)
        }
    }

    /**
     * This recolors only the first card whose id matches and then stops. Its click listener is
     * removed first, so the card can no longer be tapped.
     */
    override fun setCardColor(id: Int, correctColor: Int) {
        for (nextInt in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(nextInt)
            if (view.id == id) {
                view.setOnClickListener(null)
                val imageView = (view as RCardView).getChildAt(0) as RImageView
                imageView.setBackgroundColor(correctColor)
                break
            }
        }
    }

    override fun setCardColorByTag(tag: Int, correctColor: Int) {
        for (nextInt in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(nextInt)
            // The Any? tag is compared with the boxed Int by equals, so every card with that color
            // is recolored and disabled, and the loop does not break.
            if (view.tag  == tag) {
                view.setOnClickListener(null)
                val imageView = (view as RCardView).getChildAt(0) as RImageView
                imageView.setBackgroundColor(correctColor)
            }
        }
    }

    override fun setValuesWithAnimation(choises: List<RPairDouble<Int, Int>>, id: Int, initialCount: Int) {
        // The same grid slides out and back in, and the refill and the presenter callback run
        // inside the Runnable, so the presenter must wait for onSetValuesAnimationEnded before it
        // uses the new cards.
        animateOutToLeftInFromRight(Runnable {
            this@MemoryLevel13Fragment.setValues(choises, id, initialCount)
            presenter.onSetValuesAnimationEnded()
        }, gridLayout, gridLayout, 200, 200)
    }

    override fun getFailedText(): String
        = RStringUtils.getString(R.string.failed_wrong_card)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLevelId() = 613
}
