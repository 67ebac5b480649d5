/*
 * Sets up a two-round quiz level with id 501, large answer text set at construction, and questions
 * supplied by a new MathLevel1Generator.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzLevelFragment

class MathLevel1Fragment : BaseQuizzLevelFragment() {

    init {
        isLargeAnswerSize = true
    }

    override fun getLevelId(): Int
        = 501

    override fun getTotalRounds(): Int
        = 2

    override fun onResumeGenerate(): Boolean {
        return true
    }

    override fun provideQuizGenerator(): BaseQuizzTextGenerator {
        return MathLevel1Generator()
    }
}
