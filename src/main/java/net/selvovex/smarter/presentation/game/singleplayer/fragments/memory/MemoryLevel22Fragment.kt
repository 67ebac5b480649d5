/*
 * Supplies the shared memorize-image screen with its level-22 generator and level id 622.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

class MemoryLevel22Fragment : BaseMemorizeImageLevelFragment() {

    override fun provideGenerator(): MemoryLevel22GeneratorImpl {
        return MemoryLevel22GeneratorImpl()
    }

    override fun getLevelId(): Int {
        return 622
    }
}
