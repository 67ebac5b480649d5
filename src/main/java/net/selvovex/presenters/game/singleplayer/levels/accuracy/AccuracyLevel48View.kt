/*
 * Display operations for level 48: a title for each question, a fresh car layout and marking a
 * wrongly clicked car.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel48View : BaseLevelView {
    fun setAskClosestTitle()
    fun setAskFarthestTitle()
    fun reGenerate()
    fun setFailed(index: Int)
}
