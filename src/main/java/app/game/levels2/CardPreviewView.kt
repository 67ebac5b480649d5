package app.game.levels2

/**
 * The screen of MemoryLevelPresenter (memory 44, 45): cards shown during a preview, then found by tap.
 */
interface CardPreviewView {

    /** The level's own title. */
    val title: String

    /** The level's own prompt text (memory 45: memory_45_ask, the net setMemorizeText). */
    fun showLoseMessage()

    /** Stops the card animations before the grid is built again. */
    fun clearCardAnimations() {}
}
