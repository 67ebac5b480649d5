/*
 * Reuses the level-41 attention-to-details fragment as level 142 and replaces only the presenter
 * setup. injectDependencies copies the inherited factories and repositories into locals and builds
 * a SquareTagLevel presenter from them. It then sets hideNonWinning to 0.
 */
package app.levels3

import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel41Presenter
import app.game.grid.SquareTagLevel as AttentionToDetailsPresenter
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel41Fragment

class AttentionToDetailsVariantFragment : AttentionToDetailsLevel41Fragment() {

    override fun getLevelId() = 142

    override fun injectDependencies() {
        // The locals are read in a different order from the one the presenter constructor takes,
        // which starts with executionContext.
        val levelsUsecaseFactory = levelsUsecaseFactory
        val localUserProfileFactory = localUserProfileFactory
        val mediaRepository = mediaRepository
        val cloudUserProfileFactory = cloudUserProfileFactory
        val leaderboardFactory = leaderboardFactory
        val executionContext = executionContext
        val interstitialAdRepository = interstitialAdRepository
        val analyticsRepository = analyticsRepository

        // The parent's presenter (SquareTagLevel, named AttentionToDetailsPresenter here); setting
        // hideNonWinning to 0 is the only difference from the parent's presenter setup.
        presenter = AttentionToDetailsPresenter(
            executionContext,
            interstitialAdRepository,
            analyticsRepository,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            levelsUsecaseFactory,
            localUserProfileFactory
        )
        // Because this runs after construction, hideNonWinning is 0 once injectDependencies
        // returns, whatever the constructor set.
        presenter.hideNonWinning = 0
    }
}
