/*
 * Binds the multiplayer memorize-color base fragment to the level 12 colour generator and reports
 * level id 812; it overrides nothing else.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination

import net.selvovex.smarter.presentation.game.multiplayer.fragments.base.MultiplayerBaseMemorizeColorLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel12GeneratorImpl

class MultiplayerColorCoordinationLevel12Fragment : MultiplayerBaseMemorizeColorLevelFragment() {

    /**
     * A new generator is built on every call, so no generator state is shared between calls.
     */
    override fun provideGenerator(): ColorCoordinationLevel12GeneratorImpl {
        return ColorCoordinationLevel12GeneratorImpl()
    }

    override fun getLevelId(): Int {
        return 812
    }
}
