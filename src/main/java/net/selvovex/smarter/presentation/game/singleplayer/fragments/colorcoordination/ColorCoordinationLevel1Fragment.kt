/*
 * Runs level 801: it supplies the presenter with a level-1 generator and maps its
 * brightest/darkest flag onto the cc1 prompt strings, which ColorCoordinationLevel18Fragment also
 * uses.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel1PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel1View
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment

class ColorCoordinationLevel1Fragment
    : BaseColorCoordinationLevelFragment<ColorCoordinationLevel1PresenterImpl>(),
        ColorCoordinationLevel1View {

    // The fragments in this package that build their presenter directly pass the same eight base
    // dependencies; only the generator differs.
    override fun injectDependencies() {
        presenter = ColorCoordinationLevel1PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                ColorCoordinationLevel1GeneratorImpl())
    }

    // true gives the brightest prompt and false the darkest.
    override fun setAskTitle(isBrightest: Boolean) {
        if (isBrightest) setAskTitle(R.string.cc1_ask_brightest)
        else setAskTitle(R.string.cc1_ask_darkest)
    }

    override fun getLevelId(): Int = 801
}
