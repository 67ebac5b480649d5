/*
 * Runs logic level 412 as a true/false level whose statements come from LogicLevel12GeneratorImpl;
 * everything else is inherited from BaseTrueFalseLevelFragment.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment

class LogicLevel12Fragment : BaseTrueFalseLevelFragment() {

    override fun provideBaseTrueFalseLevelGenerator() : BaseTrueFalseLevelGenerator {
        return LogicLevel12GeneratorImpl()
    }

    override fun getLevelId() = 412
}
