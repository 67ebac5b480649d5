/*
 * Sets up a five-round multiplayer text quiz with level id 511 and large answers, taking its
 * questions from a MathLevel11Generator.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseQuizzLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel11Generator

class MultiplayerMathLevel11Fragment : MultiplayerBaseQuizzLevelFragment(){

    override fun getLevelId(): Int
        = 511

    init {
        setLargeAnswerSize(true)
    }

    override fun getTotalRounds(): Int
        = 5

    override fun onResumeGenerate(): Boolean {
        return true
    }

    /**
     * Only calls the base class and adds no cleanup of its own.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each call returns a new generator instance.
     */
    override fun provideQuizGenerator(): BaseQuizzTextGenerator {
        return MathLevel11Generator()
    }
}
