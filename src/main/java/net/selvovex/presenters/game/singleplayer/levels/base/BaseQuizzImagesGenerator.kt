package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem

interface BaseQuizzImagesGenerator {
    /**
     * The result is nullable, so callers must handle a round without an item.
     */
    fun generate(round: Int): QuizzImageItem?

    fun reGenerate()
}
