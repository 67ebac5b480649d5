/*
 * Runs level 401 as a multiplayer true/false level, handing the shared base a new
 * LogicLevel2GeneratorImpl for its statements. Everything else, including view teardown, is left
 * to the base.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseTrueFalseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel2GeneratorImpl

class MultiplayerLogicLevel1Fragment : MultiplayerBaseTrueFalseLevelFragment() {

    override fun getLevelId() = 401

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator {
        return LogicLevel2GeneratorImpl()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
