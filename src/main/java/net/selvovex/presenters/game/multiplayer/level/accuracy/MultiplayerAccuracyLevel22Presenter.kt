/*
 * View callbacks for a car level: the end of an animation, with whether the red car was faster,
 * and a car click with its type and indices.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerAccuracyLevel22Presenter : MultiplayerBaseLevelPresenter {


    fun onCarAnimationEnded(isRedCarFaster: Boolean)
    fun onCarClicked(type: Int, index: Int, winnerIndex: Int, currentIndex: Int)

}
