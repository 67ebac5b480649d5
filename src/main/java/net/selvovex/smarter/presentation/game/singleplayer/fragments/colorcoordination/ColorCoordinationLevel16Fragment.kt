/*
 * Ties level 816 to the memorize-color base fragment, handing it a new
 * ColorCoordinationLevel16GeneratorImpl on each provideGenerator call.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

class ColorCoordinationLevel16Fragment : BaseMemorizeColorLevelFragment() {

    override fun provideGenerator(): ColorCoordinationLevel16GeneratorImpl = ColorCoordinationLevel16GeneratorImpl()

    override fun getLevelId(): Int = 816
}
