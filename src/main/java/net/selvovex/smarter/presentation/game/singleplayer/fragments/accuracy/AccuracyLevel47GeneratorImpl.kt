/*
 * Builds eight ages per round that move steadily in one direction, chosen by the parity of the
 * round index.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel47Generator
import net.selvovex.smarter.utils.RRandom

class AccuracyLevel47GeneratorImpl : AccuracyLevel47Generator {
  // Even rounds give descending ages, odd rounds ascending ones
  override fun generate(i: Int): ArrayList<Int> {
    val list = ArrayList<Int>()
    if(0 == i % 2) {
      // Seven steps of at most 12 each from a start of at least 95 leave the last age no lower
      // than 11, so descending lists stay positive.
      var agePerson = RRandom.randInt(95, 98)
      for(aux in 0 until 8) {
        list.add(agePerson)
        agePerson -= RRandom.randInt(10, 12)
      }
    } else {
      // Ascending from at most 8 with steps of at least 10, every age is larger than the one
      // before it.
      var agePerson = RRandom.randInt(4, 8)
      for(aux in 0 until 8) {
        list.add(agePerson)
        agePerson += RRandom.randInt(10, 12)
      }
    }
    return list
  }
}
