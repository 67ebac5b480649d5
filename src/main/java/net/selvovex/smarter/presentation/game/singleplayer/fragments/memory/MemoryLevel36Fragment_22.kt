/*
 * Runs the shared memorize-image level with MemoryLevel22GeneratorImpl's rounds under its own
 * level id, playing three rounds in daily mode and the base count otherwise.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

class MemoryLevel36Fragment_22 : BaseMemorizeImageLevelFragment() {

    override fun provideGenerator(): MemoryLevel22GeneratorImpl {
        return MemoryLevel22GeneratorImpl()
    }

    override fun getTotalRounds(): Int = if (isDaily()) 3 else super.getTotalRounds()

    override fun getLevelId(): Int = 636

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
