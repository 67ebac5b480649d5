/*
 * Configures a multiplayer logic quiz level for the shared quiz base: level id 417, ten rounds,
 * and a new LogicLevel17Generator for text questions; onDestroyView only defers to the base.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseQuizzLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel17Generator

class MultiplayerLogicLevel17Fragment : MultiplayerBaseQuizzLevelFragment() {

    override fun getLevelId() = 417

    override fun getTotalRounds() = 10

    override fun provideQuizGenerator(): BaseQuizzTextGenerator {
        return LogicLevel17Generator()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs after the base constructor, so large answers apply only to code that runs after
     * construction.
     */
    init {
        largeAnswerSize = true

    }
}
