package app.game.level

import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel5Presenter

/**
 * What the snake panel and its game tick tell the level (305, 310, 319 and the two-player 305/310):
 * a swipe, an apple eaten, the snake crashed, and the panel's game over.
 */
interface SnakeLevelPresenter {

    fun onSwipe()

    fun onFoodEaten()

    fun onSnakeCrashed()

    fun onGameOver()
}

/** The panel's calls handed on to a single-player snake level (net DexterityLevel5Presenter). */
class SnakeLevelCallbacks(private val presenter: DexterityLevel5Presenter) : SnakeLevelPresenter {

    override fun onSwipe() = presenter.onSwiped()

    override fun onFoodEaten() = presenter.onNewAppleAte()

    override fun onSnakeCrashed() = presenter.onSnakeKilled()

    override fun onGameOver() = presenter.onSnakeKilled()
}
