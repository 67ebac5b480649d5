package app.quiz

import net.selvovex.entities.levels.RPairDouble

/**
 * The pair of factors of the app.quiz question sources: the project's RPairDouble of two ints,
 * read as a (its first) and b (its second).
 */
typealias IntPair = RPairDouble<Int, Int>

val IntPair.a: Int get() = first

val IntPair.b: Int get() = second
