/*
 * Shows a multiplayer memory level as a grid of colored cards and passes taps to its presenter.
 * `setValues` fills each grid cell with one colored image and stores that color in the cell's tag.
 * A tap sends the tag and the view id to the presenter. The presenter then recolors cards by id or
 * by tag through the view methods, which also stop those cards from taking further taps.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.memory

import android.content.Context
import android.view.View
import android.view.ViewGroup

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.level.memory.MultiplayerMemoryLevel8Presenter
import net.selvovex.presenters.game.multiplayer.level.memory.MultiplayerMemoryLevel8PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.memory.MultiplayerMemoryLevel8View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel8GeneratorImpl
import net.selvovex.smarter.utils.RStringUtils

class MultiplayerMemoryLevel8Fragment : MultiplayerBaseGridLayoutLevelFragment<MultiplayerMemoryLevel8Presenter>(), MultiplayerMemoryLevel8View, View.OnClickListener {

    // Matches by view id when one is given, otherwise by the card value stored in the tag
    override fun isViewMatched(view: View, value: Int, index: Int, viewId: Int): Boolean {
        return if (viewId != 0) {
            view.id == viewId
        } else {
            // The cast fails if the tag is not an Int. `setValues` stores the card color here, so
            // cards with the same color all match one value.
            view.tag as Int == value
        }
    }

    override fun setAllCardsWithColor(color: Int) {
        // Each child is expected to be an `RCardView` whose first child is the image added in
        // `setValues`.
        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i) as RCardView
            val image = view.getChildAt(0) as RImageView
            image.setBackgroundColor(color)
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_card)
    }

    override fun getLevelId() = 608

    override fun injectDependencies() {
        // Both casts and the `!!` throw unless the host activity is a `MultiplayerLevelActivity`
        // with a non-null `multiplayerGameLogicApi` that also implements `MultiplayerApiObserver`.
        presenter = MultiplayerMemoryLevel8PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory,
                executionContext, interstitialAdRepository, analyticsRepository, MemoryLevel8GeneratorImpl(), (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!, (activity as MultiplayerApiObserver))
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only `first` of each pair is used. It is read by child index, so `choises` needs at least
     * `gridLayout.childCount` entries. For example, if `choises[0].first` is red, card 0 gets a
     * red image and the tag red.
     */
    override fun setValues(choises: List<RPairDouble<Int, Int>>, matrixColumns: Int, matrixRows: Int) {
        super.setValues(choises, matrixColumns, matrixRows)
        for (i in 0 until gridLayout.childCount) {
            val image = RImageView(activity as Context)
            image.background = rippleDrawable
            image.setBackgroundColor(choises[i].first)
            image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val c = gridLayout.getChildAt(i) as ViewGroup
            // Old content is cleared so each card holds exactly one child, because the coloring
            // methods read it with `getChildAt(0)`.
            c.removeAllViews()
            c.removeAllViewsInLayout()
            c.addView(image)
            c.setOnClickListener(this)
            c.visibility = View.VISIBLE
            // This tag is what `onClick` reports and what `isViewMatched` and `setCardColorByTag`
            // compare against.
            c.tag = choises[i].first
        }
    }

    override fun setValuesWithAnimation(choises: List<RPairDouble<Int, Int>>, matrixColumns: Int, matrixRows: Int) {
        // The grid is refilled while it is between the out and in animations. The presenter is
        // told only after the new values are in place.
        animateOutToLeftInFromRight(Runnable {
            setValues(choises, matrixColumns, matrixRows)
            presenter.onSetValuesAnimationEnded()
        }, gridLayout, gridLayout, 200L, 200L)
    }

    override fun onClick(v: View) {
        val itemClicked = v.tag as Int
        // Index is always 0 here, so the presenter tells cards apart by value and view id.
        presenter.onItemClicked(itemClicked, 0, v.id)
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }

    override fun setTapPictureMemorized() {
        clearAnimations()
        setAskTitle(R.string.memory3_tap_position_images)
    }

    override fun setCardColor(cardId: Int, color: Int) {
        for (i in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(i)
            // Stops at the first card with this id and removes its listener so it can't be tapped
            // again.
            if (child.id == cardId) {
                child.setOnClickListener(null)
                val view = child as RCardView
                val image = view.getChildAt(0) as RImageView
                image.setBackgroundColor(color)
                break
            }
        }
    }

    override fun setCardColorByTag(identifier: Int, color: Int) {
        for (i in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(i)
            // There is no break, so every card whose tag equals `identifier` is colored and
            // disabled. The comparison uses `equals` between the tag and the boxed Int.
            if (child.tag == identifier) {
                child.setOnClickListener(null)
                val view = child as RCardView
                val image = view.getChildAt(0) as RImageView
                image.setBackgroundColor(color)
            }
        }
    }

    override fun setMemorizeYellowCards() {
        clearAnimations()
        setAskTitle(R.string.memory3_memorize_images)
    }

}
