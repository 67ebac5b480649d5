package callbacks

/**
 * Step run between the slide-out and the slide-in of a level's list. It captures nothing, so it
 * changes nothing itself: the presenter sets the new items. kind names the caller (8:
 * ColorCoordinationLevel38Fragment.animateTransition).
 */
class TransitionAction(val kind: Int) : Runnable {
    override fun run() {
    }
}
