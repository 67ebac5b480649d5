/*
 * Supplies the list of integers that a drag-ordering round starts from, per round.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

interface ColorCoordinationLevel24Generator {
    fun generate(round: Int): List<Int>
}
