/*
 * Sets up the level 826 color-coordination screen on top of BaseColorCoordinationLevelFragment.
 * injectDependencies wires in a presenter with this level's generator. setExtraFifty removes part
 * of the grid as a hint while keeping three given colors.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import android.view.View

import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel11Presenter
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel11View
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel26PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment

open class ColorCoordinationLevel26Fragment :
        BaseColorCoordinationLevelFragment<ColorCoordinationLevel11Presenter>(), ColorCoordinationLevel11View {

    override fun injectDependencies() {
        presenter = ColorCoordinationLevel26PresenterImpl(
            levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            executionContext,
            interstitialAdRepository,
            analyticsRepository,
            ColorCoordinationLevel26GeneratorImpl()
        )
        presenter.setPauseReadTextRounds(1)
    }

    override fun getLevelId(): Int = 826

    /**
     * The visible flag is ignored, and the title is always cc26_ask.
     */
    override fun setAskTitle(visible: Boolean) {
        setAskTitle(R.string.cc26_ask)
    }

    override fun setExtraFifty(isTaskFailed: Boolean, color1ToLeave: Int, color2ToLeave: Int, color3ToLeave: Int) {
        var currentSize = 0
        // Takes an integer half or quarter of the child count: 40 children give 20 after a failed
        // task and 10 otherwise.
        val sizeToShow = if(isTaskFailed) gridLayout.childCount/2 else gridLayout.childCount/4

        // Children are visited in random order. return@forEach skips hidden children and those
        // that isViewMatched pairs with a kept color. return@breaking ends the pass once the quota
        // is met, so fewer views are hidden if too few qualify.
        run breaking@ {
            (0 until gridLayout.childCount).shuffled().forEach { i ->

                if(currentSize >= sizeToShow) return@breaking

                if(gridLayout.getChildAt(i).visibility != View.VISIBLE) return@forEach

                //Do not hide views with any of the colors to leave
                if(isViewMatched(gridLayout.getChildAt(i), color1ToLeave, 0, 0)) return@forEach
                if(isViewMatched(gridLayout.getChildAt(i), color2ToLeave, 0, 0)) return@forEach
                if(isViewMatched(gridLayout.getChildAt(i), color3ToLeave, 0, 0)) return@forEach

                // The view is counted now, while the zoom-out runs later through post, so the
                // quota does not wait for any animation.
                currentSize++
                gridLayout.getChildAt(i).post {
                    animateZoomOut(gridLayout.getChildAt(i))
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
