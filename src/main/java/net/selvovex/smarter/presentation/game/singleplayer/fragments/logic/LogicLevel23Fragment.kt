/*
 * Configures a two-round text quiz with id 423. It uses the big-question layout, questions from
 * LogicLevel23Generator and a disable time of 5 seconds.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzLevelFragment

class LogicLevel23Fragment : BaseQuizzLevelFragment() {

    init {
        // Called from the constructor, so the large answer size is set before any fragment
        // lifecycle callback.
        setLargeAnswerSize(true)
    }

    override fun getTotalRounds(): Int {
        return 2
    }

    override fun provideQuizGenerator(): BaseQuizzTextGenerator {
        return LogicLevel23Generator()
    }

    override fun getLevelId(): Int {
        return 423
    }

    override fun getDisableSeconds(): Long {
        return 5
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_quizz_big_ask_level_fragment
    }

}
