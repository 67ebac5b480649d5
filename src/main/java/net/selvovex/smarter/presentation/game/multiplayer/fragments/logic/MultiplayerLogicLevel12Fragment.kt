/*
 * Plugs LogicLevel12GeneratorImpl into the shared multiplayer true/false level as level 412; all
 * question and answer handling stays in the base, and onDestroyView only defers to it.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseTrueFalseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel12GeneratorImpl

class MultiplayerLogicLevel12Fragment : MultiplayerBaseTrueFalseLevelFragment() {

    override fun getLevelId() = 412

    /**
     * Each call builds a new generator instance.
     */
    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator {
        return LogicLevel12GeneratorImpl()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
