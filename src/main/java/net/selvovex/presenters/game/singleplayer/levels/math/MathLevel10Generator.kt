/*
 * Supplies each round's strings; MathLevel10PresenterImpl treats the returned order as the
 * solution.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

interface MathLevel10Generator {

    fun generate(currentRound: Int): List<String>
}
