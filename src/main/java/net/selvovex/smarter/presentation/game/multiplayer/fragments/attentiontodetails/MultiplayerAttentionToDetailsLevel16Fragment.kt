/*
 * Plugs a level generator and level id 116 into the shared multiplayer true/false double-level
 * fragment. The base class handles all layout, input and scoring.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseDoubleLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel16GeneratorImpl
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseTrueFalseDoubleLevelFragment

class MultiplayerAttentionToDetailsLevel16Fragment : MultiplayerBaseTrueFalseDoubleLevelFragment() {

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseDoubleLevelGenerator {
        // A new generator instance is returned on each call.
        return AttentionToDetailsLevel16GeneratorImpl()
    }

    override fun getLevelId(): Int {
        return 116
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
