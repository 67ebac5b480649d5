/*
 * This is the level 128 text quiz screen, with large answers, a new level 28 generator,
 * regeneration on resume, three rounds and a disable time of 5.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzLevelFragment

class AttentionToDetailsLevel28Fragment : BaseQuizzLevelFragment() {

    init {
        // This runs in the constructor, so the flag is set before any fragment lifecycle callback.
        setLargeAnswerSize(true)
    }

    override fun provideQuizGenerator(): BaseQuizzTextGenerator  =  AttentionToDetailsLevel28GeneratorImpl()

    override fun onResumeGenerate(): Boolean = true;

    override fun getDisableSeconds(): Long = 5

    override fun getTotalRounds(): Int = 3

    override fun getLevelId(): Int = 128
}
