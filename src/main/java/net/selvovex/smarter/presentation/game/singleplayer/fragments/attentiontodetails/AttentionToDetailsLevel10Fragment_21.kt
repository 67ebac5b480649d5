/*
 * Configures an attention-to-details level with id 110 on the shared square-view grid screen,
 * using the generic flexbox-level presenter with AttentionToDetailsLevel21GeneratorImpl as its
 * board generator.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.base.pauseReadTextRounds
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelPresenterImpl
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseSquareViewsGridLayout

class AttentionToDetailsLevel10Fragment_21 : BaseSquareViewsGridLayout<BaseFlexboxLayoutLevelPresenter>() {

    override fun injectDependencies() {
        presenter = BaseFlexboxLayoutLevelPresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                baseFlexboxLayoutLevelGenerator = AttentionToDetailsLevel21GeneratorImpl()
        )

        // This must run after the presenter is assigned above, because it sets values on that
        // instance. The round count comes from getTotalRounds, so a daily game sets 3 and a normal
        // game sets 7, with a 2000 ms reading pause.
        presenter.pauseReadTextRounds = getTotalRounds()
        presenter.setPauseReadMilliseconds(2000L)
    }

    override fun getTotalRounds(): Int
        = if (isDaily) 3 else 7

    override fun getLevelId(): Int
        = 110

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
