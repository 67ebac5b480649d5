/*
 * Configures a seven-round text quiz level backed by MathLevel6Generator, with large answer size
 * and onResumeGenerate returning true; unlike level 4, hints and the pause-read round keep the
 * base class defaults.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzLevelFragment

class MathLevel6Fragment : BaseQuizzLevelFragment() {
    override fun provideQuizGenerator(): BaseQuizzTextGenerator {
        return MathLevel6Generator()
    }

    override fun getLevelId() = 506

    override fun getTotalRounds(): Int {
        return 7
    }

    init {
        largeAnswerSize = true
    }

    override fun onResumeGenerate(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
