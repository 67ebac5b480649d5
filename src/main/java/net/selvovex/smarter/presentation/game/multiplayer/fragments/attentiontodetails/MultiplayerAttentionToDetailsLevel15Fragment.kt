/*
 * Plugs a level generator, a five-round count and level id 115 into the shared multiplayer
 * image-quiz fragment. When views are reset, it also clears animations.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel15GeneratorImpl
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseQuizzImagesLevelFragment

class MultiplayerAttentionToDetailsLevel15Fragment : MultiplayerBaseQuizzImagesLevelFragment() {

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return AttentionToDetailsLevel15GeneratorImpl()
    }

    override fun resetViewsToInitial() {
        // The base reset runs first, and clearAnimations then stops any animation left over from
        // the previous round.
        super.resetViewsToInitial()
        clearAnimations()
    }

    override fun getLevelId(): Int {
        return 115
    }

    /**
     * The base fragment plays five rounds for this level.
     */
    override fun getTotalRounds(): Int {
        return 5
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
