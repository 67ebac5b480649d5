/*
 * Per-round contract returning a list of int pairs, the number of correct hits needed to win, and
 * the grid's columns and rows.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.entities.levels.RPairDouble

interface BaseGridLayoutLevelGenerator {

    fun generate(round: Int) : List<RPairDouble<Int, Int>>

    fun getCorrectCountToWinRound(round: Int) : Int

    fun getColumnsAndRows(round: Int) : RPairDouble<Int, Int>
}
