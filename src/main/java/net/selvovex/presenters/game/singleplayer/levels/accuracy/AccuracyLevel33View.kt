/*
 * Grid view contract that adds an out-animation for a tapped cell position.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface AccuracyLevel33View : BaseGridLayoutLevelView {
    fun animateOut(position: Int)
}
