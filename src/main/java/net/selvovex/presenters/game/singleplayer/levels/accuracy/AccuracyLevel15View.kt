/*
 * Declares what the rotation level's presenter reads from and drives on screen: the player's
 * current rotation, start and target angles, pass mark, hint score, round image, validation
 * animations and score texts.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel15View : BaseLevelView {

    val currentUserRotation: Float

    fun setAskProcentage(minimPercentage: Float)

    fun setInitialUserRotation(rotationDegree: Float)

    fun setCorrectRotation(rotationDegree: Float)

    fun setHintCurrentPercentage(degreePercentage: Float)

    fun setImage1()
    fun setImage2()
    fun setImage3()
    fun setImage4()
    fun setImage5()

    fun animateValidateWrong()

    fun animateValidateIn()

    fun getFailedText(percent: Float): String

    fun setCorrectRoundPercentage(precent: Float)
}
