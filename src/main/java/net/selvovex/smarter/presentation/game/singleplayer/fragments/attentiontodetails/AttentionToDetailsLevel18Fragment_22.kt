/*
 * Configures a quiz level screen on the shared quiz fragment base. It supplies a new
 * AttentionToDetailsLevel22GeneratorImpl, level id 118, three rounds and a five-second disable
 * period, and it turns on large answer size at construction.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzLevelFragment

class AttentionToDetailsLevel18Fragment_22 : BaseQuizzLevelFragment() {

    init {
        setLargeAnswerSize(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResumeGenerate(): Boolean = true

    override fun provideQuizGenerator(): BaseQuizzTextGenerator {
        return AttentionToDetailsLevel22GeneratorImpl()
    }

    override fun getLevelId(): Int {
        return 118
    }

    override fun getTotalRounds(): Int {
        return 3
    }

    override fun getDisableSeconds(): Long {
        return 5L
    }

}
