package app.game.level

/**
 * The snake levels' screen (net DexterityLevel5View) as RepeatSequenceLevel drives it.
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
