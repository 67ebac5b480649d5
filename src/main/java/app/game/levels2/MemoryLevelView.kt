package app.game.levels2

/**
 * Screen of the counting memory levels driven by MemoryLevelPresenter2 (memory levels 12, 21 and
 * 30): images are shown one by one, then the player tells how often the target image appeared.
 */
interface MemoryLevelView {

    /**
     * The number of the sequence being shown; a pending image step of an older sequence is dropped.
     */
    fun setRound(round: Int)

    /**
     * Shows one image of the sequence after the given delay.
     */
    fun animateCard(round: Int, delayMs: Long, imageRes: Int)

    /**
     * The failure text, naming the right count.
     */
    fun getCountQuestion(count: Int): String

    /**
     * Answer phase: the image whose appearances are counted.
     */
    fun showTargetImage(imageRes: Int)

    /**
     * Memorize phase: no target image.
     */
    fun hideTargetImage()

    /**
     * Removes the image left in the centre.
     */
    fun clearAnswer()

    fun showAnswerPad()

    fun hideAnswerPad()

    /**
     * Puts the views back before the layout animates in again.
     */
    fun onLevelReset()
}
