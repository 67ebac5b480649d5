/*
 * This is the level 126 screen built on the true/false double-level fragment with its own
 * generator; it also switches the presenter to mode 1.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseDoubleLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseDoubleLevelFragment

class AttentionToDetailsLevel26Fragment : BaseTrueFalseDoubleLevelFragment() {

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseDoubleLevelGenerator = AttentionToDetailsLevel26GeneratorImpl()

    override fun injectDependencies() {
        super.injectDependencies()
        // The mode is written after super.injectDependencies() returns, so it applies to whatever
        // presenter that call left in place.
        presenter.mode = 1
    }

    override fun getLevelId(): Int = 126
}
