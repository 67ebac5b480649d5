/*
 * Color level 813 that asks for the brightest or darkest color and removes cards by color.
 * injectDependencies builds the presenter with ColorCoordinationLevel13GeneratorImpl. The
 * presenter chooses the prompt through setAskTitle and calls animateOutColorByColor to zoom cards
 * out.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel13PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel13View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment

class ColorCoordinationLevel13Fragment: BaseColorCoordinationLevelFragment<ColorCoordinationLevel13PresenterImpl>(),
        ColorCoordinationLevel13View {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLevelId(): Int
        = 813

    override fun injectDependencies() {
        presenter = ColorCoordinationLevel13PresenterImpl(
                levelsUsecaseFactory = levelsUsecaseFactory,
                localUserProfileFactory = localUserProfileFactory,
                mediaRepository = mediaRepository,
                cloudUserProfileFactory = cloudUserProfileFactory,
                leaderboardFactory = leaderboardFactory,
                executionContext = executionContext,
                interstitialAdRepository = interstitialAdRepository,
                analyticsRepository = analyticsRepository,
                baseColorGeneratorLevel = ColorCoordinationLevel13GeneratorImpl()
        )
    }

    override fun animateOutColorByColor(color: Int) {
        // Every child is cast to RCardView, and the loop checks each card rather than stopping at
        // the first hit, so all cards sharing the color zoom out together; for example, two cards
        // of that color in a 3×3 grid both animate.
        for (index in 0 until gridLayout.childCount) {
            with(gridLayout.getChildAt(index) as RCardView) {
                if (backgroundColor == color) {
                    animateZoomOut(gridLayout.getChildAt(index))
                }
            }
        }
    }

    override fun setAskTitle(brightest: Boolean) {
        // Uses the cc3 prompts: true for brightest, false for darkest.
        if(brightest) {
            setAskTitle(R.string.cc3_ask_brightest)
        }else{
            setAskTitle(R.string.cc3_ask_darkest)
        }
    }
}
