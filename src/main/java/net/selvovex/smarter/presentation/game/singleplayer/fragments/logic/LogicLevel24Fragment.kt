/*
 * Sets up the true/false level with id 424. LogicLevel24GeneratorImpl supplies the statements, and
 * the level uses the extra-big true/false layout.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment

class LogicLevel24Fragment : BaseTrueFalseLevelFragment() {

    override fun getLevelId(): Int {
        return 424
    }

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator {
        return LogicLevel24GeneratorImpl()
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_true_false_extra_big_level_fragment
    }


}
