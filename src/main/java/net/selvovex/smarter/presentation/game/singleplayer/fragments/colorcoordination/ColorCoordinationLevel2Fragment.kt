/*
 * A memorize-colour level that plugs ColorCoordinationLevel2GeneratorImpl into
 * BaseMemorizeColorLevelFragment under level id 802.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

class ColorCoordinationLevel2Fragment: BaseMemorizeColorLevelFragment() {
    override fun provideGenerator(): ColorCoordinationLevel2GeneratorImpl = ColorCoordinationLevel2GeneratorImpl()
    override fun getLevelId(): Int = 802

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
