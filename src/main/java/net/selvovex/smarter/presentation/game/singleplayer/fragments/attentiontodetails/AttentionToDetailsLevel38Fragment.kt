/*
 * Sets up level 138 as an image quiz. It uses 3 cards in the daily variant and 5 otherwise, sets a
 * 2800 ms read pause and presenter mode 1, and clears running animations whenever the views are
 * reset to their initial state.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class AttentionToDetailsLevel38Fragment : BaseQuizzImagesLevelFragment() {
    override fun getLevelId(): Int = 138

    override val cardCount: Int get() = if (isDaily) 3 else 5

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator = AttentionToDetailsLevel38GeneratorImpl()

    override fun injectDependencies() {
        super.injectDependencies()
        // The pause and mode are set after the base injection, because that call is what creates
        // the presenter.
        presenter.pauseReadMilliseconds = 2800
        presenter.mode = 1
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }
}
