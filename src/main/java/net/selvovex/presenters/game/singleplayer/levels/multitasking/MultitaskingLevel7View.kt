/*
 * Display operations the level 7 presenter drives: four timer texts, per-timer success and failure
 * animations, and the next unfinished timer for hints.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.presenters.game.base.BaseLevelView

interface MultitaskingLevel7View: BaseLevelView {

  fun enableAll()

  fun setTimer1Text(text: String)
  fun setTimer2Text(text: String)
  fun setTimer3Text(text: String)
  fun setTimer4Text(text: String)

  fun animateSuccess(timerId: Int)
  fun animateWrong(timerId: Int)

  fun getNextTimerIdNotFinished(): Int
}
