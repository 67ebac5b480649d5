/*
 * Fills a level grid with shape drawables so that one shape appears most often. `generate`
 * shuffles five shapes and uses only the first three. The first shape becomes the winner and gets
 * `ones` extra cells plus any rounding remainder. The other two each get an equal share. The
 * winner's drawable id is stored in `shapeWin`, so `getCorrectCountToWinRound` only reflects a
 * grid after `generate` has run.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import java.util.ArrayList

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R

class AccuracyLevel45GeneratorImpl : BaseGridLayoutLevelGenerator {

  /**
   * Holds 0 until the first `generate` call and is overwritten by each later call.
   */
  private var shapeWin:Int = 0
  private val shapesList: ArrayList<Int> = ArrayList()

  init {
    shapesList.clear()
    shapesList.add(R.drawable.ic_shape_diamond)
    shapesList.add(R.drawable.ic_shape_hexagon)
    shapesList.add(R.drawable.ic_shape_pentagon)
    shapesList.add(R.drawable.ic_shape_rectangle)
    shapesList.add(R.drawable.ic_shape_trapeze)
  }

  override fun generate(levelNum: Int): List<RPairDouble<Int, Int>> {
    // The shuffle picks a new winning shape every call, since the winner is whatever lands at
    // index 0.
    shapesList.shuffle()
    // Extra cells given to the winning shape so that it is the most frequent one
    val ones = when(levelNum) {
      1 -> 7
      2 -> 6
      3 -> 5
      else -> 4
    }
    val list = ArrayList<RPairDouble<Int, Int>>()
    val columnsAndRows = getColumnsAndRows(levelNum)

    val reqSize = (columnsAndRows.first * columnsAndRows.second)
    // Level 1 has a 4x7 grid of 28 cells, with ones=7 and part=(28-7)/3=7: the winner gets 14
    // cells and each other shape gets 7. Level 4 has a 5x9 grid of 45 cells with ones=4, so
    // part=13: that gives 17+13+13=43, and the 2 leftover cells also go to the winner, for 19.
    val part = (reqSize - ones) / 3

    for (i in 0 until ones + part) list.add(RPairDouble(1, shapesList[0]))
    for (i in 0 until part) list.add(RPairDouble(1, shapesList[1]))
    for (i in 0 until part) list.add(RPairDouble(1, shapesList[2]))
    val remaining = reqSize - list.size
    // Integer division in `part` can leave up to two cells unfilled; giving them to the winner
    // keeps the grid full and widens the winner's lead.
    if(remaining > 0) for(i in 0 until remaining) list.add(RPairDouble(1, shapesList[0]))
    shapeWin = shapesList[0]
    list.shuffle()
    return list
  }

  /**
   * Levels 2 and 3 share a 5x8 grid; any level number outside 1–5 falls back to the level 1 size.
   */
  override fun getColumnsAndRows(levelNum: Int): RPairDouble<Int, Int> {
    return when(levelNum) {
      1 -> RPairDouble(4, 7)
      2 -> RPairDouble(5, 8)
      3 -> RPairDouble(5, 8)
      4 -> RPairDouble(5, 9)
      5 -> RPairDouble(6, 9)
      else -> RPairDouble(4, 7)
    }
  }

  /**
   * Returns the winning shape's drawable id from the most recent `generate` call, not a count, and
   * ignores the round.
   */
  override fun getCorrectCountToWinRound(round: Int): Int {
    return shapeWin
  }
}
