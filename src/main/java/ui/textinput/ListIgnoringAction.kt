/*
 * Casts the argument to List, discards it and returns Unit. A non-list throws ClassCastException.
 */
package ui.textinput

import functions.UnaryFunction
import kotlin.jvm.internal.Lambda

internal object ListIgnoringAction : Lambda<Any>(1), UnaryFunction<Any, Any> {
    override fun invoke(list: Any): Any {
        (list as List<*>)
        return Unit
    }
}
