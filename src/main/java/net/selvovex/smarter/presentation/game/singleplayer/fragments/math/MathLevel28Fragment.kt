/*
 * Configures quiz level 528 with seven rounds, questions from MathLevel28Generator and the large
 * answer size set during construction.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzLevelFragment

class MathLevel28Fragment : BaseQuizzLevelFragment() {

    init {
        isLargeAnswerSize = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLevelId(): Int {
        return 528
    }

    override fun provideQuizGenerator(): BaseQuizzTextGenerator {
        return MathLevel28Generator()
    }

    /**
     * super has to run first so that the presenter exists before setPauseReadTextRounds(1) is
     * called on it.
     */
    override fun injectDependencies() {
        super.injectDependencies()
        presenter.setPauseReadTextRounds(1)
    }

    override fun getTotalRounds(): Int {
        return 7
    }

    override fun onResumeGenerate(): Boolean = true
}
