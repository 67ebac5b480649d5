/*
 * Sets up a true/false level that takes its content from LogicLevel8GeneratorImpl, reports level
 * id 408, and swaps in R.layout.base_true_false_extra_big_level_fragment as the layout resource
 * the base fragment is given.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment

class LogicLevel8Fragment : BaseTrueFalseLevelFragment() {

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator {
        return LogicLevel8GeneratorImpl()
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_true_false_extra_big_level_fragment
    }

    override fun getLevelId(): Int {
        return 408
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
