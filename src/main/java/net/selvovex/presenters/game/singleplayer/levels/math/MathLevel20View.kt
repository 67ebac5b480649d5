/*
 * View contract for MathLevel20: shows the equation tiles, plays check animations and builds
 * failure text from the correct equation.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.presenters.game.base.BaseLevelView

interface MathLevel20View : BaseLevelView {

    fun setValues(values: List<String>)

    fun animateValidateIn()

    fun animateValidateWrong()

    fun getFailedText(correctAnswer: String) : String

}
