/*
 * Base level presenter extended with a balloon tap callback carrying a balloon index and position.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MultitaskingLevel14Presenter : BaseLevelPresenter {
    fun onBallonClicked(balloonIndex : Int, position : Int)

}
