/*
 * A quiz level with id 117, built on the base fragment that shows an image first and then asks
 * text questions. It supplies its own question generator, plays a single round, and returns 1 from
 * getDisableSeconds.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzAfterShowingImageLevelFragment

class AttentionToDetailsLevel17Fragment: BaseQuizzAfterShowingImageLevelFragment() {
    override fun provideQuizGenerator(): BaseQuizzTextGenerator = AttentionToDetailsLevel17GeneratorImpl()

    override fun getLevelId(): Int = 117
    override fun getDisableSeconds(): Long = 1
    override fun getTotalRounds(): Int = 1
}
