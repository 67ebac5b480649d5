/*
 * Declares true/false math level 502 by handing BaseTrueFalseLevelFragment a new
 * MathLevel2GeneratorImpl to produce its statements; the rest of the behaviour is inherited from
 * that base class.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment

class MathLevel2Fragment : BaseTrueFalseLevelFragment() {

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator =
            MathLevel2GeneratorImpl()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLevelId(): Int {
        return 502
    }
}
