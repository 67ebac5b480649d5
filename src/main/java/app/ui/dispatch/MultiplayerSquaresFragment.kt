/*
 * Sets up a multiplayer memory level shown as a two-column grid of square views.
 * injectDependencies builds the MultiplayerMemoryLevel presenter from the inherited gameState,
 * levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker and adManager,
 * plus a new PairedImagesProvider. It also takes two values from the hosting activity, which must
 * be a MultiplayerLevelActivity with a non-null dataStore and must also implement
 * MultiplayerApiObserver.
 */
package app.ui.dispatch

import app.levels.multiplayer.MultiplayerMemoryLevel
import app.levels4.PairedImagesProvider
import app.ui.util.StringResources
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.base.MultiplayerBaseSquareViewsGridLayout

class MultiplayerSquaresFragment : MultiplayerBaseSquareViewsGridLayout<MultiplayerMemoryLevel>() {
    override fun getLevelId(): Int {
        return 433
    }

    override fun getLevelTitle(): String {
        return StringResources.getString(2131820916)
    }

    override fun getColumnCount(): Int {
        return 2
    }

    override fun injectDependencies() {
        val gameLevelStateFactory = gameState
        val localGameLevelRepositoryFactory = levelRepo
        val gameLevelScoreTrackerFactory = scoreTracker
        val localGameLevelTimerTimeFactory = timerSource
        val gameLevelHintManagerFactory = hintManager
        val rxSchedulerProvider = timeSource
        val interstitialAdProgressTracker = progressTracker
        val interstitialAdManager = adManager
        val pairedImagesProvider = PairedImagesProvider()
        // Both casts target the same activity. A host of another type fails with
        // ClassCastException, and a null dataStore fails with NullPointerException, in both cases
        // before presenter is assigned.
        val gameEventsRepositoryFactory =
            (getActivity() as MultiplayerLevelActivity).dataStore!!
        val multiplayerApiObserver =
            getActivity() as MultiplayerApiObserver
        // The arguments are positional, so their order must stay in step with the
        // MultiplayerMemoryLevel constructor.
        presenter = (
            MultiplayerMemoryLevel(
                gameLevelStateFactory,
                localGameLevelRepositoryFactory,
                gameLevelScoreTrackerFactory,
                localGameLevelTimerTimeFactory,
                gameLevelHintManagerFactory,
                rxSchedulerProvider,
                interstitialAdProgressTracker,
                interstitialAdManager,
                pairedImagesProvider,
                gameEventsRepositoryFactory,
                multiplayerApiObserver
            )
        )
    }
}
