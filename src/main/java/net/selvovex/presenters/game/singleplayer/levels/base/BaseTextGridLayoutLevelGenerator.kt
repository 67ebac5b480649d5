/*
 * Per-round source of grid cell texts, win count, grid dimensions and prompt.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.entities.levels.RPairDouble

interface BaseTextGridLayoutLevelGenerator {
    fun generate(round: Int): List<String>
    fun getCorrectCountToWinRound(round: Int): Int
    fun getColumnsAndRows(round: Int): RPairDouble<*, *>
    fun getAskText(round: Int): String
}
