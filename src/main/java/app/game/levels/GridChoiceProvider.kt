package app.game.levels

import flexbox.data.FlexboxData

/**
 * Builds one round's image grid of a flexbox level; reset is called whenever the level restarts or
 * reloads.
 */
interface GridChoiceProvider {

    fun generate(round: Int): FlexboxData

    fun reset()
}
