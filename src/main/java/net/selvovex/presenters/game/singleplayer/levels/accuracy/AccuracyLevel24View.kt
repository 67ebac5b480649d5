/*
 * Grid level view contract that adds animating one cell out by its index.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface AccuracyLevel24View : BaseGridLayoutLevelView {
    fun animateOut(index: Int)
}
