/*
 * Drives a memory round on a grid of colored cards. setValues fills each card with a colored
 * RImageView and tags it with a number. Taps send that tag and the card id to
 * MemoryLevel32PresenterImpl, which calls back to recolor cards by id or by tag and to switch the
 * prompt title. Card data comes from MemoryLevel32GeneratorImpl, handed to the presenter in
 * injectDependencies. Pulses started by setCardColorByTagWithAnimation keep running until
 * clearAnimations is called, which the reset and prompt methods do first.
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

class MemoryLevel32Fragment : BaseGridLayoutLevelFragment<MemoryLevel32Presenter>(), MemoryLevel32View {
    override fun onViewInflated() {
        // Animations are cleared explicitly in resetViewsToInitial and in both prompt methods
        // below.
        clearAnimationsOnDestroy = false
    }

    override fun getLevelId() = 632

    override fun injectDependencies() {
        presenter = MemoryLevel32PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, MemoryLevel32GeneratorImpl())
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        super.setValues(choises, columns, rows)
        // Walks the children the grid already holds, so choises needs at least
        // gridLayout.childCount entries. Each card's old content is replaced by a fresh image
        // whose background is first, and second goes into the tag read by onClick, isViewMatched
        // and the tag-based recolor methods.
        for (index in 0 until gridLayout.childCount) {
            val imageView = RImageView(activity!!)
            imageView.setBackgroundColor(choises[index].first)
            imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val cardView = gridLayout.getChildAt(index) as ViewGroup
            cardView.removeAllViews()
            cardView.removeAllViewsInLayout()
            cardView.addView(imageView)
            cardView.setOnClickListener (this)
            cardView.visibility = View.VISIBLE
            cardView.tag = choises[index].second
        }
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }

    override fun onClick(v: View) {
        // The tag is the number stored by setValues and 0 fills the image slot. The view id lets
        // the presenter address this card later through setCardColor.
        presenter.onItemClicked(v.tag as Int, 0, v.id)
    }

    override fun isViewMatched(view: View, image: Int, cardColor: Int, id: Int): Boolean {
        // A non-zero id matches by view id; id 0 falls back to comparing the stored tag with
        // image.
        return if (id != 0) {
            view.id == id
        } else {
            view.tag as Int == image
        }
    }

    override fun setCardColor(id: Int, cardColor: Int) {
        for (index in 0 until gridLayout.childCount) {
            val cardView = gridLayout.getChildAt(index)
            if(cardView.id == id) {
                // Dropping the listener keeps a recolored card from reporting further taps; the
                // loop stops at the first card with that id.
                cardView.setOnClickListener(null)
                (((cardView as RCardView).getChildAt(0)) as RImageView).setBackgroundColor(cardColor)
                break
            }
        }
    }

    override fun setCardColorByTag(drawable: Int, cardColor: Int) {
        for (index in 0 until gridLayout.childCount) {
            val cardView = gridLayout.getChildAt(index)
            // Every card whose tag equals drawable is recolored. Tags from
            // MemoryLevel32GeneratorImpl are distinct indices, so that yields at most one card.
            if(cardView.tag == drawable) {
                (((cardView as RCardView).getChildAt(0)) as RImageView).setBackgroundColor(cardColor)
            }
        }
    }

    override fun setCardColorByTagWithAnimation(drawable: Int, cardColor: Int) {
        for (index in 0 until gridLayout.childCount) {
            val cardView = gridLayout.getChildAt(index)
            if(cardView.tag == drawable) {
                (((cardView as RCardView).getChildAt(0)) as RImageView).setBackgroundColor(cardColor)
                animateInfiniteBigPulse(cardView)
            }
        }
    }

    override fun setValuesWithAnimation(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        // setValues and the presenter notification run inside the animation callback, so the
        // presenter hears of the new grid only after it has been filled.
        animateOutToLeftInFromRight({
            setValues(choises, columns, rows)
            presenter.onSetValuesAnimationEnded()
        }, gridLayout, gridLayout, 200L, 200L)
    }

    override fun getFailedText() = RStringUtils.getString(R.string.failed_wrong_card)


    override fun setMemorizeYellowCards() {
        clearAnimations()
        setAskTitle(R.string.memory32_ask_memorize)
    }

    override fun setTapPictureMemorized() {
        clearAnimations()
        setAskTitle(R.string.memory32_ask_tap)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
