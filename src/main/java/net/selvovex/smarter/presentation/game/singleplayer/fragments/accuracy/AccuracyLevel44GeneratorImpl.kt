/*
 * Produces one round for level 44 as a pair: the target value and a shuffled list of ten values
 * containing it, built by stepping down from a random start.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel40Generator
import net.selvovex.smarter.utils.RRandom

class AccuracyLevel44GeneratorImpl : AccuracyLevel40Generator {
  // The target value is the largest; the other nine values are all below it
  override fun generate(rounds: Int): RPairDouble<Int, ArrayList<Int>> {

    val randomStart = RRandom.randInt(35, 65)

    val levelsList = ArrayList<Int>()
    levelsList.add(randomStart)
    levelsList.add(randomStart - 2)
    levelsList.add(randomStart - 3)
    // With a start of 50, the offsets i*1.45 truncate to 4, 5, 7, 8, 10, 11 and 13. That gives 46,
    // 45, 43, 42, 40, 39 and 37, after 50, 48 and 47, so all ten values are distinct and the gaps
    // vary.
    for (i in 3..9) {
      levelsList.add(randomStart - (i * 1.45).toInt())
    }
    levelsList.shuffle()
    return RPairDouble(randomStart, levelsList)
  }

  override fun isLess(): Boolean {
    return false
  }
}
