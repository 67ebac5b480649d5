/*
 * Immutable value holder for one balloon round's balloons, text, colors, sizes and duration.
 */
package app.accuracy2

/**
 * Each balloon is an RPairDouble of two Ints.
 */
private typealias Balloon = net.selvovex.entities.levels.RPairDouble<Int, Int>

data class Accuracy41Data(
    val balloons: List<Balloon>,
    val totalHeight: Int,
    val text: String,
    val winningBalloon: Int,
    val color: Int,
    val width: Int,
    val height: Int,
    val margin: Int,
    val duration: Long
)
