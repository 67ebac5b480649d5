/*
 * Declares the shade-choice view: loading a round's color pair with its darkest flag and animating
 * a wrong tap.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelView

interface ColorCoordinationLevel22View : BaseLevelView {

    fun loadQuestion(isDarkest: Boolean, colorPair: RPairDouble<Int, Int>)

    fun animateFailed(position: Int)

}
