/*
 * Gives each round's start and end window and the number of rounds.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.entities.levels.RPairDouble

interface DexterityLevel24Generator {
    fun generate(round : Int) : RPairDouble<Long, Long> // start, end
    val totalRounds: Int
}
