package app.levels3

import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel41Presenter
import app.game.grid.AttentionToDetailsPresenter
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel41Fragment

class AttentionToDetailsVariantFragment : AttentionToDetailsLevel41Fragment() {

    /**
     * Overrides the parent's level id, so results are recorded under 142.
     */
    override fun getLevelId() = 142

    override fun injectDependencies() {
        val levelsUsecaseFactory = getLevelsUsecaseFactory()
        val localUserProfileFactory = getLocalUserProfileFactory()
        val mediaRepository = getMediaRepository()
        val cloudUserProfileFactory = getCloudUserProfileFactory()
        val leaderboardFactory = getLeaderboardFactory()
        val executionContext = getExecutionContext()
        val interstitialAdRepository = getInterstitialAdRepository()
        val analyticsRepository = getAnalyticsRepository()

        // Must stay an AttentionToDetailsLevel41Presenter: the cast below throws
        // ClassCastException otherwise. Setting hideNonWinning to 0 there is the only difference
        // from the parent's presenter setup.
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
        (presenter as AttentionToDetailsLevel41Presenter).hideNonWinning = 0
    }
}
