/*
 * Level 104 is a three-card image quiz whose rounds come from
 * AttentionToDetailsLevel4GeneratorImpl. Its reset clears animations after the base reset has run.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class AttentionToDetailsLevel4Fragment :
    BaseQuizzImagesLevelFragment() {

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return AttentionToDetailsLevel4GeneratorImpl()
    }

    override fun injectDependencies() {
        // The base injection must run first so that presenter exists before mode 1 is set on it.
        super.injectDependencies()
        presenter.mode = 1
    }

    override fun getLevelId(): Int = 104

    override val cardCount: Int get() = 3

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
