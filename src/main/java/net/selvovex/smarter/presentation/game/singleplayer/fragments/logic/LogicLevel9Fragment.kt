/*
 * Sets up a three-round level with id 409 and help hints turned off. It is shown as a grid of
 * square views by BaseSquareViewsGridLayout and driven by a BaseFlexboxLayoutLevelPresenterImpl.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelPresenterImpl
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseSquareViewsGridLayout

class LogicLevel9Fragment : BaseSquareViewsGridLayout<BaseFlexboxLayoutLevelPresenter>() {

    override fun canUseHelpHint(): Boolean = false

    override fun getLevelId(): Int = 409

    override fun getTotalRounds(): Int = 3

    /**
     * The presenter is built from the factories and repositories the base class exposes, with
     * LogicLevel9GeneratorImpl passed last as the level's generator.
     */
    override fun injectDependencies() {
        this.presenter = BaseFlexboxLayoutLevelPresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                LogicLevel9GeneratorImpl()
        )
    }
}
