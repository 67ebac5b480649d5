/*
 * Level-20 presenter contract that adds one callback receiving a rearranged list of number
 * strings.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MathLevel20Presenter : BaseLevelPresenter
{
    fun onRearranged(numbers: List<String>)
}
