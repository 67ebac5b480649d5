/*
 * Sets up an image quiz with id 421. It uses LogicLevel21GeneratorImpl, the big-image layout and a
 * wrong-shape failure message.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesLevelPresenter
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel21Fragment : BaseQuizzImagesLevelFragment() {

    override fun getTotalRounds(): Int {
        // Daily play has 3 rounds, otherwise 7. The generator maps each of rounds 1 to 7 to a
        // distinct question, so neither count repeats one.
        return if(isDaily) 3 else 7
    }

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return LogicLevel21GeneratorImpl()
    }

    override fun injectDependencies() {
        super.injectDependencies()
        // Set after the super call, as in the other image levels that set a mode.
        presenter.mode = 7
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_shape)
    }

    override fun getLevelId(): Int {
        return 421
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_quizz_big_image_level_fragment
    }


    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }

}
