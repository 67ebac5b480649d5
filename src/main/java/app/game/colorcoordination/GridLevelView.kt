package app.game.colorcoordination

/**
 * The colour-grid screen ShuffledGridLevel drives (GridFragment): the round's prompt, chosen by
 * which end of the grid holds the targets, and the fifty-fifty hint that pulses non-target cards.
 */
interface GridLevelView {

    fun showEmptyState(visible: Boolean)

    fun pulseRandomCards(primaryTarget: Int, secondaryTarget: Int, tertiaryTarget: Int, randomOnly: Boolean)
}
