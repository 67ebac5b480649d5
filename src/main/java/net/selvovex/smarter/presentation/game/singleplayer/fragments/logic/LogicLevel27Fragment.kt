/*
 * True/false level where BaseTrueFalseLevelFragment does all the work. This class only supplies
 * LogicLevel27GeneratorImpl as the generator and 427 as the level id.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment

class LogicLevel27Fragment : BaseTrueFalseLevelFragment() {

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator =
            LogicLevel27GeneratorImpl()

    override fun getLevelId(): Int = 427
}
