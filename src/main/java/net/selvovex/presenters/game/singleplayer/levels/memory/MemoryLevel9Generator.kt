package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.entities.levels.RPairDouble

/**
 * Pairs
 *      first -> <CorrectColor, WaitingColor>
 *      second -> Card Tags to popup colors
 */
interface MemoryLevel9Generator {

    /**
     * first holds [correct colour, waiting colour]. second holds card tags and is shuffled in
     * place, so it must be mutable.
     */
    fun generate(round: Int): RPairDouble<List<Int>, List<Int>>
}
