/*
 * Produces, for a round number, the strings in their correct order.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

interface MathLevel22Generator {

    fun generate(round: Int) : List<String>

}
