/*
 * Sets up level 132 on a grid of square views, driven by a flexbox presenter that uses the clock
 * generator. A game lasts 3 rounds in daily mode and 5 otherwise.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.base.pauseReadTextRounds
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelPresenterImpl
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseSquareViewsGridLayout

class AttentionToDetailsLevel32Fragment :
    BaseSquareViewsGridLayout<BaseFlexboxLayoutLevelPresenter>() {

    override fun getLevelId(): Int
        = 132

    override fun getTotalRounds(): Int
        = if (isDaily) {
            3
        } else {
            5
        }

    override fun injectDependencies() {
        // The presenter is built here without calling super.injectDependencies(). It receives the
        // shared repositories and factories together with a new clock generator, and it must exist
        // before pauseReadTextRounds is written on the next line.
        presenter = BaseFlexboxLayoutLevelPresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, AttentionToDetailsLevel32GeneratorImpl())
        presenter.pauseReadTextRounds = 1
    }
}
