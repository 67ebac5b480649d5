/*
 * Multiplayer true/false logic level that plugs a LogicLevel5GeneratorImpl question generator and
 * the fixed level id 405 into MultiplayerBaseTrueFalseLevelFragment; all other behaviour is
 * inherited.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseTrueFalseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel5GeneratorImpl

class MultiplayerLogicLevel5Fragment : MultiplayerBaseTrueFalseLevelFragment() {

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator {
        // Each call returns a new generator instance rather than a shared one.
        return LogicLevel5GeneratorImpl()
    }

    override fun getLevelId(): Int {
        return 405
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
