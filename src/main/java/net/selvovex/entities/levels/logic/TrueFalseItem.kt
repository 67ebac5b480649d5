/*
 * Pairs a title with one Int image and a positive-or-negative flag.
 */
package net.selvovex.entities.levels.logic

class TrueFalseItem(val title: String, val image: Int, val isPositive: Boolean)
