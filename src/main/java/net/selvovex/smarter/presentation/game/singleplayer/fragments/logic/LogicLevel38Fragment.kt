/*
 * Sets up text-quiz level 438 with the big-question layout and large answers. It runs three rounds
 * with a one-second disable time and takes its questions from LogicLevel38GeneratorImpl.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzLevelFragment

class LogicLevel38Fragment : BaseQuizzLevelFragment() {

    init {
        // Runs in the constructor, so the large-answer flag is already set before any fragment
        // lifecycle callback.
        setLargeAnswerSize(true)
    }

    override fun getLayoutResId(): Int
        = R.layout.base_quizz_big_ask_level_fragment

    override fun getLevelId(): Int
        = 438

    override fun provideQuizGenerator(): BaseQuizzTextGenerator {
        return LogicLevel38GeneratorImpl()
    }

    override fun getTotalRounds(): Int
        = 3

    override fun getDisableSeconds(): Long
        = 1L

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
