/*
 * View contract for level 8: shuffled pieces, validation animations, and the failed text built
 * from the answer.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.presenters.game.base.BaseLevelView

interface MathLevel8View : BaseLevelView {
    fun setValues(pieces: List<String>)
    fun animateValidateWrong()
    fun animateValidateIn()
    fun getFailedText(correctAnswer: String): String
}
