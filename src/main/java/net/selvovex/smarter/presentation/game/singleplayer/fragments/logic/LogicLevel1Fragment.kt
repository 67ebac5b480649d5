package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

/**
 * Image quiz level with three rounds, questions from LogicLevel1GeneratorImpl.
 */
class LogicLevel1Fragment : BaseQuizzImagesLevelFragment() {

    override val disableSeconds: Long
        get() = 1

    override val levelId: Int
        get() = 401

    override val layoutResId: Int
        get() = 2131492935

    override val totalRounds: Int
        get() = 3

    override fun resetViewsToInitial() {
        // The base reset runs first, then running animations are cleared.
        super.resetViewsToInitial()
        clearAnimations()
    }

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator = LogicLevel1GeneratorImpl()
}
