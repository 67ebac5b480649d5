package app.game.level

/**
 * The snake levels' screen as the single-player screens (on net DexterityLevel5View) and the
 * two-player presenter (MultiplayerGameLogicLevel) drive it.
 */
interface SnakeView {

    /** The level is laid out: the snake game starts again. */
    fun onLevelStart() {
    }

    /** Apples to eat in this level (net getTotalRounds). */
    fun getTargetLength(): Int

    /** Stops the running game once the last apple is eaten (net stopGame). */
    fun requestRestart()
}
