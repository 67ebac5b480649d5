/*
 * Supplies swipe-level items as pairs of a direction code and an image id; the isSwipe methods
 * check the code, getSwipeText names it, and getCount sets the round count.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.entities.levels.RPairDouble

interface MultitaskingLevel4Generator {
    fun generate(round: Int): List<RPairDouble<Int, Int>>
    fun getSwipeText(int: Int): String
    fun isSwipeLeft(int: Int): Boolean
    fun isSwipeUp(int: Int): Boolean
    fun isSwipeRight(int: Int): Boolean
    fun isSwipeBottom(int: Int): Boolean
    fun getText(): String

    fun getSwipedLeftText(): String
    fun getSwipedUpText(): String
    fun getSwipedRightText(): String
    fun getSwipedDownText(): String

    fun getCount(): Int
}
