/*
 * Configures a BaseLogicDoorsFragment level with LogicLevel10GeneratorImpl as its generator and
 * 407 as its level id, inheriting everything else.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator

class LogicLevel7Fragment_10 : BaseLogicDoorsFragment() {

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator {
        return LogicLevel10GeneratorImpl()
    }

    override fun getLevelId(): Int {
        return 407
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
