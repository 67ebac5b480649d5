/*
 * Supplies tighter stop windows for the level-25 variant over three rounds, as pairs of lower and
 * upper millisecond bounds. Round 1 gives 8400 to 8900, round 2 gives 8700 to 9100, and round 3 or
 * any other number gives 8550 to 8950.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel24Generator

class DexterityLevel25GeneratorImpl : DexterityLevel24Generator {

    override val totalRounds: Int
        get() = 3

    override fun generate(roundNum: Int): RPairDouble<Long, Long> {
        val millis: Long
        val range: Long
        when (roundNum) {
            1 -> {
                millis = 8400
                range = 500
            }
            2 -> {
                millis = 8700
                range = 400
            }
            else -> {
                millis = 8550
                range = 400
            }
        }
        val maxMillis = millis + range

        return RPairDouble(millis, maxMillis)
    }

}
