/*
 * Gives the multiplayer image-quiz base fragment an AttentionToDetailsLevel4GeneratorImpl and
 * fixes this level at id 104 with 5 rounds. The base class runs the quiz itself.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel4GeneratorImpl
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseQuizzImagesLevelFragment

class MultiplayerAttentionToDetailsLevel4Fragment : MultiplayerBaseQuizzImagesLevelFragment() {

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return AttentionToDetailsLevel4GeneratorImpl()
    }

    /**
     * Runs the base reset first and then clears animations, so the views are left without running
     * animations after the reset.
     */
    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }

    override fun getLevelId(): Int
        = 104

    override fun getTotalRounds(): Int
        = 5


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
