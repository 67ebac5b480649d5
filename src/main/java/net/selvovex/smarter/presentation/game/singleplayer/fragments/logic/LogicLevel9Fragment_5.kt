/*
 * Binds a true/false level to LogicLevel5GeneratorImpl under level id 409; apart from these two
 * overrides, all behavior comes from BaseTrueFalseLevelFragment.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment

class LogicLevel9Fragment_5 : BaseTrueFalseLevelFragment() {

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator {
        return LogicLevel5GeneratorImpl()
    }

    override fun getLevelId(): Int {
        return 409
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
