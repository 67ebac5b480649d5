/*
 * Configures a true/false level: LogicLevel27GeneratorImpl supplies its content, getLevelId
 * reports 406, and showResult adds a pause during the first round only.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.entities.levels.logic.TrueFalseItem
import connecter.ConnecterHeader
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment

class LogicLevel6Fragment_27 : BaseTrueFalseLevelFragment() {

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator {
        return LogicLevel27GeneratorImpl()
    }

    /**
     * super.showResult runs before the pause is requested, and only when presenter.isFirstRound()
     * is true is the timer paused for 3 seconds; later rounds behave as in the base class.
     */
    override fun showResult(trueFalseItem: ConnecterHeader) {
        super.showResult(trueFalseItem)
        if (presenter.isFirstRound()) {
            pauseTimerForSeconds(3)
        }
    }

    override fun getLevelId(): Int {
        return 406
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
