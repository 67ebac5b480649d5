/*
 * Sets up a seven-round quiz level with id 521, large answer text, and questions from
 * MathLevel21Generator. It also overrides getPauseReadTextRounds to return 1, and onResumeGenerate
 * returns true.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzLevelFragment

class MathLevel21Fragment : BaseQuizzLevelFragment() {

    init {
        isLargeAnswerSize = true
    }

    override fun getLevelId(): Int
        = 521

    override fun getTotalRounds(): Int
        = 7

    override fun onResumeGenerate(): Boolean {
        return true
    }

    override fun provideQuizGenerator(): BaseQuizzTextGenerator {
        return MathLevel21Generator()
    }

    override fun getPauseReadTextRounds(): Int
        = 1
}
