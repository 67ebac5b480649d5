/*
 * Supplies the level 3 content: the available image ids, a list of MultitaskingLevel3Item values,
 * and the round count.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.entities.levels.multitasking.MultitaskingLevel3Item

interface MultitaskingLevel3Generator {
    fun getImages(): List<Int>
    fun generate(): List<MultitaskingLevel3Item>
    fun getTotalRounds(): Int
}
