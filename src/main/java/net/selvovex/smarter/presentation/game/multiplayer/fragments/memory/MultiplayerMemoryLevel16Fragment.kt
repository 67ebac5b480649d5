/*
 * Multiplayer memory level 616, which inherits all its behavior from
 * MultiplayerBaseMemorizeImageLevelFragment and only supplies its id and a new
 * MemoryLevel16GeneratorImpl.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.memory

import net.selvovex.smarter.presentation.game.multiplayer.fragments.base.MultiplayerBaseMemorizeImageLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel16GeneratorImpl

class MultiplayerMemoryLevel16Fragment : MultiplayerBaseMemorizeImageLevelFragment() {
    override fun getLevelId(): Int = 616

    override fun provideGenerator(): MemoryLevel16GeneratorImpl {
        return MemoryLevel16GeneratorImpl()
    }
}
