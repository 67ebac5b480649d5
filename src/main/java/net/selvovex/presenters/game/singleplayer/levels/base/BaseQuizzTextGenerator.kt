/*
 * Supplies text questions per round, plus a flag that forces left-to-right layout.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.entities.levels.generalknowledge.QuizzTextItem

interface BaseQuizzTextGenerator {

    val isForceLtr: Boolean
    fun reGenerate()
    fun generate(round: Int): QuizzTextItem
}
