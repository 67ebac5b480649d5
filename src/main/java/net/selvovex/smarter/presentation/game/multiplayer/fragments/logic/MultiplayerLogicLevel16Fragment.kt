/*
 * Multiplayer true/false logic level that plugs a LogicLevel6GeneratorImpl question generator and
 * the fixed level id 416 into MultiplayerBaseTrueFalseLevelFragment; everything else comes from
 * that inherited base class.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseTrueFalseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel6GeneratorImpl

class MultiplayerLogicLevel16Fragment : MultiplayerBaseTrueFalseLevelFragment() {

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator {
        // Each call creates a new generator instance; nothing here caches it.
        return LogicLevel6GeneratorImpl()
    }

    override fun getLevelId(): Int {
        return 416
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
