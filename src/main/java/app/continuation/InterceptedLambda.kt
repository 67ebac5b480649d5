/*
 * Adds an arity to an intercepted continuation. toString renders lambda text when no completion is
 * set, and the continuation's own text otherwise.
 */
package app.continuation

import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class InterceptedLambda(
    override val arity: Int,
    completion: k7.g_2?
) : InterceptedContinuation(completion), FunctionBase<Any?> {
    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) // this is lambda
        else super.toString() // this is continuation
}
