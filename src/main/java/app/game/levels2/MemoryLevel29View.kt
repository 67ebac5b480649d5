package app.game.levels2

/**
 * Screen of the true/false levels driven by ProgressPuzzleLevel (memory levels 29, 39, 43, colour
 * coordination levels 30 and 35): is the shown item the same as the previous one?
 */
interface MemoryLevel29View {

    /**
     * Shows the previous round's item (0 for none).
     */
    fun setPosition(position: Int)

    /**
     * Round 1: nothing to compare with, so only the first answer button is shown.
     */
    fun showFirstLevel()

    /**
     * Later rounds: both answer buttons.
     */
    fun showNextLevel()
}
