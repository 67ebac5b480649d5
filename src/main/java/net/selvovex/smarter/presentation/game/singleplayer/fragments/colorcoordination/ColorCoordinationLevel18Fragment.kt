/*
 * Runs level 818: it builds its presenter with a level-18 generator and turns the presenter's
 * brightest/darkest flag into a prompt. It reuses the cc1 prompt strings that
 * ColorCoordinationLevel1Fragment also uses, so editing those strings changes both levels.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel18PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel18View
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment

class ColorCoordinationLevel18Fragment
    : BaseColorCoordinationLevelFragment<ColorCoordinationLevel18PresenterImpl>(),
        ColorCoordinationLevel18View {

    override fun injectDependencies() {
        presenter = ColorCoordinationLevel18PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                ColorCoordinationLevel18GeneratorImpl())
    }

    // true selects the brightest prompt and false the darkest; the overload that takes a string
    // resource is inherited from the base fragment.
    override fun setAskTitle(isBrightest: Boolean) {
        if (isBrightest) setAskTitle(R.string.cc1_ask_brightest)
        else setAskTitle(R.string.cc1_ask_darkest)
    }

    override fun getLevelId(): Int = 818
}
