package app.game.level

import app.game.levels.LevelPresenter

/**
 * The snake levels' presenter (305, 310, 319; net DexterityLevel5Presenter) as the snake panel and
 * its game tick call it: a swipe, an apple eaten, the snake crashed, and the panel's game over.
 */
interface SnakeLevelPresenter : LevelPresenter {

    fun onSwipe()

    fun onFoodEaten()

    fun onSnakeCrashed()

    fun onGameOver()
}
