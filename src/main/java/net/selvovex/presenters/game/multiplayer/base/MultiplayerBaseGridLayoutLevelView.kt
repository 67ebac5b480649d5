/*
 * Grid screen for the grid presenter: lays out value pairs in columns by rows, marks the expected
 * and failed cells, and shows the fifty-fifty hint.
 */
package net.selvovex.presenters.game.multiplayer.base

import net.selvovex.entities.levels.RPairDouble

interface MultiplayerBaseGridLayoutLevelView : MultiplayerBaseLevelView {
    fun setValues(array: List<RPairDouble<Int, Int>>, columns: Int, rows: Int)

    fun setValuesWithAnimation(array: List<RPairDouble<Int, Int>>, columns: Int, rows: Int)

    fun setCorrect(item: Int, x: Int, y: Int)

    fun setFailed(item: Int, x: Int, y: Int)

    fun setFityFifty(showValues: Boolean, item: Int, x: Int, y: Int)
}
