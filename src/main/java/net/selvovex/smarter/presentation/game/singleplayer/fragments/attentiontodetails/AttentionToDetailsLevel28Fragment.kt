package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzLevelFragment

class AttentionToDetailsLevel28Fragment : BaseQuizzLevelFragment() {

    /**
     * Set during construction, before any lifecycle call can read it.
     */
    init {
        setLargeAnswerSize(true)
    }

    override fun provideQuizGenerator(): BaseQuizzTextGenerator  =  AttentionToDetailsLevel28GeneratorImpl()

    override fun onResumeGenerate(): Boolean = true;

    override val disableSeconds: Long get() = 5

    /**
     * This level plays 3 rounds.
     */
    override val totalRounds: Int get() = 3

    override fun getLevelId(): Int = 128
}
