/*
 * Sets up a true or false level by giving the base fragment MathLevel17GeneratorImpl to produce
 * its statements, and reports level id 517.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment

class MathLevel17Fragment : BaseTrueFalseLevelFragment() {

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator {
        return MathLevel17GeneratorImpl()
    }

    override fun getLevelId(): Int {
        return 517
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
