/*
 * Runs a memory level on a grid of colored cards. Each card holds one image view colored from the
 * first value of its pair and keeps that color as its tag. The presenter gets taps as a tag plus a
 * view id and recolors cards through the setCardColor methods. setValuesWithAnimation swaps the
 * grid out and in, and only then tells the presenter the animation ended.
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
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RStringUtils

class MemoryLevel23Fragment : BaseGridLayoutLevelFragment<MemoryLevel8Presenter>(), MemoryLevel8View {

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun getLevelId() = 623


    override fun injectDependencies() {
        presenter = MemoryLevel8PresenterImpl(
            levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            executionContext,
            interstitialAdRepository,
            analyticsRepository,
            MemoryLevel23GeneratorImpl()
        )
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        try {
            // The base class lays out the grid first; the loop then replaces whatever each child
            // holds with a single RImageView, so the later casts of child 0 to RImageView hold.
            super.setValues(choises, columns, rows)
            for (i in 0 until gridLayout!!.childCount) {

                val imageView = RImageView(activity!!)
                // The color in first is both the visible background and, below, the tag; with
                // MemoryLevel23GeneratorImpl this separates the cards to remember from the waiting
                // ones.
                imageView.setBackgroundColor(choises[i].first)
                imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                val cardView = gridLayout!!.getChildAt(i) as ViewGroup

                cardView.removeAllViews()
                cardView.removeAllViewsInLayout()

                cardView.addView(imageView)
                cardView.setOnClickListener(this)
                cardView.visibility = View.VISIBLE
                cardView.tag = choises[i].first
            }

        } catch (e: Throwable) {
            RLogger.v("setValues MemoryLevel23Fragment")
        }

    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }

    override fun onClick(v: View) {
        // Sends the card's color tag and view id, with image fixed at 0; the cast needs the Int
        // tag set in setValues.
        presenter.onItemClicked(v.getTag() as Int, 0, v.id)
    }


    override fun setMemorizeYellowCards() {
        clearAnimations()
        setAskTitle(R.string.memory3_memorize_images)
    }

    override fun isViewMatched(view: View, tag: Int, image: Int, id: Int): Boolean {
        // A non-zero id picks one exact card, while an id of 0 falls back to matching by color
        // tag, which can match many cards.
        return if (id != 0) view.id == id else (view.tag as Int) == tag
    }


    override fun setTapPictureMemorized() {
        clearAnimations()
        setAskTitle(R.string.memory3_tap_position_images)
    }


    override fun setAllCardsWithColor(color: Int) {
        for (i in 0 until gridLayout!!.childCount) {
            val cardView = gridLayout!!.getChildAt(i) as RCardView
            val imageView = cardView.getChildAt(0) as RImageView
            imageView.setBackgroundColor(color)
        }
    }

    override fun setCardColor(id: Int, color: Int) {
        for (i in 0 until gridLayout!!.childCount) {
            val cardView = gridLayout!!.getChildAt(i)

            // Stops at the first card with this id and removes its click listener, so it cannot be
            // picked again.
            if (cardView.id != id) continue
            cardView.setOnClickListener(null)

            val imageView = (cardView as RCardView).getChildAt(0) as RImageView
            imageView.setBackgroundColor(color)
            break
        }


    }

    override fun setCardColorByTag(tag: Int, color: Int) {
        for (i in 0 until gridLayout!!.childCount) {
            val cardView = gridLayout!!.getChildAt(i)

            // Unlike setCardColor there is no break, so every card with this tag is recolored and
            // made unclickable.
            if (cardView.tag != tag) continue
            cardView.setOnClickListener(null)

            val imageView = (cardView as RCardView).getChildAt(0) as RImageView
            imageView.setBackgroundColor(color)
        }
    }


    override fun setValuesWithAnimation(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {

        // The grid is both the outgoing and the incoming view; values are set inside the callback,
        // so the presenter is told only after the grid holds the new cards.
        animateOutToLeftInFromRight(Runnable {
            setValues(choises, columns, rows)
            presenter.onSetValuesAnimationEnded()
        }, gridLayout, gridLayout, 200, 200)

    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_card)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
