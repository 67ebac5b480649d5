/*
 * Sets up a three-round text quiz level backed by MathLevel46Generator, with largeAnswerSize
 * turned on.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzLevelFragment

class MathLevel46Fragment : BaseQuizzLevelFragment() {
    override fun provideQuizGenerator(): BaseQuizzTextGenerator {
        return MathLevel46Generator()
    }

    override fun getLevelId() = 546

    override fun getTotalRounds(): Int {
        return 3
    }

    init {
        // The initializer runs during construction, so the base fragment sees this flag before its
        // lifecycle methods run.
        largeAnswerSize = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
