/*
 * Color level 815 that shows its cc4 prompt on inflation. It overrides no click, value or matching
 * method, so it keeps the base grid behaviour. injectDependencies builds the presenter with
 * ColorCoordinationLevel15GeneratorImpl.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel15PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment

class ColorCoordinationLevel15Fragment: BaseColorCoordinationLevelFragment<ColorCoordinationLevel15PresenterImpl>(), BaseGridLayoutLevelView {


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLevelId(): Int
        = 815

    override fun onViewInflated() {
        // Unlike the memorize base, this calls super first, so the parent's inflation work runs
        // before the title is set.
        super.onViewInflated()
        setAskTitle(R.string.cc4_ask)
    }

    override fun injectDependencies() {
        // Passes the base fragment's shared dependency fields plus this level's own generator.
        presenter = ColorCoordinationLevel15PresenterImpl(
                levelsUsecaseFactory = levelsUsecaseFactory,
                localUserProfileFactory = localUserProfileFactory,
                mediaRepository = mediaRepository,
                cloudUserProfileFactory = cloudUserProfileFactory,
                leaderboardFactory = leaderboardFactory,
                executionContext = executionContext,
                interstitialAdRepository = interstitialAdRepository,
                analyticsRepository = analyticsRepository,
                baseColorGeneratorLevel = ColorCoordinationLevel15GeneratorImpl()
        )
    }

}
