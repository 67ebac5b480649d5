/*
 * Sets up one text-quiz level on BaseQuizzLevelFragment: level id 122, three rounds, the Level 22
 * text generator, large answers, a fresh generation on resume and a disable time of 5.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzLevelFragment

class AttentionToDetailsLevel22Fragment : BaseQuizzLevelFragment() {

    /**
     * Runs during construction, so the flag is already set before any fragment lifecycle callback
     * can read it.
     */
    init {
        largeAnswerSize = true
    }

    override fun getLevelId(): Int {
        return 122
    }

    override fun getTotalRounds(): Int {
        return 3
    }

    override fun provideQuizGenerator(): BaseQuizzTextGenerator {
        return AttentionToDetailsLevel22GeneratorImpl()
    }

    override fun onResumeGenerate(): Boolean {
        return true
    }

    override fun getDisableSeconds(): Long {
        return 5L
    }
}
