/*
 * Runnable that runs the grid fragment's zoom-out animation on the child at position. Both
 * branches make the same call, so mode does not change the outcome.
 */
package app.level.ui

import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class ZoomOutTask(val fragment: BaseGridLayoutLevelFragment<*>, val position: Int, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> fragment.animateZoomOut(fragment.gridLayout.getChildAt(position))
            else -> fragment.animateZoomOut(fragment.gridLayout.getChildAt(position))
        }
    }
}
