/*
 * Supplies the target stop window for each of three rounds as a pair of lower and upper bounds in
 * milliseconds. Round 1 gives 8000 to 9000, round 2 gives 7000 to 7500, and round 3 or any other
 * number gives 8500 to 9000.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel24Generator

class DexterityLevel24GeneratorImpl : DexterityLevel24Generator {

    override val totalRounds: Int
        get() = 3

    override fun generate(roundNum: Int): RPairDouble<Long, Long> {
        val millis: Long
        val range: Long
        when (roundNum) {
            1 -> {
                millis = 8000
                range = 1000
            }
            2 -> {
                millis = 7000
                range = 500
            }
            else -> {
                millis = 8500
                range = 500
            }
        }
        val maxMillis = millis + range

        return RPairDouble(millis, maxMillis)
    }

}
