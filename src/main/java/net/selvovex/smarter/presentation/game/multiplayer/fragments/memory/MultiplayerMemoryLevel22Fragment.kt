/*
 * Memory level fragment that takes all behaviour from the multiplayer memorize-image base, adding
 * only its level id and generator.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.memory

import net.selvovex.smarter.presentation.game.multiplayer.fragments.base.MultiplayerBaseMemorizeImageLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel22GeneratorImpl

/**
 * Fragment that implements the level Memory Level 22
 */
class MultiplayerMemoryLevel22Fragment : MultiplayerBaseMemorizeImageLevelFragment() {

    override fun getLevelId(): Int {
        return 622
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A new MemoryLevel22GeneratorImpl is created on each call.
     */
    override fun provideGenerator(): MemoryLevel22GeneratorImpl {
        return MemoryLevel22GeneratorImpl()
    }
}
