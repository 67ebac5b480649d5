/*
 * An image-quiz level with id 115 that reuses BaseQuizzImagesLevelFragment, supplying its own
 * generator and a count of 5 cards. After the base setup runs, it sets the presenter mode to 1. On
 * each reset it also clears running animations once the base reset has finished.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class AttentionToDetailsLevel15Fragment: BaseQuizzImagesLevelFragment() {
    override fun provideQuizGenerator(): BaseQuizzImagesGenerator = AttentionToDetailsLevel15GeneratorImpl()

    override fun getLevelId(): Int = 115
    override val cardCount = 5

    override fun injectDependencies() {
        super.injectDependencies()
        presenter.mode = 1
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }

}
