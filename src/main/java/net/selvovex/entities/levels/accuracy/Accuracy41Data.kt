/*
 * Immutable holder of balloon pairs, sizing, text and a Long duration; being a data class, it gets
 * equals, hashCode and copy.
 */
package net.selvovex.entities.levels.accuracy

import net.selvovex.entities.levels.RPairDouble

data class Accuracy41Data(
    val balloons: List<RPairDouble<Int, Int>>,
    val totalHeight: Int,
    val text: String,
    val winningBalloon: Int,
    val color: Int,
    val width: Int,
    val height: Int,
    val margin: Int,
    val duration: Long
)
