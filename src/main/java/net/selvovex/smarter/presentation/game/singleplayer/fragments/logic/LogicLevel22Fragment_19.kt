/*
 * Uses the doors base level with id 422. LogicLevel19GeneratorImpl supplies the statements, and
 * getInvisibleRound returns 25.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator

class LogicLevel22Fragment_19 : BaseLogicDoorsFragment() {

    override fun getLevelId(): Int {
        return 422
    }

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator {
        return LogicLevel19GeneratorImpl()
    }

    override fun getInvisibleRound(): Int {
        return 25
    }

}
