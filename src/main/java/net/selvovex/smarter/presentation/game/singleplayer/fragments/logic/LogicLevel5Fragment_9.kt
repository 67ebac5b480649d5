/*
 * Sets up the grid level with id 405 on a flexbox presenter fed by LogicLevel9GeneratorImpl, with
 * the help hint turned off.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelPresenterImpl
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseSquareViewsGridLayout

class LogicLevel5Fragment_9 : BaseSquareViewsGridLayout<BaseFlexboxLayoutLevelPresenter>() {

    /**
     * Two rounds in daily play and three otherwise; the same count is passed to the presenter
     * below.
     */
    override fun getTotalRounds(): Int
        = if (isDaily()) 2 else 3

    override fun getLevelId(): Int
        = 405

    override fun canUseHelpHint(): Boolean {
        return false
    }

    override fun injectDependencies() {
        // The presenter is built here without a super call and is then given the round count.
        presenter = BaseFlexboxLayoutLevelPresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory,
            executionContext, interstitialAdRepository, analyticsRepository, LogicLevel9GeneratorImpl())
        presenter.setPauseReadTextRounds(getTotalRounds())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
