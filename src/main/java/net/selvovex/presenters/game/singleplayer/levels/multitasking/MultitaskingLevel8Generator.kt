/*
 * Supplies the level 8 presenter with its round count, box images and generated car items.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.entities.levels.multitasking.MultitaskingLevel3Item

interface MultitaskingLevel8Generator {
  val totalRounds: Int
  val images: List<Int>
  fun generate(): List<MultitaskingLevel3Item>
}
