/*
 * Produces, for a round number, the MathLevel25 strings in their correct order.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

interface MathLevel25Generator {

    fun generate(round: Int) : List<String>

}
