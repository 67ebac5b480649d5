/*
 * Shows a memory level as a grid of colored cards and forwards taps to the presenter. The
 * presenter is built with MemoryLevel2GeneratorImpl and sends a list of color/value pairs.
 * setValues fills each existing grid cell with a colored image and tags the cell with its color.
 * Clicks send that tag and the cell id back to the presenter. The presenter then drives the
 * memorize and tap titles and recolors cards by id, by tag or all at once. isViewMatched settles a
 * tap by id when one is given and by tag otherwise.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View
import android.view.ViewGroup

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel2Presenter
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel2PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel2View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RStringUtils

class MemoryLevel2Fragment : BaseGridLayoutLevelFragment<MemoryLevel2Presenter>(), MemoryLevel2View {


    /**
     * The presenter gets the shared factories, repositories and execution context together with a
     * new generator instance for every injection.
     */
    override fun injectDependencies() {
        presenter = MemoryLevel2PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
                cloudUserProfileFactory, leaderboardFactory, executionContext,
                interstitialAdRepository, analyticsRepository, MemoryLevel2GeneratorImpl())
    }

    /**
     * Index i runs over the grid's existing cells, so choises must hold at least
     * gridLayout.childCount entries. If the fragment has no activity, no cell is rebuilt.
     */
    override fun setValues(choises: List<RPairDouble<Int, Int>>, round: Int, level: Int) {
        super.setValues(choises, round, level)
        val context = activity

        if (context != null)
            for (i in 0 until gridLayout.childCount) {
                val cardView = RImageView(context)
                // The pair's first value is used both as the background color and, below, as the
                // cell tag; a null first value throws here.
                cardView.setBackgroundColor(choises[i].first!!)

                cardView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )

                val layout = gridLayout.getChildAt(i) as ViewGroup

                // Old content is cleared before the new image is added, so calling setValues again
                // each round does not stack views in a cell.
                layout.removeAllViews()
                layout.removeAllViewsInLayout()
                layout.addView(cardView)

                // The listener sits on the cell, not on the image, so onClick receives the cell
                // and reads the cell's tag and id.
                layout.setOnClickListener(this@MemoryLevel2Fragment)
                layout.visibility = View.VISIBLE
                // Cards of the same color share a tag, which is what setCardColorByTag relies on
                // to recolor a whole color group.
                layout.tag = choises.get(i).first
            }

    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }


    /**
     * The tag is passed as the first response, 0 as the second, and the cell id so the presenter
     * can match by id.
     */
    override fun onClick(v: View) {
        (presenter as MemoryLevel2Presenter).onItemClicked((v.tag as Int), 0, v.id)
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
     * Assumes every cell is an RCardView whose first child is the RImageView added in setValues.
     */
    override fun setAllCardsWithColor(color: Int) {
        RLogger.v("setCardColor: setAll")
        for (i in 0 until gridLayout.childCount) {
            val cardView = gridLayout.getChildAt(i) as RCardView
            (cardView.getChildAt(0) as RImageView).setBackgroundColor(color)
        }
    }

    /**
     * The work is posted to the grid's UI queue, so it runs after the current call returns. Only
     * the first cell with a matching id is recolored and loses its click listener, so that card
     * cannot be tapped twice.
     */
    override fun setCardColor(id: Int, color: Int) {
        RLogger.v("setCardColor: $id, $color")
        gridLayout.post {
            for (i in 0 until gridLayout.childCount) {
                val cardView = gridLayout.getChildAt(i)
                if (cardView.id != id) continue
                RLogger.v("setCardColorFound: $id, $color")
                cardView.setOnClickListener(null)
                ((cardView as RCardView).getChildAt(0) as RImageView).setBackgroundColor(color)
                return@post
            }
        }
    }

    /**
     * Unlike setCardColor, this runs at once and handles every cell whose tag equals tag. For
     * example, all yellow cards are disabled and recolored in one call.
     */
    override fun setCardColorByTag(tag: Int, color: Int) {

        for (i in 0 until gridLayout.childCount) {
            val cardView = gridLayout.getChildAt(i)
            if (cardView.tag == tag) cardView.setOnClickListener(null)else continue
            if (cardView.tag == tag) ((cardView as RCardView).getChildAt(0) as RImageView).setBackgroundColor(color)else continue
        }
    }

    /**
     * The grid slides out left and back in from the right, 200 ms each. New values are set inside
     * the callback, and the presenter is told only after they are in place.
     */
    override fun setValuesWithAnimation(choises: List<RPairDouble<Int, Int>>, round: Int, level: Int) {
        animateOutToLeftInFromRight(Runnable {
            setValues(choises, round, level)
            presenter!!.onSetValuesAnimationEnded()
        }, gridLayout!!, gridLayout!!, 200L, 200L)
    }

    /**
     * A nonzero viewId means the tap is matched by cell identity; with viewId 0 the cell's color
     * tag must equal response. For example, a yellow tag matches a yellow response.
     */
    override fun isViewMatched(view: View, response: Int, response2: Int, viewId: Int): Boolean {
        return if (viewId != 0)
            view.id == viewId
        else
            view.tag as Int == response
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_card)
    }

    override fun getLevelId(): Int {
        return 601
    }

}
