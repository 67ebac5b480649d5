/*
 * Level 537 quiz screen on top of BaseQuizzLevelFragment. It supplies a new MathLevel37Generator
 * for the questions, fixes the game at five rounds, asks for regeneration on resume and sets
 * largeAnswerSize in its initializer.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzLevelFragment

class MathLevel37Fragment : BaseQuizzLevelFragment() {

    override fun provideQuizGenerator(): BaseQuizzTextGenerator {
        return MathLevel37Generator()
    }

    override fun getLevelId(): Int
        = 537

    override fun getTotalRounds(): Int
        = 5

    override fun onResumeGenerate(): Boolean {
        return true
    }

    init {
        largeAnswerSize = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
