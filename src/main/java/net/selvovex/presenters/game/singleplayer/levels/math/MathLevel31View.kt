/*
 * View contract for the level 31 grid, adding the answer reveal and the 50/50 hint display.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelView

interface MathLevel31View : BaseTextGridLayoutLevelView {

    fun setCorrect(textsList: List<String>)

    fun setFityFifty(correctTextsList: List<String>)
}
