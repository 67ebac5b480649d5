/*
 * Supplies round content as pairs of an image-id list and a text, plus one default image id. Both
 * SequenceStepSource methods forward to these, getSequence to generate and getItemCount to
 * getDefaultImage.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.entities.levels.RPairDouble
import app.game.levels3.SequenceStepSource

interface MultitaskingLevel1Generator : SequenceStepSource {
    fun getDefaultImage(): Int
    fun generate(level: Int): List<RPairDouble<List<Int>, String>>

    /** MemorySequencePresenter's names (the app copy of MultitaskingLevel1PresenterImpl). */
    override fun getSequence(level: Int): List<RPairDouble<List<Int>, String>> = generate(level)

    override fun getItemCount(): Int = getDefaultImage()
}
