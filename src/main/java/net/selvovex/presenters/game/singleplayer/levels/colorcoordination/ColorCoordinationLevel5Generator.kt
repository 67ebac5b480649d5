/*
 * Produces the ordered color list for the round number passed in.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

interface ColorCoordinationLevel5Generator {
    fun generate(level: Int) : List<Int>
}
