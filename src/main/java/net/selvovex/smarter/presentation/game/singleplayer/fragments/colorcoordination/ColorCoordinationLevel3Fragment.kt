/*
 * Runs level 803 of color coordination, where ColorCoordinationLevel3PresenterImpl drives each
 * round through the ColorCoordinationLevel3View callbacks. The presenter tells the fragment
 * whether to ask for the brightest or the darkest color, and which grid color to animate away.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel3PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel3View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment

class ColorCoordinationLevel3Fragment : BaseColorCoordinationLevelFragment<ColorCoordinationLevel3PresenterImpl>(), ColorCoordinationLevel3View {

    override fun getLevelId(): Int
        = 803

    /**
     * Both branches call the inherited setAskTitle overload that takes a string resource, not this
     * Boolean version.
     */
    override fun setAskTitle(isBrightest: Boolean) {
        if (isBrightest)
            setAskTitle(R.string.cc3_ask_brightest)
        else
            setAskTitle(R.string.cc3_ask_darkest)
    }

    override fun animateOutColorByColor(color: Int) {
        (0 until gridLayout.childCount)
                .forEach {
                    // Every grid child must be an RCardView or the cast throws. All cards whose
                    // background equals the color zoom out, so duplicate colors leave together.
                    if ((gridLayout.getChildAt(it) as RCardView).backgroundColor == color)
                        animateZoomOut(gridLayout.getChildAt(it)) }
    }

    override fun injectDependencies() {
        presenter = ColorCoordinationLevel3PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, ColorCoordinationLevel3GeneratorImpl())
    }
}
