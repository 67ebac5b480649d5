package app.game.levels3

/**
 * Screen of the countdown level driven by CountdownTimerLevel (multitasking.MultitaskingCountdownLevelFragment):
 * nine countdowns, each to be stopped at the shown second.
 */
interface CountdownLevelContract {

    /** Shows the second at which the countdowns have to be stopped. */
    fun animateAskText(size: Int)

    /** Sets every countdown back to its enabled look before a round starts. */
    fun resetCountdowns()
}
