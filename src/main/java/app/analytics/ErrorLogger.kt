package app.analytics

import functions.UnaryFunction

/**
 * Error sink of the fire-and-forget analytics and profile subscriptions: the failure is printed
 * and dropped, so it never reaches the screen. kind tells the call sites apart.
 */
class ErrorLogger(val kind: Int) : UnaryFunction<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        (item as? Throwable)?.printStackTrace()
        return Unit
    }
}
