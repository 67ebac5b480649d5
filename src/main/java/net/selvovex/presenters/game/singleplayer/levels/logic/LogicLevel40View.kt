package net.selvovex.presenters.game.singleplayer.levels.logic

import net.selvovex.entities.levels.logic.ConnecterEntity
import net.selvovex.presenters.game.base.BaseLevelView

interface LogicLevel40View : BaseLevelView {
    /**
     * The presenter reports this value as the level's total round count.
     */
    fun getTotalRounds(): Int
    fun animateFromLefToRight()
    /**
     * selectedIndex is the second value returned by the generator.
     */
    fun startGame(answer: List<ConnecterEntity>?, selectedIndex: Int)
    fun setIsPlaying(b: Boolean)
    fun reduceAnswers()
}

/** The round count read as a property (`view.totalRounds`) by LogicLevel40PresenterImpl; the fragments give getTotalRounds(). */
val LogicLevel40View.totalRounds: Int
    get() = getTotalRounds()
