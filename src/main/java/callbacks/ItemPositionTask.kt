package callbacks

import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel38Fragment

/**
 * Posted after an item was inserted into a level's list: scrolls the list so the new item at
 * position is shown. kind 5: ColorCoordinationLevel38Fragment.insertItem.
 */
class ItemPositionTask(val fragment: ColorCoordinationLevel38Fragment, val position: Int, val kind: Int) : Runnable {
    override fun run() {
        fragment.recyclerView.smoothScrollToPosition(position)
    }
}
