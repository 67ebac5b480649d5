/*
 * Sets up level 418, an odd-one-out picture grid, by building the flexbox presenter directly from
 * the fragment's injected dependencies and a new LogicLevel18GeneratorImpl. Daily play has two
 * rounds, and normal play has three.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelPresenterImpl
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseSquareViewsGridLayout

class LogicLevel18Fragment : BaseSquareViewsGridLayout<BaseFlexboxLayoutLevelPresenter>() {

    override fun getLevelId(): Int {
        return 418
    }

    override fun getTotalRounds(): Int {
        // With three generated rounds, daily play shows only the first two of the generator's
        // shuffled order.
        return if (isDaily) 2 else 3
    }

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
                LogicLevel18GeneratorImpl())

        // Receives the same round count as getTotalRounds, so 2 for daily play and 3 otherwise.
        // The !! depends on the assignment just above.
        presenter!!.setPauseReadTextRounds(getTotalRounds())
    }
}
