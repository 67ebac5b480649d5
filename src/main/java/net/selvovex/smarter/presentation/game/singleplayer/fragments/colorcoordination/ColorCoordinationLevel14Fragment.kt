/*
 * Color level 814 that sets its cc6 prompt once the view is created, matches cards by color or by
 * id, and supports the fifty-fifty hint. injectDependencies builds the presenter with
 * ColorCoordinationLevel14GeneratorImpl. setFityFifty relies on isViewMatched so that it does not
 * pick the right card as the first one to hide.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView
import android.view.View
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel14PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment

class ColorCoordinationLevel14Fragment: BaseColorCoordinationLevelFragment<ColorCoordinationLevel14PresenterImpl>(), BaseGridLayoutLevelView {


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLevelId(): Int
        = 814

    override fun injectDependencies() {
        presenter = ColorCoordinationLevel14PresenterImpl(
                levelsUsecaseFactory = levelsUsecaseFactory,
                localUserProfileFactory = localUserProfileFactory,
                mediaRepository = mediaRepository,
                cloudUserProfileFactory = cloudUserProfileFactory,
                leaderboardFactory = leaderboardFactory,
                executionContext = executionContext,
                interstitialAdRepository = interstitialAdRepository,
                analyticsRepository = analyticsRepository,
                baseColorGeneratorLevel = ColorCoordinationLevel14GeneratorImpl()
        )
    }

    override fun onCreatedViewSuccessfully(success: Boolean) {
        super.onCreatedViewSuccessfully(success)
        setAskTitle(R.string.cc6_ask)
    }

    // Hides a random visible non-matching card, then one more card of the same color
    override fun setFityFifty(flag: Boolean, textColor: Int, imageId: Int, viewId: Int) {
        // 0 means no color has been chosen yet; the first branch sets it from the first card it
        // hides.
        var colorToHide = 0
        // Shuffling the indices makes the choice random. With cards red, red, blue (the target)
        // and green, picking green first hides only green because there is no second green.
        // Picking a red first hides both reds.
        for (index in (0 until gridLayout.childCount).shuffled()) {
            if (colorToHide == 0) {
                if (!isViewMatched(gridLayout.getChildAt(index), textColor, imageId, viewId)
                        && gridLayout.getChildAt(index).visibility == View.VISIBLE) {
                    colorToHide = (gridLayout.getChildAt(index) as RCardView).backgroundColor
                    gridLayout.getChildAt(index).visibility = View.INVISIBLE
                }
            } else {
                if ((gridLayout.getChildAt(index) as RCardView).backgroundColor == colorToHide && gridLayout.getChildAt(index).visibility == View.VISIBLE) {
                    gridLayout.getChildAt(index).visibility = View.INVISIBLE
                    // Stops as soon as a second card of that color is hidden.
                    break
                }
            }
        }
    }

    override fun isViewMatched(view: View, textColor: Int, imageId: Int, viewId: Int): Boolean {
        // A nonzero textColor matches by card color; 0 falls back to the view id.
        return if (textColor != 0) {
            view is RCardView && view.backgroundColor == textColor
        } else
            view.id == viewId
    }
}
