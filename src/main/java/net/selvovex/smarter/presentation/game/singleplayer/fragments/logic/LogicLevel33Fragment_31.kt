/*
 * Sets up level 433 as a four-round grid level. Its presenter is a
 * BaseFlexboxLayoutLevelPresenterImpl fed with the inherited repositories and factories plus a
 * LogicLevel31GeneratorImpl, which supplies the round content. A wrong answer shows the
 * failed_wrong_hand string.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelPresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseSquareViewsGridLayout
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel33Fragment_31 : BaseSquareViewsGridLayout<BaseFlexboxLayoutLevelPresenter>() {

    override fun getLevelId(): Int {
        return 433
    }

    override fun injectDependencies() {
        presenter = BaseFlexboxLayoutLevelPresenterImpl(levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                LogicLevel31GeneratorImpl())
        // The pause-read-text setting is applied to the presenter right after it is created, so
        // presenter must already be assigned.
        presenter.setPauseReadTextRounds(5)
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_hand)
    }

    override fun getTotalRounds(): Int = 4

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
