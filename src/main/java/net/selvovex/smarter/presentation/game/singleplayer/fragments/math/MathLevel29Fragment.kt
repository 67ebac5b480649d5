/*
 * Configures quiz level 529 with four rounds, questions from a new MathLevel29Generator and the
 * large answer size; it keeps the inherited injectDependencies unchanged and sets no pause-read
 * rounds.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzLevelFragment

class MathLevel29Fragment : BaseQuizzLevelFragment() {

    init {
        isLargeAnswerSize = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLevelId(): Int {
        return 529
    }

    override fun provideQuizGenerator(): BaseQuizzTextGenerator {
        return MathLevel29Generator()
    }

    override fun getTotalRounds(): Int {
        return 4
    }

    override fun onResumeGenerate(): Boolean = true
}
