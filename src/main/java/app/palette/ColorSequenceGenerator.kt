/*
 * Builds a grid of colored tiles in which one of four palette colors fills the most tiles, and
 * remembers that color in lastColor. Each tile is an IntPair of a running id from 1 and a color.
 * getCorrectCountToWinRound returns that color, not a count, so generate must run first.
 */
package app.palette

import app.dispatch.SortComparator
import app.game.levels.LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.RandomUtils
import app.ui.util.ThemeResources
import net.selvovex.smarter.R
import java.util.ArrayDeque

class ColorSequenceGenerator : LevelDataSource {

	/**
	 * Stays 0 until generate runs.
	 */
	private var lastColor: Int = 0
	private val colors = arrayListOf<Int>().apply {
		clear()
		add(ThemeResources.getColor(R.color.purple))
		add(ThemeResources.getColor(R.color.level_gridmind))
		add(ThemeResources.getColor(R.color.green))
		add(ThemeResources.getColor(R.color.pale_yellow))
		add(ThemeResources.getColor(R.color.orange))
		add(ThemeResources.getColor(R.color.red))
	}

	override fun generate(levelNumber: Int): List<IntPair<Int, Int>> {
		val result = ArrayList<Any>()
		val levelDimensions = getColumnsAndRows(levelNumber)
		val tilesCount = levelDimensions.first * levelDimensions.second
		// With 28 tiles, 28 * 0.29 is 8.12. If the random term is 0 the counts are 8, 4, 6 and 10;
		// if it is 1 they are 9, 5, 7 and 7. Either way one count is the single largest.
		val tilesCountOfFirstColor = (tilesCount * 0.29 + RandomUtils.nextInt(2)).toInt()
		val tilesCountOfSecondColor = tilesCountOfFirstColor - 4
		val tilesCountOfThirdColor = tilesCountOfFirstColor - 2
		val tilesCountOfFourthColor =
			tilesCount - tilesCountOfFirstColor - tilesCountOfSecondColor - tilesCountOfThirdColor
		// Only indexes 0..3 are shuffled, so tiles use just the first four palette colors. Counts
		// are taken in order while colors follow the shuffled indexes, so the winner varies.
		val indexes = listOf(0, 1, 2, 3).shuffled()
		val maxsList = listOf(
			tilesCountOfFirstColor, tilesCountOfSecondColor,
			tilesCountOfThirdColor, tilesCountOfFourthColor
		).sorted()

		val tiles = ArrayDeque<IntPair<Int, Int>>()
		var maxTile = 0
		for ((countIndex, index) in indexes.withIndex()) {
			val maxCurrent = maxsList[countIndex]
			repeat(maxCurrent) {
				// This is needed for starting at 1
				maxTile++
				tiles.add(IntPair(maxTile, colors[index]))
			}
			// The color that got the last count of the sorted list is the answer
			if (maxCurrent == maxsList[maxsList.size - 1]) {
				lastColor = colors[index]
			}
		}

		val resultWithPairs = arrayListOf<IntPair<Int, IntPair<Int, Int>>>()
		val cols = levelDimensions.second
		val rows = levelDimensions.first
		var offset = 0
		var row = 0
		// With 4 rows and 7 cols the offsets go 1, 8, 15, 22, then 2, 9, 16, 23, and so on up to
		// 28, so each value in 1..28 is used once. SortComparator(2) then orders the pairs.
		for (index in 0 until tilesCount) {
			if (index % rows == 0) {
				row++
				offset = row
			} else {
				offset += cols
			}
			resultWithPairs.add(IntPair(offset, tiles.pollFirst()))
		}
		resultWithPairs.sortWith(SortComparator(2))
		resultWithPairs.forEach {
			result.add(it.second)
		}
		return result as List<IntPair<Int, Int>>
	}

	override fun getCorrectCountToWinRound(levelNumber: Int): Int {
		return lastColor
	}

	/**
	 * Every level number gets 4 and 7.
	 */
	override fun getColumnsAndRows(levelNumber: Int): IntPair<Int, Int> {
		return when (levelNumber) {
			1 -> IntPair(4, 7)
			2 -> IntPair(4, 7)
			3 -> IntPair(4, 7)
			4 -> IntPair(4, 7)
			5 -> IntPair(4, 7)
			6 -> IntPair(4, 7)
			7 -> IntPair(4, 7)
			else -> IntPair(4, 7)
		}
	}
}
