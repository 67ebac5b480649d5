/*
 * Supplies the grid level's required image counts as count and image-resource pairs, the image for
 * each index and a title for each round.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator

interface DexterityLevel23Generator : BaseGridLayoutLevelGenerator {
    fun getCorrectCounts() : List<RPairDouble<Int,Int>> //Int = @param count, Int = @param imageResId
    fun getNextImage(index: Int): Int
    fun getAskTitle(round : Int) : String
}
