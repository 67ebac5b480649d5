/*
 * Same color-card level as MemoryLevel46Fragment, with its own generator and level id. Daily mode
 * plays two rounds; otherwise it plays the inherited three.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

class MemoryLevel47Fragment : MemoryLevel46Fragment() {

    override fun provideGenerator(): MemoryLevel47GeneratorImpl {
        return MemoryLevel47GeneratorImpl()
    }

    override fun getTotalRounds(): Int {
        return if (isDaily()) 2 else super.getTotalRounds()
    }

    override fun getLevelId(): Int {
        return 647
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
