/*
 * Casts the argument to EditEvent and then always throws NullPointerException, so it never
 * returns.
 */
package ui.textinput

import functions.UnaryFunction
import kotlin.jvm.internal.Lambda

internal object ThrowingAction : Lambda<Any>(1), UnaryFunction<Any, Any> {
    override fun invoke(it: Any): Any {
        it as EditEvent
        throw NullPointerException()
    }
}
