package tasks

import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel38Fragment

/**
 * Posted to redraw a level's list after its items changed in place. kind 13:
 * ColorCoordinationLevel38Fragment.refreshList.
 */
class FragmentTask(val fragment: ColorCoordinationLevel38Fragment, val kind: Int) : Runnable {
    override fun run() {
        fragment.adapter?.notifyDataSetChanged()
    }
}
