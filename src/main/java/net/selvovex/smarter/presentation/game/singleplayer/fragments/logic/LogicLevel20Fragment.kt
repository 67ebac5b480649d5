/*
 * Sets up the true/false level with id 420. BaseTrueFalseLevelFragment runs the round flow, and
 * LogicLevel20GeneratorImpl supplies the statements.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment

class LogicLevel20Fragment : BaseTrueFalseLevelFragment() {


    override fun getLevelId(): Int {
        return 420
    }

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator {
        return LogicLevel20GeneratorImpl()
    }

}
