/*
 * Color coordination screen that shows a grid and hands all round logic to a presenter built with
 * a new level-4 color generator. The ask title is set right after the base inflation step, and the
 * level id it reports is 804.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView
import net.selvovex.smarter.presentation.game.singleplayer.base.setPresenter
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel4PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment

class ColorCoordinationLevel4Fragment : BaseColorCoordinationLevelFragment<ColorCoordinationLevel4PresenterImpl>(), BaseGridLayoutLevelView {

    override fun onViewInflated() {
        super.onViewInflated()
        setAskTitle(R.string.cc4_ask)
    }

    override fun injectDependencies() {

        // Passes the inherited factories and repositories through unchanged; only the generator is
        // specific to this level.
        setPresenter(ColorCoordinationLevel4PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, ColorCoordinationLevel4GeneratorImpl()))
    }


    override fun getLevelId(): Int {
        return 804
    }


    override fun onDestroyView() {

        super.onDestroyView()
    }


}
