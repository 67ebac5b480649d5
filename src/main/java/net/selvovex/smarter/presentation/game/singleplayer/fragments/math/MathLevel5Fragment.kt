/*
 * Supplies MathLevel5GeneratorImpl to the base true/false fragment and gives the level its id;
 * everything else, including onDestroyView, is left to the base class.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment

class MathLevel5Fragment : BaseTrueFalseLevelFragment() {
    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator {
        return MathLevel5GeneratorImpl()
    }

    override fun getLevelId() = 505

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
