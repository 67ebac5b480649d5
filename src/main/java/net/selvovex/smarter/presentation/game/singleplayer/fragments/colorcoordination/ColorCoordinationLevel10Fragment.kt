/*
 * Memorize-color level 810; its rounds come from ColorCoordinationLevel10GeneratorImpl through the
 * presenter the base class builds.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

class ColorCoordinationLevel10Fragment: BaseMemorizeColorLevelFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLevelId(): Int
        = 810

    override fun provideGenerator() = ColorCoordinationLevel10GeneratorImpl()
}
