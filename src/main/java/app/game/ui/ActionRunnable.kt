package app.game.ui

/**
 * The empty `Runnable {}` that level screens pass where an action is required but nothing is to
 * happen: between a slide-out and a slide-in, or as the end action replaced just before an
 * animation is cancelled. kind only tells the call sites apart; every kind does nothing.
 */
class ActionRunnable(@JvmField val kind: Int) : Runnable {

    override fun run() {
    }
}
