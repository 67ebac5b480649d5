/*
 * Configures level 428 as a five-round image quiz fed by LogicLevel28GeneratorImpl and shown in
 * the big-image quiz layout.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class LogicLevel28Fragment : BaseQuizzImagesLevelFragment() {

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return LogicLevel28GeneratorImpl()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        // Runs after the base reset, so on top of whatever the base restores, any animations on
        // the views are cleared as well.
        clearAnimations()
    }

    override fun getLevelId(): Int {
        return 428
    }

    override fun getTotalRounds(): Int {
        return 5
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_quizz_big_image_level_fragment
    }
}
