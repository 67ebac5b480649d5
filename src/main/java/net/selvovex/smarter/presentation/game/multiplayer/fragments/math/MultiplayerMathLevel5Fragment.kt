/*
 * Binds the shared multiplayer true/false fragment to one math level by supplying the level id and
 * a new MathLevel5GeneratorImpl. Everything else stays in MultiplayerBaseTrueFalseLevelFragment.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseTrueFalseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel5GeneratorImpl

class MultiplayerMathLevel5Fragment : MultiplayerBaseTrueFalseLevelFragment() {

    override fun getLevelId(): Int {
        return 505
    }

    /**
     * A new generator instance is returned on each call.
     */
    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator {
        return MathLevel5GeneratorImpl()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
