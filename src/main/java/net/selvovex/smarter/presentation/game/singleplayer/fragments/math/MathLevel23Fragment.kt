/*
 * Sets up a six-round quiz level with id 523, large answer text set at construction, questions
 * from MathLevel23Generator, and onResumeGenerate returning true.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzLevelFragment

class MathLevel23Fragment : BaseQuizzLevelFragment() {

    init {
        isLargeAnswerSize = true
    }

    override fun getLevelId(): Int
        = 523

    override fun getTotalRounds(): Int
        = 6

    override fun onResumeGenerate(): Boolean {
        return true
    }

    override fun provideQuizGenerator(): BaseQuizzTextGenerator {
        return MathLevel23Generator()
    }
}
