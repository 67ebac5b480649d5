/*
 * A true/false level with id 116 that uses the double-choice base fragment and its own generator.
 * It sets the presenter mode to 1 after super.injectDependencies(), because the presenter only
 * exists once the base class has built it.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseDoubleLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseDoubleLevelFragment

class AttentionToDetailsLevel16Fragment: BaseTrueFalseDoubleLevelFragment() {
    override fun getLevelId(): Int = 116

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseDoubleLevelGenerator
            = AttentionToDetailsLevel16GeneratorImpl()

    override fun injectDependencies() {
        super.injectDependencies()
        presenter.mode = 1
    }
}
