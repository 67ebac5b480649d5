/*
 * Gives level id 427 the true/false screen driven by LogicLevel6GeneratorImpl, reusing that
 * generator class rather than one of its own; onDestroyView only defers to the base.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment

class LogicLevel27Fragment_6 : BaseTrueFalseLevelFragment() {

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator {
        return LogicLevel6GeneratorImpl()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLevelId(): Int {
        return 427
    }

}
