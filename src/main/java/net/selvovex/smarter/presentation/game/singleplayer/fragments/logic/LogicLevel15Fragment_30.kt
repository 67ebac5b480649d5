/*
 * Attaches level 415 to the shared true/false level screen, backed by the
 * LogicLevel30GeneratorImpl question generator.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment

class LogicLevel15Fragment_30 : BaseTrueFalseLevelFragment() {

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator {
        // A new generator is made on every call, so no generator state is shared between calls.
        return LogicLevel30GeneratorImpl()
    }

    override fun getLevelId(): Int {
        return 415
    }


}
