/*
 * Display calls the level-49 presenter uses to show the target window and the bar value.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel49View: BaseLevelView {
    fun setProgress(progress: Int)
    fun setAskTitle(minimum: Int, maximum: Int)
}
