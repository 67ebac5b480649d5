/*
 * Builds a quiz shown after an image from AttentionToDetailsLevel17GeneratorImpl, with level id
 * 123, four rounds and a getDisableSeconds value of 1.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzAfterShowingImageLevelFragment

class AttentionToDetailsLevel23Fragment : BaseQuizzAfterShowingImageLevelFragment() {

    override fun provideQuizGenerator(): BaseQuizzTextGenerator = AttentionToDetailsLevel17GeneratorImpl()

    override fun getLevelId(): Int {
        return 123
    }

    override fun getTotalRounds(): Int  = 4

    override fun getDisableSeconds(): Long {
        return 1
    }

}
