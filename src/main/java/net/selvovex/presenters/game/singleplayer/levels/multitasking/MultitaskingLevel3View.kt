/*
 * Screen operations driven by the level-3 presenter; the direction passed to setBoxColor and
 * startRoadAnimation is a 1-based box or lane number.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.presenters.game.base.BaseLevelView

interface MultitaskingLevel3View: BaseLevelView {

    fun setBoxColor(direction: Int, image: Int)

    fun startRoadAnimation(direction: Int, index: Int, image: Int, time: Long, duration: Long)

    fun animateFailed(lane: Int)

    fun clearCurrentAnimations()

    fun hideCar(cellIndex: Int)

    fun resetViews()

}
