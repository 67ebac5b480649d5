/*
 * Level 41 contract: a screen tap plus three balloon outcomes the view reports back.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel41Presenter : BaseLevelPresenter {

    fun onScreenClicked()
    fun onBalloonPoopedWrong()
    fun onBalloonNotPooped()
    fun onBalloonCorrectPooped()

}
