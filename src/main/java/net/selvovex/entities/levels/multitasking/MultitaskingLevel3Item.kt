/*
 * Pairs an image with its correct image and a changeable duration.
 */
package net.selvovex.entities.levels.multitasking

class MultitaskingLevel3Item(var duration: Long, val image: Int, val correctImage: Int)
