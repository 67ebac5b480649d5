package tasks

import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel37Fragment

/**
 * Posted to swap a level list's contents for items and redraw it. kind 13:
 * ColorCoordinationLevel37Fragment.showTexts.
 */
class ListUpdateTask(val kind: Int, val fragment: ColorCoordinationLevel37Fragment, val items: ArrayList<*>) : Runnable {
    override fun run() {
        fragment.adapter.items.clear()
        fragment.adapter.items.addAll(items)
        fragment.adapter.notifyDataSetChanged()
    }
}
