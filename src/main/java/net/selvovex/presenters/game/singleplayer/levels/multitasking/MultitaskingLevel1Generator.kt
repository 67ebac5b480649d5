package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.entities.levels.RPairDouble

interface MultitaskingLevel1Generator {
    fun getDefaultImage(): Int
    /**
     * In each pair, first is a group of image ids and second is its row label. The presenter
     * shuffles the result before use.
     */
    fun generate(level: Int): List<RPairDouble<List<Int>, String>>
}
