/*
 * Pairs a title with two Int images and a positive-or-negative flag.
 */
package net.selvovex.entities.levels.logic

class TrueFalseDoubleItem(val title: String, val image1: Int, val image2: Int, val isPositive: Boolean)
