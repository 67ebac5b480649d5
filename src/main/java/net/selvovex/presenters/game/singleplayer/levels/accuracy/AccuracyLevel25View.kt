/*
 * View contract for level 25 that adds an animation removing one cell by index.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface AccuracyLevel25View : BaseGridLayoutLevelView {
    fun animateOut(index: Int)
}
