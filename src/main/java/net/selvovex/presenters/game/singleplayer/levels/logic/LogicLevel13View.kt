/*
 * Level 13 screen calls: play state and a failed message built from the expected answer.
 */
package net.selvovex.presenters.game.singleplayer.levels.logic

import net.selvovex.presenters.game.base.BaseLevelView

interface LogicLevel13View : BaseLevelView{
    fun setIsPlaying(b: Boolean)
    fun getFailedText(s: String): String
}
