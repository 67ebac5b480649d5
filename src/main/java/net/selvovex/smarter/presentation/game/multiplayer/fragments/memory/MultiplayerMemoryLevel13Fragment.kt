/*
 * Shows a multiplayer memory level as a grid of colored cards and sends each card tap to its
 * presenter. The presenter is built from a MemoryLevel13GeneratorImpl and from the host activity's
 * multiplayer game logic and observer. The presenter then drives the view. setValues fills each
 * card with a colored image and stores that color as the card's tag. The coloring and title
 * methods update the cards and the prompt as play moves from memorizing to tapping.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.memory

import android.content.Context
import android.view.View
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.level.memory.MultiplayerMemoryLevel13Presenter
import net.selvovex.presenters.game.multiplayer.level.memory.MultiplayerMemoryLevel13PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.memory.MultiplayerMemoryLevel13View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel13GeneratorImpl
import net.selvovex.smarter.utils.RStringUtils

class MultiplayerMemoryLevel13Fragment : MultiplayerBaseGridLayoutLevelFragment<MultiplayerMemoryLevel13Presenter>(), MultiplayerMemoryLevel13View, View.OnClickListener {

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_card)
    }

    override fun getLevelId(): Int = 613

    /**
     * Both casts and the !! throw if the host is not a MultiplayerLevelActivity that also
     * implements MultiplayerApiObserver, or if its game logic is still null.
     */
    override fun injectDependencies() {

        val generator = MemoryLevel13GeneratorImpl()
        val multiplayerGameLogic = (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!
        val apiObserver = activity as MultiplayerApiObserver

        presenter = MultiplayerMemoryLevel13PresenterImpl(levelsUsecaseFactory,
                localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory,
                executionContext, interstitialAdRepository, analyticsRepository, generator, multiplayerGameLogic, apiObserver)
    }

    /**
     * A nonzero viewId matches by id. With viewId 0 it matches by tag, which setValues set to the
     * card's color, so several cards can match one value.
     */
    override fun isViewMatched(view: View, tagValue: Int, index: Int, viewId: Int): Boolean {
        return if (viewId != 0) {
            view.id == viewId
        } else {
            view.tag as Int == tagValue
        }
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }

    /**
     * Recolors every card's image but, unlike setCardColor, keeps the click listeners.
     */
    override fun setAllCardsWithColor(color: Int) {
        for (i in 0..(gridLayout.childCount - 1)) {
            val sqCard = gridLayout.getChildAt(i) as RCardView
            val image = sqCard.getChildAt(0) as RImageView
            image.setBackgroundColor(color)
        }
    }

    /**
     * Clearing the listener stops the recolored card from reporting taps, and the return means
     * only the first card with this id changes.
     */
    override fun setCardColor(id: Int, color: Int) {
        for (i in 0..(gridLayout.childCount - 1)) {
            val view = gridLayout.getChildAt(i)
            if (view.id == id) {
                view.setOnClickListener(null)
                val sqCard = view as RCardView
                val image = sqCard.getChildAt(0) as RImageView
                image.setBackgroundColor(color)
                return
            }
        }
    }

    /**
     * Tags hold colors, so every card sharing this color is recolored and disabled, not just the
     * first.
     */
    override fun setCardColorByTag(tag: Int, color: Int) {
        for (i in 0..(gridLayout.childCount - 1)) {
            val view = gridLayout.getChildAt(i)
            if (view.tag == tag) {
                view.setOnClickListener(null)
                val sqCard = view as RCardView
                val image = sqCard.getChildAt(0) as RImageView
                image.setBackgroundColor(color)
            }
        }
    }

    override fun setMemorizeYellowCards() {
        clearAnimations()
        setAskTitle(R.string.memory3_memorize_images)
    }

    override fun setTapPictureMemorized() {
        clearAnimations()
        setAskTitle(R.string.memory3_tap_position_images)
    }

    /**
     * Reads choises by grid child index, so the list needs at least gridLayout.childCount entries.
     * A grid with nine children reads choises[0] through choises[8].
     */
    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        super.setValues(choises, columns, rows)

        for (index in 0..gridLayout.childCount - 1) {
            val newView = RImageView(activity as Context)
            newView.setBackgroundColor(choises[index].first)
            newView.background = rippleDrawable
            newView.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)


            // The old content is removed so the new image is child 0, which the color setters cast
            // to RImageView.
            val cardView = gridLayout.getChildAt(index) as ViewGroup
            cardView.removeAllViews()
            cardView.removeAllViewsInLayout()

            cardView.addView(newView)
            cardView.setOnClickListener(this)
            cardView.visibility = VISIBLE
            // This color is the tag that onClick reports and that isViewMatched and
            // setCardColorByTag compare.
            cardView.tag = choises[index].first
        }
    }

    override fun setValuesWithAnimation(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        // The presenter is told only after setValues has rebuilt the cards inside the animation
        // callback.
        animateOutToLeftInFromRight(Runnable {
            setValues(choises, columns, rows)
            presenter.onSetValuesAnimationEnded()
        }, gridLayout, gridLayout, 200, 200)
    }


    override fun onClick(v: View) {
        // The tag is cast to Int and the index is always 0, so the presenter tells cards apart by
        // color tag and id.
        presenter.onItemClicked(v.tag as Int, 0, v.id)
    }
}
