/*
 * Configures the shared multiplayer quiz fragment for one math level. The base class runs the
 * game; this subclass only supplies a new MathLevel6Generator, a seven-round count, large answer
 * text and a fixed true answer for onResumeGenerate.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseQuizzLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel6Generator

class MultiplayerMathLevel6Fragment : MultiplayerBaseQuizzLevelFragment() {

    override fun getLevelId(): Int {
        return 506
    }

    /**
     * This is set at construction, before the base class creates any views.
     */
    init {
        setLargeAnswerSize(true)
    }

    override fun getTotalRounds(): Int {
        return 7
    }

    override fun provideQuizGenerator(): BaseQuizzTextGenerator {
        return MathLevel6Generator()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onResumeGenerate(): Boolean {
        return true
    }
}
