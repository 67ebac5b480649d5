/*
 * Fits this level into the shared square-views grid by building the generic flexbox presenter with
 * a level-specific generator. All behaviour beyond the fixed 7 rounds and the level id comes from
 * the base class, that presenter and the generator.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.smarter.presentation.game.singleplayer.base.setPresenter
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelPresenterImpl
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseSquareViewsGridLayout

class AttentionToDetailsLevel21Fragment : BaseSquareViewsGridLayout<BaseFlexboxLayoutLevelPresenter>() {

    override fun injectDependencies() {
        // The presenter class is generic; only the generator argument ties it to this level.
        setPresenter(BaseFlexboxLayoutLevelPresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, AttentionToDetailsLevel21GeneratorImpl()))
    }

    override fun getTotalRounds(): Int {
        return 7
    }

    override fun getLevelId(): Int {
        return 121
    }
}
