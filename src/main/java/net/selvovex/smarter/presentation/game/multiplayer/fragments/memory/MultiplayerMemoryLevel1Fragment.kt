/*
 * Multiplayer memory level 601, which inherits all its behavior from
 * MultiplayerBaseMemorizeImageLevelFragment and only supplies its id and a new
 * MemoryLevel1GeneratorImpl.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.memory

import net.selvovex.smarter.presentation.game.multiplayer.fragments.base.MultiplayerBaseMemorizeImageLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel1GeneratorImpl

class MultiplayerMemoryLevel1Fragment : MultiplayerBaseMemorizeImageLevelFragment() {
    override fun getLevelId(): Int = 601

    override fun provideGenerator(): MemoryLevel1GeneratorImpl {
         return MemoryLevel1GeneratorImpl()
    }
}
