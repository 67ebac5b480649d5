/*
 * View contract for the time-entry level: playing state and failure text from the correct time.
 */
package net.selvovex.presenters.game.singleplayer.levels.logic

import net.selvovex.presenters.game.base.BaseLevelView

interface LogicLevel8View : BaseLevelView {

    fun setIsPlaying(isPlaying: Boolean)

    fun getFailedText(correctTime: String): String
}
