/*
 * Road animation, box colour, hide and reset operations the level 8 presenter uses to move cars
 * and show failures.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.presenters.game.base.BaseLevelView

interface MultitaskingLevel8View: BaseLevelView {
  fun startRoadAnimation(lane: Int, index: Int, image: Int, loadingTime: Long, delay: Long)
  fun clearCurrentAnimations()
  fun animateFailed(lane: Int)
  fun setBoxColor(position: Int, color: Int)
  fun hideCar(index: Int)
  fun resetViews()
}
