/*
 * Multiplayer image-quiz logic level that uses the big-image quiz layout, a
 * LogicLevel35GeneratorImpl question source, level id 435 and three rounds, and leaves the quiz
 * flow to MultiplayerBaseQuizzImagesLevelFragment.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseQuizzImagesLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel35GeneratorImpl

class MultiplayerLogicLevel35Fragment : MultiplayerBaseQuizzImagesLevelFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.base_quizz_big_image_level_fragment
    }

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return LogicLevel35GeneratorImpl()
    }

    override fun getLevelId(): Int {
        return 435
    }

    override fun getTotalRounds(): Int {
        return 3
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        // This runs after the base reset, so animations still attached to the views are cleared
        // once they are back in their initial state.
        clearAnimations()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
