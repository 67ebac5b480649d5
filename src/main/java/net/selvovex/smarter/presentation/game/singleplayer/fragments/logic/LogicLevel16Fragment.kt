/*
 * Configures level 416 as a two-round text quiz on the big-question layout, with large answers and
 * a disable value of 5 passed to the base fragment.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzLevelFragment

class LogicLevel16Fragment : BaseQuizzLevelFragment() {

    init {
        // Runs in init, so the flag is set once per instance before any lifecycle callback reaches
        // the base fragment.
        setLargeAnswerSize(true)
    }

    override fun getLevelId(): Int {
        return 416
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_quizz_big_ask_level_fragment
    }

    override fun provideQuizGenerator(): BaseQuizzTextGenerator {
        return LogicLevel16Generator()
    }

    override fun getTotalRounds(): Int {
        return 2
    }

    override fun getDisableSeconds(): Long {
        return 5
    }
}
