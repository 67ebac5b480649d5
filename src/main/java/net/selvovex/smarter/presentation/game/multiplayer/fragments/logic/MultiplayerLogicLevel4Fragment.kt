/*
 * Runs level 404 as a multiplayer true/false level, handing the shared base a new
 * LogicLevel4GeneratorImpl whenever one is requested. All gameplay and view teardown stay in the
 * base.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseTrueFalseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel4GeneratorImpl

class MultiplayerLogicLevel4Fragment : MultiplayerBaseTrueFalseLevelFragment() {

    override fun getLevelId() = 404

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator {
        return LogicLevel4GeneratorImpl()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
