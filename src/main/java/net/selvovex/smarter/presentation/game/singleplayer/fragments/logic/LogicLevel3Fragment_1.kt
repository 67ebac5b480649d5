/*
 * Configures a single-card big-image quiz level with id 403, built on the base quiz fragment and
 * fed by LogicLevel1GeneratorImpl.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesLevelPresenter
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class LogicLevel3Fragment_1 : BaseQuizzImagesLevelFragment() {

    override val cardCount = 1

    override fun getLevelId() = 403

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return LogicLevel1GeneratorImpl()
    }

    /**
     * Reports a one-second delay through the disableSeconds getter, which returns 1 on every read.
     */
    override fun getDelay(): Long = disableSeconds
    val disableSeconds: Long
        get() = 1L

    override fun getLayoutResId() = R.layout.base_quizz_big_image_level_fragment

    override fun injectDependencies() {
        super.injectDependencies()
        // Passes the card count, 1, to the presenter once the base injection has run.
        presenter.mode = cardCount
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        // Animations are cleared after the base reset has restored the views.
        clearAnimations()
    }
}
