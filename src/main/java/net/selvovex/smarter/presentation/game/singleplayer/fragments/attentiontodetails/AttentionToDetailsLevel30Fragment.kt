/*
 * Sets up a five-round grid level of square views. injectDependencies builds the flexbox presenter
 * directly from the fragment's factories and repositories, together with this level's generator,
 * instead of calling the base injection. It then sets the presenter's pause-read-rounds value to
 * the total round count.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.base.pauseReadTextRounds
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelPresenterImpl
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseSquareViewsGridLayout

class AttentionToDetailsLevel30Fragment : BaseSquareViewsGridLayout<BaseFlexboxLayoutLevelPresenter>() {

    override fun getLevelId(): Int
        = 130

    override fun injectDependencies() {
        // Does not call super.injectDependencies, so this line is where the presenter gets
        // created.
        presenter = BaseFlexboxLayoutLevelPresenterImpl(levelsUsecaseFactory, localUserProfileFactory,
                mediaRepository, cloudUserProfileFactory,
                leaderboardFactory, executionContext, interstitialAdRepository,
                analyticsRepository, AttentionToDetailsLevel30GeneratorImpl())
        // Here pauseReadTextRounds becomes getTotalRounds(), which is 5.
        presenter.pauseReadTextRounds = getTotalRounds()
    }

    override fun getTotalRounds(): Int
        = 5


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
