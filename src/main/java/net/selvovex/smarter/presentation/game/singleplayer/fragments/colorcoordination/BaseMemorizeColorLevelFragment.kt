/*
 * Shared base for memorize-color levels. It builds a BaseMemorizeColorLevelPresenterImpl around
 * the generator that each subclass returns from provideGenerator. When the presenter calls for it,
 * it sets the ask title to the memorize prompt or to the tap-memorized prompt.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.BaseMemorizeColorLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.BaseMemorizeColorLevelView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment

abstract class BaseMemorizeColorLevelFragment :
        BaseColorCoordinationLevelFragment<BaseMemorizeColorLevelPresenterImpl>(),
        BaseMemorizeColorLevelView {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewInflated() {
        // Overrides without calling super, so only this flag is set at inflation.
        clearAnimationsOnDestroy = false
    }

    override fun injectDependencies() {
        // All other arguments are dependencies inherited from the base fragment, passed through by
        // name.
        presenter = BaseMemorizeColorLevelPresenterImpl(
                levelsUsecaseFactory = levelsUsecaseFactory,
                localUserProfileFactory = localUserProfileFactory,
                mediaRepository = mediaRepository,
                cloudUserProfileFactory = cloudUserProfileFactory,
                leaderboardFactory = leaderboardFactory,
                executionContext = executionContext,
                interstitialAdRepository = interstitialAdRepository,
                analyticsRepository = analyticsRepository,
                baseColorGeneratorLevel = provideGenerator()
        )
    }

    /**
     * Called during injectDependencies; whatever it returns becomes the presenter's
     * baseColorGeneratorLevel.
     */
    abstract fun provideGenerator(): BaseGridLayoutLevelGenerator

    override fun setMemorizeNextColorText() = setAskTitle(R.string.cc2_memorize_color)

    override fun setTapPictureMemorized() = setAskTitle(R.string.cc2_tap_color_memorized)
}
