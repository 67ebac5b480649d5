/*
 * Sets up a one-round big-image quiz level with id 401. LogicLevel34GeneratorImpl builds the
 * questions, and BaseQuizzImagesLevelFragment runs the round flow.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesLevelPresenter
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class LogicLevel1Fragment_34 : BaseQuizzImagesLevelFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.base_quizz_big_image_level_fragment
    }

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return LogicLevel34GeneratorImpl()
    }

    override fun injectDependencies() {
        super.injectDependencies()
        // This runs after super.injectDependencies(), so it applies to the presenter as the base
        // injection leaves it.
        presenter.mode = 1
    }

    override fun getLevelId(): Int {
        return 401
    }

    override fun getTotalRounds(): Int {
        return 1
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        // Also clears any running animations once the base reset is done.
        clearAnimations()
    }

}
