/*
 * Holds separate memorize and tap image lists, each with its own column count, plus a winning
 * image.
 */
package net.selvovex.entities.levels.memory

import net.selvovex.entities.levels.RPairDouble

data class Memory36Entity(
        val imagesToMemorize: List<RPairDouble<Int, Int>>,
        val imagesToTap: List<RPairDouble<Int, Int>>,
        val columnsToMemorize: Int,
        val columnsToTap: Int,
        val winningImage: Int
)
