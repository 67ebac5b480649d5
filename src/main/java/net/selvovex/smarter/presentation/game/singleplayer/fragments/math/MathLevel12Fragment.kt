/*
 * Sets up level 512 as a true-or-false level, taking its behaviour from BaseTrueFalseLevelFragment
 * and supplying only the level id and MathLevel12GeneratorImpl as the question source.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment

class MathLevel12Fragment : BaseTrueFalseLevelFragment() {

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator = MathLevel12GeneratorImpl()

    override fun getLevelId(): Int = 512

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
