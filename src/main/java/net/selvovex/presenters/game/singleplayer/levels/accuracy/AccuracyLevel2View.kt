/*
 * Declares the screen side of the rotation level: it receives the angles, the threshold and the
 * round scores, plays the validation animations and exposes currentUserRotation, which the
 * presenter normalizes itself.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel2View : BaseLevelView {
    fun setCorrectRotation(correctRotation: Float)
    fun setInitialUserRotation(initialUserRotation: Float)
    fun setHintCurrentPercentage(currentPercent: Float)
    fun animateValidateWrong()
    fun animateValidateIn()
    fun setImage1()
    fun setImage2()
    fun setImage3()
    fun setImage4()
    fun setImage5()
    val currentUserRotation: Float
    fun setAskProcentage(minimPercentage: Float)
    fun getFailedText(currentPercent: Float): String
    fun setCorrectRoundPercentage(percentage: Float)

}
