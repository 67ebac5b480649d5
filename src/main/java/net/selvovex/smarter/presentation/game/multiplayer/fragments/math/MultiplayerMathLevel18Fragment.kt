/*
 * Configures the shared multiplayer quiz fragment for one math level. The base class runs the
 * game; this subclass only supplies a new MathLevel18Generator, a seven-round count, large answer
 * text and a fixed true answer for onResumeGenerate.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseQuizzLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel18Generator

class MultiplayerMathLevel18Fragment : MultiplayerBaseQuizzLevelFragment() {

    override fun getLevelId(): Int {
        return 518
    }

    /**
     * This is set at construction, so it is already in place before the base class creates any
     * views.
     */
    init {
        setLargeAnswerSize(true)
    }

    override fun getTotalRounds(): Int {
        return 7
    }

    override fun provideQuizGenerator(): BaseQuizzTextGenerator {
        return MathLevel18Generator()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onResumeGenerate(): Boolean {
        return true
    }
}
