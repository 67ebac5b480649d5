package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzLevelFragment

class MathLevel11Fragment : BaseQuizzLevelFragment() {

    override val totalRounds: Int
        get() = 5

    override val levelId: Int
        get() = 511

    override fun provideQuizGenerator(): BaseQuizzTextGenerator = MathLevel11Generator()

    override fun onResumeGenerate(): Boolean = true

    /**
     * Runs at construction, before any view is built, so the base class sees large answers from
     * the start.
     */
    init {
        isLargeAnswerSize = true
    }
}
