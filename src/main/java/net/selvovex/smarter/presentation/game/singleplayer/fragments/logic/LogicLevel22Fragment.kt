/*
 * Configures BaseLogicDoorsFragment with LogicLevel22GeneratorImpl as its true/false generator and
 * 422 as its level id.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator

class LogicLevel22Fragment : BaseLogicDoorsFragment() {


    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator = LogicLevel22GeneratorImpl()


    override fun getLevelId(): Int = 422

}
