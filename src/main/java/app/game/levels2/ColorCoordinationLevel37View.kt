package app.game.levels2

/**
 * Screen of the levels driven by RandomOrderLevel (memory levels 28 and 38, colour coordination
 * level 37): all items but one are memorized, then the missing one is picked.
 */
interface ColorCoordinationLevel37View {

    fun getLevelId(): Int

    /**
     * Memorize phase: its prompt, and a tap anywhere ends it.
     */
    fun showMemorizePhase()

    /**
     * Answer phase: its prompt, and the items can be picked.
     */
    fun showAnswerPhase()

    /**
     * Shows these items (image resources or colours) in this order.
     */
    fun setColors(colors: List<Int>)

    /**
     * The hint: removes half of the items that are not the answer.
     */
    fun highlightColors(colors: List<Int>)

    /**
     * The picked item was wrong.
     */
    fun markWrongColor(index: Int)

    /**
     * The item that was the answer.
     */
    fun markCorrectColor(index: Int)
}
