/*
 * Runs level 819: it builds its presenter with a level-19 generator, shows a cc3 brightest or
 * darkest prompt, and removes cards by color. When asked to animate out a color, it zooms out
 * every grid card whose background matches, not just one.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel19PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel19View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment

class ColorCoordinationLevel19Fragment
    : BaseColorCoordinationLevelFragment<ColorCoordinationLevel19PresenterImpl>(),
        ColorCoordinationLevel19View {

    override fun injectDependencies() {
        presenter = ColorCoordinationLevel19PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                ColorCoordinationLevel19GeneratorImpl())
    }

    // Uses the same boolean convention as levels 801 and 818, but with the cc3 strings.
    override fun setAskTitle(isBrightest: Boolean) {
        if (isBrightest) setAskTitle(R.string.cc3_ask_brightest)
        else setAskTitle(R.string.cc3_ask_darkest)
    }

    override fun animateOutColorByColor(color: Int) {
        gridLayout.apply {
            for (i in 0 until childCount) {
                // There is no break, so every card with a duplicate color animates. Click
                // listeners stay attached, and each child must be an RCardView or the cast throws.
                if ((getChildAt(i) as RCardView).backgroundColor == color)
                    animateZoomOut(getChildAt(i))
            }
        }
    }

    override fun getLevelId(): Int = 819
}
