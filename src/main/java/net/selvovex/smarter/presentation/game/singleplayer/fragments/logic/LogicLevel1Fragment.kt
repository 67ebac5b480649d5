/*
 * Image quiz level on BaseQuizzImagesLevelFragment that supplies LogicLevel1GeneratorImpl, a
 * layout resource, three total rounds, a delay of 1 and level id 401.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class LogicLevel1Fragment : BaseQuizzImagesLevelFragment() {

    override fun getDelay(): Long = 1

    override fun getLevelId(): Int = 401

    override fun getLayoutResId(): Int = 2131492935

    override fun getTotalRounds(): Int = 3

    override fun resetViewsToInitial() {
        // The base reset runs first, then running animations are cleared.
        super.resetViewsToInitial()
        clearAnimations()
    }

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator = LogicLevel1GeneratorImpl()
}
