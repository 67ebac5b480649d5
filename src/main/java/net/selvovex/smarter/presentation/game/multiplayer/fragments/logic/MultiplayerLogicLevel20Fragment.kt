/*
 * Runs level 420 as a multiplayer true/false level, giving the shared base a new
 * LogicLevel20GeneratorImpl each time one is requested. Gameplay and view teardown stay entirely
 * in the base.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseTrueFalseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel20GeneratorImpl

class MultiplayerLogicLevel20Fragment : MultiplayerBaseTrueFalseLevelFragment() {

    override fun getLevelId() = 420

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator {
        return LogicLevel20GeneratorImpl()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
