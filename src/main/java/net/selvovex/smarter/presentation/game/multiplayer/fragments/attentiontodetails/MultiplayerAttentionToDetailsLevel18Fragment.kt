/*
 * Plugs a level generator, a prompt, a failure message and a five-round count into the shared
 * multiplayer tap-image fragment, under level id 118. The base class handles the grid, taps and
 * round flow.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.fragments.base.MultiplayerBaseTapImageLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel18GeneratorImpl
import net.selvovex.smarter.utils.RStringUtils

class MultiplayerAttentionToDetailsLevel18Fragment : MultiplayerBaseTapImageLevelFragment() {

    override fun provideLevelGenerator(): BaseGridLayoutLevelGenerator {
        return AttentionToDetailsLevel18GeneratorImpl()
    }

    override fun setAskTitle(questionType: Boolean) {
        // Both branches set the same string, so the prompt shown does not depend on questionType.
        if (questionType) setAskTitle(R.string.atd18_ask)
        else setAskTitle(R.string.atd18_ask)
    }

    override fun getFailedText(): String {
        // This text is shown when the player taps a wrong image.
        return RStringUtils.getString(R.string.failed_wrong_door)
    }

    override fun getLevelId(): Int {
        return 118
    }

    override fun getTotalRounds(): Int {
        // The base fragment plays five rounds for this level.
        return 5
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
