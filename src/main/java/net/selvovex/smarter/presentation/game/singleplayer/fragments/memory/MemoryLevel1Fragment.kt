/*
 * Plugs MemoryLevel1GeneratorImpl into the shared image-memorize fragment and limits this level to
 * a single round.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

class MemoryLevel1Fragment : BaseMemorizeImageLevelFragment() {

    override fun provideGenerator(): MemoryLevel1GeneratorImpl {
        return MemoryLevel1GeneratorImpl()
    }

    override fun getLevelId(): Int {
        return 602
    }

    override fun getTotalRounds(): Int {
        return 1
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
