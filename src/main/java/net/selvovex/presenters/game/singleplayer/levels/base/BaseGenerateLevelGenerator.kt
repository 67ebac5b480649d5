/*
 * Generic contract that turns a round number into a level of type T.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

interface BaseGenerateLevelGenerator<T> {
    fun generate(round: Int): T
}
