/*
 * Memorize-color level 812; its rounds come from ColorCoordinationLevel12GeneratorImpl through the
 * presenter the base class builds.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

class ColorCoordinationLevel12Fragment: BaseMemorizeColorLevelFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLevelId(): Int
        = 812

    override fun provideGenerator() = ColorCoordinationLevel12GeneratorImpl()
}
