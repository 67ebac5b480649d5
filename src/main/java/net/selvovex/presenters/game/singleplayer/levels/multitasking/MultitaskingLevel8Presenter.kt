/*
 * Callbacks the level 8 view sends when car animations end, when arrows may change and when a
 * click plays.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MultitaskingLevel8Presenter : BaseLevelPresenter {
  fun onAnimationEndedOnDirection(lane: Int, index: Int, image: Int, durationPassed: Long, direction: Int)
  fun onAnimationEndedOnGarage(lane: Int, index: Int, slot: Int, image: Int)
  fun onInit()
  fun canChangeArrows(): Boolean
  fun playClicked()
}
