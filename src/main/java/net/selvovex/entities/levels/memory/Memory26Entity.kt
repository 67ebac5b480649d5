/*
 * Holds a titled image grid of paired Int entries, a column count and the winning image.
 */
package net.selvovex.entities.levels.memory

import net.selvovex.entities.levels.RPairDouble

data class Memory26Entity(
        val title: String,
        val images: List<RPairDouble<Int, Int>>,
        val columns: Int,
        val winningImage: Int
)
