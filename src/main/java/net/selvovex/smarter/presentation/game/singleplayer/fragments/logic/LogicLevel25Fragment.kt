/*
 * Runs a square-view grid level with id 425 and has help hints turned off. Its
 * BaseFlexboxLayoutLevelPresenterImpl is built here from the base fragment's dependencies and
 * LogicLevel25GeneratorImpl.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelPresenterImpl
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseSquareViewsGridLayout

class LogicLevel25Fragment : BaseSquareViewsGridLayout<BaseFlexboxLayoutLevelPresenter>() {

    override fun injectDependencies() {
        // Unlike the other levels in this package, this one does not call
        // super.injectDependencies() and assigns the presenter directly.
        presenter = BaseFlexboxLayoutLevelPresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                LogicLevel25GeneratorImpl()
        ).apply {
            // The call is qualified because the receiver inside apply is the presenter. It passes
            // the round count read at injection time: 2 for daily play, 3 otherwise.
            setPauseReadTextRounds(this@LogicLevel25Fragment.getTotalRounds())
        }
    }

    override fun getTotalRounds(): Int {
        return if (isDaily) 2 else 3
    }

    override fun canUseHelpHint(): Boolean {
        return false
    }

    override fun getLevelId(): Int {
        return 425
    }

}
