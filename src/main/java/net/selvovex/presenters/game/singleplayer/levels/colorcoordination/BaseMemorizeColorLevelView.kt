/*
 * Grid view plus the prompt setters for the memorize phase and the tap phase.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface BaseMemorizeColorLevelView: BaseGridLayoutLevelView {
    fun setMemorizeNextColorText()
    fun setTapPictureMemorized()
}
