/*
 * Configures a true/false level that gets its generator from LogicLevel6GeneratorImpl and reports
 * 406 as its id. All other behavior comes from BaseTrueFalseLevelFragment.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment

class LogicLevel6Fragment : BaseTrueFalseLevelFragment() {

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator = LogicLevel6GeneratorImpl()

    override fun getLevelId(): Int = 406
}
