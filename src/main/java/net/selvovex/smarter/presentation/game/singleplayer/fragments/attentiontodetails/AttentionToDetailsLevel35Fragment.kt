/*
 * Runs a true/false level on BaseTrueFalseDoubleLevelFragment, supplying
 * AttentionToDetailsLevel35GeneratorImpl and level id 135.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseDoubleLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseDoubleLevelFragment

class AttentionToDetailsLevel35Fragment : BaseTrueFalseDoubleLevelFragment() {

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseDoubleLevelGenerator {
        return AttentionToDetailsLevel35GeneratorImpl()
    }

    override fun getLevelId(): Int
        = 135

    override fun injectDependencies() {
        super.injectDependencies()
        // Set after super.injectDependencies(), which sets up the presenter that this line
        // configures.
        presenter.mode = 1
    }
}
