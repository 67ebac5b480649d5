package app.game.level

/**
 * The timed-board dexterity screens (levels 8, 21, 26) as ScheduledLevelFragment drives them: the
 * number of rounds, laying the board out for a round, clearing it, and opening it for taps once the
 * start delay has run out.
 */
interface DexterityView {

    val levelCount: Int

    fun prepareBoard()

    fun resetBoard()

    fun enableInput()
}
