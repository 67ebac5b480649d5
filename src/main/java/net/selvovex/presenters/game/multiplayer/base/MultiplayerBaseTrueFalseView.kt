/*
 * Screen operations the true/false presenter calls: show an item, mark the hinted answer, and
 * animate a wrong yes or a wrong no.
 */
package net.selvovex.presenters.game.multiplayer.base

import net.selvovex.entities.levels.logic.TrueFalseItem

interface MultiplayerBaseTrueFalseView : MultiplayerBaseLevelView {

  fun setHintToYes()

  fun setHintToNo()

  fun loadQuestion(logicItem: TrueFalseItem)

  fun animateYesFailed()

  fun animateNoFailed()
}
