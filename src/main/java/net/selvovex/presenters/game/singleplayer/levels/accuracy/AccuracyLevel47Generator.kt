/*
 * Produces one round's values in the order the presenter expects them clicked.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import java.util.ArrayList

interface AccuracyLevel47Generator {
    fun generate(round: Int): ArrayList<Int>
}
