/*
 * Sets up the grid level with id 443, wiring a flexbox presenter to LogicLevel43GeneratorImpl.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelPresenterImpl
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseSquareViewsGridLayout

class LogicLevel43Fragment : BaseSquareViewsGridLayout<BaseFlexboxLayoutLevelPresenter>() {

    /**
     * Daily play gets 2 rounds and other play gets 3. The generator builds three rounds, so daily
     * play uses only the first two of its shuffled order.
     */
    override fun getTotalRounds(): Int
        = if (isDaily()) 2 else 3

    override fun getLevelId(): Int
        = 443

    override fun injectDependencies() {
        presenter = BaseFlexboxLayoutLevelPresenterImpl(levelsUsecaseFactory, localUserProfileFactory,
            mediaRepository, cloudUserProfileFactory, leaderboardFactory,
            executionContext, interstitialAdRepository, analyticsRepository, LogicLevel43GeneratorImpl())
        // The presenter is created here rather than by a super call, and is then told the round
        // count.
        presenter.setPauseReadTextRounds(getTotalRounds())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
