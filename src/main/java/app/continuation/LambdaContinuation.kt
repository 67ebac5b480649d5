/*
 * Applies the same arity and toString rule, but on the m7.g_2 base class, with both members final
 * so subclasses cannot override them.
 */
package app.continuation

import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class LambdaContinuation(
    final override val arity: Int,
    completion: k7.g_2?
) : m7.g_2(completion), FunctionBase<Any?> {
    final override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) // this is lambda
        else super.toString() // this is continuation
}
