/*
 * Supplies the color values to memorize for a given round number.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

interface ColorCoordinationLevel20Generator {

    fun generate(round: Int): List<Int>

}
