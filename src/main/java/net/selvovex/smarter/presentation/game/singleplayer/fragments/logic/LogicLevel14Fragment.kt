/*
 * Supplies LogicLevel14GeneratorImpl as the true/false generator for BaseLogicDoorsFragment and
 * reports 414 through the levelId property override.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator

class LogicLevel14Fragment : BaseLogicDoorsFragment() {


    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator = LogicLevel14GeneratorImpl()


    override val levelId: Int
        get() = 414

}
