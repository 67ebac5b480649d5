/*
 * Shows level 823 on the shared color-coordination fragment, setting its ask text and wiring a
 * presenter that uses the level 23 generator.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView
import net.selvovex.smarter.presentation.game.singleplayer.base.setPresenter
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel23PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment

class ColorCoordinationLevel23Fragment : BaseColorCoordinationLevelFragment<ColorCoordinationLevel23PresenterImpl>(), BaseGridLayoutLevelView {

    public override fun onViewInflated() {
        super.onViewInflated()
        setAskTitle(R.string.cc4_ask)
    }

    override fun injectDependencies() {
        // Hands the fragment's repositories and factories plus a new generator instance to the
        // presenter, so each injection gets its own generator.
        setPresenter(ColorCoordinationLevel23PresenterImpl(levelsUsecaseFactory, localUserProfileFactory,
                mediaRepository, cloudUserProfileFactory,
                leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository,
                ColorCoordinationLevel23GeneratorImpl()))
    }

    override fun getLevelId(): Int {
        // Identifier for this level; the level 25 fragment uses 825.
        return 823
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
