/*
 * Configures a BaseLogicDoorsFragment level by supplying LogicLevel10GeneratorImpl as its
 * true/false generator and 410 as its level id.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator

class LogicLevel10Fragment : BaseLogicDoorsFragment() {


    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator = LogicLevel10GeneratorImpl()


    override fun getLevelId(): Int = 410

}
