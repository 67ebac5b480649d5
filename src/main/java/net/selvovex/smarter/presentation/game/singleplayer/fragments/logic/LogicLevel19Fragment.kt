/*
 * Configures BaseLogicDoorsFragment with LogicLevel19GeneratorImpl and level id 419, and returns
 * 25 from getInvisibleRound.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator

class LogicLevel19Fragment : BaseLogicDoorsFragment() {


    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator = LogicLevel19GeneratorImpl()


    override fun getInvisibleRound(): Int = 25


    override fun getLevelId(): Int = 419

}
