/*
 * Memorize-color level that only supplies the level-7 generator and level id 807 to its shared
 * base fragment.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

class ColorCoordinationLevel7Fragment : BaseMemorizeColorLevelFragment() {

    override fun provideGenerator(): ColorCoordinationLevel7GeneratorImpl {
        return ColorCoordinationLevel7GeneratorImpl()
    }

    override fun getLevelId(): Int {
        return 807
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }
}
