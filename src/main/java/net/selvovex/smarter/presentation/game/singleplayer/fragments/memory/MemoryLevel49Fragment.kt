/*
 * Same multiple-image level as MemoryLevel48Fragment, differing in its generator, which the
 * inherited injectDependencies passes to the presenter, and in its level id.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

open class MemoryLevel49Fragment : MemoryLevel48Fragment() {

    override fun provideGenerator(): MemoryLevel49GeneratorImpl {
        return MemoryLevel49GeneratorImpl()
    }

    override fun getLevelId(): Int {
        return 649
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
