/*
 * Sets up level 513 as a five-round quiz on the base quiz fragment, with largeAnswerSize turned on
 * and questions from MathLevel13Generator.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzLevelFragment

class MathLevel13Fragment : BaseQuizzLevelFragment() {

    init {
        largeAnswerSize = true
    }
    override fun provideQuizGenerator(): BaseQuizzTextGenerator = MathLevel13Generator()

    override fun getLevelId(): Int = 513

    override fun getTotalRounds(): Int = 5

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Always returns true to the base fragment's onResumeGenerate check.
     */
    override fun onResumeGenerate(): Boolean {
        return true
    }
}
