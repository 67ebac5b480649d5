/*
 * Configures level 435 as a three-round image quiz on the big-image layout, fed by
 * LogicLevel35GeneratorImpl.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class LogicLevel35Fragment : BaseQuizzImagesLevelFragment() {

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator = LogicLevel35GeneratorImpl()

    /**
     * Extends the base reset by calling clearAnimations after it on every reset.
     */
    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }

    override fun getLevelId(): Int {
        return 435
    }

    override fun getTotalRounds(): Int = 3

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutResId(): Int = R.layout.base_quizz_big_image_level_fragment

}
