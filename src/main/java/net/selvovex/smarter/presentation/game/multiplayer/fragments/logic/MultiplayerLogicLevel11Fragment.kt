/*
 * Configures a multiplayer logic quiz level for the shared quiz base: level id 411, ten rounds,
 * and a new LogicLevel11Generator for the text questions; onDestroyView only defers to the base.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseQuizzLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel11Generator

class MultiplayerLogicLevel11Fragment : MultiplayerBaseQuizzLevelFragment() {

    override fun getLevelId() = 411

    override fun getTotalRounds() = 10

    override fun provideQuizGenerator(): BaseQuizzTextGenerator {
        return LogicLevel11Generator()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The init block runs after the base constructor, so the large-answer flag takes effect only
     * for code that runs after construction.
     */
    init {
        largeAnswerSize = true
    }

}
