/*
 * Screen calls for a rotation level: the presenter sets the correct and starting rotations and the
 * asked and round percentages, reads currentUserRotation back, and picks one of five images.
 * getFailedText turns a percentage into the failure message.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

/**
 * The level's screen: what MultiplayerAccuracyLevel31PresenterImpl asks of it.
 */
interface MultiplayerAccuracyLevel31View : MultiplayerBaseLevelView
{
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
