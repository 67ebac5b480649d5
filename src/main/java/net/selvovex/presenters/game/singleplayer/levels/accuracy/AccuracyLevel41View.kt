/*
 * View for level 41: runs balloon and needle animations and supplies the two failure texts.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.entities.levels.accuracy.Accuracy41Data
import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel41View : BaseLevelView {

    fun startBalloonsAnimations(accuracy41Data: Accuracy41Data)
    fun startNeedleAnimation()
    fun getPoopedWrongBalloonText(): String
    fun getNoBalloonPoopedText(): String

}
