/*
 * Runs level 403 on the multiplayer logic-doors base, giving it a new LogicLevel22GeneratorImpl as
 * its true/false question source. Gameplay and view teardown stay in the base class.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.presentation.game.multiplayer.fragments.base.MultiplayerBaseLogicDoorsFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel22GeneratorImpl

class MultiplayerLogicLevel3Fragment : MultiplayerBaseLogicDoorsFragment() {

    override fun getLevelId() = 403

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator {
        return LogicLevel22GeneratorImpl()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
