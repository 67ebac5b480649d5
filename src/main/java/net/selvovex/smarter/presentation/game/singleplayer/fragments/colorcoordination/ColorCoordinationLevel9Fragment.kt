/*
 * Runs color-coordination level 809 on a grid of RCardView cells. It shows the cc6_ask prompt once
 * the view is created and builds its presenter with the shared dependencies and a
 * ColorCoordinationLevel9GeneratorImpl. isViewMatched decides whether a cell is the target, and
 * setFityFifty uses that test to remove two non-target cells that share one color.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView
import android.view.View

import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel9PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment

class ColorCoordinationLevel9Fragment : BaseColorCoordinationLevelFragment<ColorCoordinationLevel9PresenterImpl>(), BaseGridLayoutLevelView {

    override fun getLevelId(): Int
        = 809

    override fun onCreatedViewSuccessfully(isFresh: Boolean) {
        super.onCreatedViewSuccessfully(isFresh)
        setAskTitle(R.string.cc6_ask)
    }

    override fun injectDependencies() {
        presenter = ColorCoordinationLevel9PresenterImpl(
                levelsUsecaseFactory = levelsUsecaseFactory,
                localUserProfileFactory = localUserProfileFactory,
                mediaRepository = mediaRepository,
                cloudUserProfileFactory = cloudUserProfileFactory,
                leaderboardFactory = leaderboardFactory,
                executionContext = executionContext,
                interstitialAdRepository = interstitialAdRepository,
                analyticsRepository = analyticsRepository,
                baseColorGeneratorLevel = ColorCoordinationLevel9GeneratorImpl()
        )
    }

    /**
     * otherColor also serves as a found flag. While it is 0, the loop looks for a visible
     * non-target cell, hides it and keeps its color; after that it hides the next visible cell
     * with that same color. Shuffling the indices lets the hidden pair change from call to call,
     * and every child must be an RCardView for the casts to succeed.
     */
    override fun setFityFifty(isFiftyFifty: Boolean, color: Int, colorWithAlpha: Int, id: Int) {
        //Hide a visible non-matching view first, then hide another view with the same color
        var otherColor = 0
        (0 until gridLayout.childCount)
                .shuffled()
                .forEach {
                    if (otherColor == 0) {
                        if (!isViewMatched(gridLayout.getChildAt(it), color, colorWithAlpha, id) && gridLayout.getChildAt(it).visibility == View.VISIBLE) {
                            otherColor = (gridLayout.getChildAt(it) as RCardView).backgroundColor
                            gridLayout.getChildAt(it).visibility = View.INVISIBLE
                        }
                    } else if ((gridLayout.getChildAt(it) as RCardView).backgroundColor == otherColor && gridLayout.getChildAt(it).visibility == View.VISIBLE) {
                        gridLayout.getChildAt(it).visibility = View.INVISIBLE
                        // forEach is inline, so this return leaves setFityFifty itself; if no
                        // second visible cell has that color, only one cell ends up hidden.
                        return
                    }
                }
    }

    override fun isViewMatched(view: View, color: Int, colorWithAlpha: Int, id: Int): Boolean {
        fun doesViewWithTagHasImage(view: View): Boolean {
            // A color of 0, or a child that is not an RCardView, falls back to comparing view ids:
            // color 0 with id 42 matches only the view whose id is 42, while a nonzero color
            // matches any card with exactly that background color.
            return if (color == 0 || view !is RCardView) view.id == id else {
                view.backgroundColor == color
            }
        }
        return doesViewWithTagHasImage(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
