/*
 * Builds one round of eight numbers around a random base from RRandom.randInt(35, 65) and returns
 * the base together with the shuffled list; the base is the smallest value and isLess returns
 * true.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import java.util.ArrayList
import java.util.Collections

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel40Generator
import net.selvovex.smarter.utils.RRandom

class AccuracyLevel40GeneratorImpl : AccuracyLevel40Generator {
    override fun generate(round: Int): RPairDouble<Int, ArrayList<Int>> {
        val number = RRandom.randInt(35, 65)
        val list = ArrayList<Int>()
        list.add(number)
        list.add(number + 3)
        list.add(number + 5)
        // Offsets 6, 8, 10, 12 and 14 join 0, 3 and 5, so all eight values differ; e.g. base 40
        // gives 40, 43, 45, 46, 48, 50, 52, 54.
        for (i in 3..7) {
            list.add(number + i * 2)
        }
        Collections.shuffle(list)

        return RPairDouble(number, list)
    }

    override fun isLess(): Boolean {
        return true
    }
}
