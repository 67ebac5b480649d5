/*
 * Level 13 grid view that shows a per-round title and judges, per round, whether an image id wins.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface MultitaskingLevel13View : BaseGridLayoutLevelView {

    fun setAskTitle(round: Int)
    fun isWinningImage(round: Int, imageId: Int) : Boolean
}
