/*
 * Returns a column/row pair, image and delay lists, a win count and the winning images for level
 * 9.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.entities.levels.RPairDouble

interface MultitaskingLevel9Generator {
  fun getColumnAndRows(): RPairDouble<Int, Int>
  fun getImages(): List<Int>
  fun getDelays(): List<Long>
  fun getTotalCountToWin(): Int
  fun getWinningImages(): List<Int>
}
