/*
 * Lets the rotation level's presenter drive the view. The presenter sends the target and start
 * angles, the minimum score, the round image and the scores. It reads back currentUserRotation to
 * score the user's current angle.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel31View : BaseLevelView {
    fun setCorrectRotation(correctRotation: Float)

    fun setInitialUserRotation(initialUserRotation: Float)

    fun setAskProcentage(percentage: Float)

    fun setCorrectRoundPercentage(percentage: Float)

    fun getFailedText(percentage: Float): String

    fun animateValidateWrong()

    val currentUserRotation: Float

    fun animateValidateIn()

    fun setImage1()
    fun setImage2()
    fun setImage3()
    fun setImage4()
    fun setImage5()

    fun setHintCurrentPercentage(percentage: Float)
}
