/*
 * Level presenter that receives car events: reaching the garage and hitting an obstacle.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface DexterityLevel27Presenter : BaseLevelPresenter {
    fun onCarArrivedToGarage()
    fun onCarTouchedObstacle()
}
