/*
 * Wires the true/false level with id 426 to a new LogicLevel26GeneratorImpl on each provide call;
 * onDestroyView adds nothing beyond the base behaviour.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment

class LogicLevel26Fragment : BaseTrueFalseLevelFragment() {

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator {
        return LogicLevel26GeneratorImpl()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLevelId(): Int {
        return 426
    }

}
