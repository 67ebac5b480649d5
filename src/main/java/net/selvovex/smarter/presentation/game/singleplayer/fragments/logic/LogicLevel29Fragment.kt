/*
 * Configures level 429 as a seven-round image quiz fed by LogicLevel29GeneratorImpl in the
 * big-image layout, with its own failure message.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesLevelPresenter
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel29Fragment : BaseQuizzImagesLevelFragment() {

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return LogicLevel29GeneratorImpl()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun injectDependencies() {
        super.injectDependencies()
        // mode is set after super.injectDependencies() returns, so 7 replaces whatever the base
        // step leaves in it.
        presenter.let {
            it.mode = 7
        }
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }

    override fun getLevelId(): Int {
        return 429
    }

    override fun getTotalRounds(): Int {
        return 7
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_quizz_big_image_level_fragment
    }
    /**
     * Replaces the base failure text with the R.string.failed_wrong_shape string, read again on
     * each call.
     */
    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_shape)
    }
}
