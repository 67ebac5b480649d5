/*
 * Sets up a true/false level with id 524, whose content comes from a new MathLevel24GeneratorImpl
 * given to the base fragment.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment

class MathLevel24Fragment : BaseTrueFalseLevelFragment() {

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator {
        return MathLevel24GeneratorImpl()
    }

    override fun getLevelId(): Int
        = 524
}
