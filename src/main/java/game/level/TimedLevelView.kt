package game.level

/**
 * Screen of a multiplayer level answered with an hours-and-minutes time (levels 408 and 418), as
 * TimedLevelPresenter drives it.
 */
interface TimedLevelView {

    /**
     * Turns the hours and minutes fields and the confirm action on or off.
     */
    fun setInputsEnabled(enabled: Boolean)

    /**
     * The failure message that names the expected time.
     */
    fun getCorrectMessage(correctText: String): String

    /**
     * Shows the round's question.
     */
    fun showTitle(title: String)

    /**
     * Clears the typed answer.
     */
    fun onRetry()
}
