/*
 * Sets up grid level 437 with a flexbox presenter that it builds itself from the fragment's
 * inherited repositories and a LogicLevel37GeneratorImpl. On failure it shows a message about a
 * wrong shoe.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelPresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseSquareViewsGridLayout
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel37Fragment : BaseSquareViewsGridLayout<BaseFlexboxLayoutLevelPresenter>() {

    override fun getLevelId(): Int
        = 437

    /**
     * Two rounds in daily mode and four otherwise. Round numbers 1 to 4 keep the generator's grid
     * at 3x3 or 3x4.
     */
    override fun getTotalRounds(): Int
        = if (isDaily) 2 else 4

    override fun injectDependencies() {
        // super.injectDependencies() is not called here. This override builds the presenter
        // directly and hands it the generator instance.
        presenter = BaseFlexboxLayoutLevelPresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
                cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository,
                analyticsRepository, LogicLevel37GeneratorImpl())
        presenter.setPauseReadTextRounds(5)
    }

    override fun getFailedText(): String
        = RStringUtils.getString(R.string.failed_wrong_shoe)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
