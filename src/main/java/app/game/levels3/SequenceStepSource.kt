package app.game.levels3

import net.selvovex.entities.levels.RPairDouble

/**
 * What MemorySequencePresenter draws a level from: the steps of a level (each a group of card
 * positions with its label) and the image the cards show.
 */
interface SequenceStepSource {

    fun getSequence(level: Int): List<RPairDouble<List<Int>, String>>

    fun getItemCount(): Int
}
