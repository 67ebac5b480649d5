/*
 * Screen contract for the rotation round. The presenter sets the target and starting angles, the
 * pass threshold and one of five images, reads currentUserRotation back for every score check, and
 * drives the validate animations and result texts.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

interface MultiplayerAccuracyLevel15View : MultiplayerBaseLevelView {

    fun setImage1()
    fun setImage2()
    fun setImage3()
    fun setImage4()
    fun setImage5()

    fun setCorrectRoundPercentage(correctPercentage: Float)
    fun setInitialUserRotation(rotation: Float)
    fun setAskProcentage(percentage: Float)
    fun setCorrectRotation(rotation: Float)
    val currentUserRotation: Float
    fun getFailedText(percentage: Float): String

    fun setHintCurrentPercentage(percentage: Float)

    fun animateValidateIn()
    fun animateValidateWrong()
}
