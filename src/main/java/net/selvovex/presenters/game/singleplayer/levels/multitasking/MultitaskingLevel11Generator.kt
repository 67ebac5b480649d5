/*
 * Supplies a grid level's images, delays, title, winning images, column and row counts, and win
 * count. The presenter calls resetAll before reading the others for each game.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.entities.levels.RPairDouble

interface MultitaskingLevel11Generator {

    fun getImages() : List<Int>
    fun getDelays() : List<Long>
    fun getTitle() : String
    fun getWinningImages() : List<Int>
    fun getColumnAndRows() : RPairDouble<Int, Int>
    fun resetAll()
    fun getTotalCountToWin(): Int
}
