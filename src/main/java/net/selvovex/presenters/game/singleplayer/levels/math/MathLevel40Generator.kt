/*
 * Supplies a level 40 round: a title, the listed entries, and the answer entry.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.entities.levels.RPairTriple

interface MathLevel40Generator {
    fun generate(): RPairTriple<String, List<RPairTriple<Int, String, String>>, RPairTriple<Int, String, String>>
}
