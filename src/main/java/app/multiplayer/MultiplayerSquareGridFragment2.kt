/*
 * Sets up a multiplayer memory level on a square-views grid with level id 132 and five columns.
 * Its MultiplayerMemoryLevel presenter is built with a TimeListLevels source, the activity's data
 * store and the activity as API observer.
 */
package app.multiplayer

import app.levels.multiplayer.MultiplayerMemoryLevel
import app.levels3.TimeListLevels
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.base.MultiplayerBaseSquareViewsGridLayout

class MultiplayerSquareGridFragment2 : MultiplayerBaseSquareViewsGridLayout<MultiplayerMemoryLevel>() {

    override fun getLevelId(): Int
        = 132

    override fun getColumnCount(): Int = 5

    override fun injectDependencies() {
        // This requires the activity to be a MultiplayerLevelActivity with a non-null dataStore
        // that also implements MultiplayerApiObserver. Otherwise a cast or !! throws here.
        val l = MultiplayerMemoryLevel(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            TimeListLevels(),
            (activity as MultiplayerLevelActivity).dataStore!!,
            activity as MultiplayerApiObserver
        )
        presenter = l
    }
}
