/*
 * Creates or starts a coroutine from a function that takes a receiver and a continuation. The
 * wrapper it uses depends on whether the completion's context is EmptyCoroutineContext.
 * intercepted() changes a continuation only when it is an InterceptedContinuation.
 */
package app.coroutines

import app.continuation.BaseContinuation
import app.continuation.InterceptedContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

object ContinuationsKt {
    public fun <R> Function2<R, Continuation<Any?>, Any?>.createCoroutineUnintercepted(
        receiver: R, completion: Continuation<Any?>): Continuation<Any?> {
        // A function that is itself a BaseContinuation builds its own continuation through create.
        // Any other function gets a raw wrapper for an empty context, or a wrapper that keeps the
        // context otherwise.
        val probeCompletion = if (this is BaseContinuation) (this as BaseContinuation).create(receiver, completion) else {
            val context = completion.context
            if (context === EmptyCoroutineContext)
                CreateCoroutineRaw(receiver, completion, this)
            else
                CreateCoroutineWithContext(completion, context, this, receiver)
        }
        return probeCompletion
    }

    /**
     * Returns the receiver unchanged when it is not an InterceptedContinuation, or when that
     * cast's intercepted() yields null.
     */
    public fun <T> Continuation<T>.intercepted(): Continuation<T> =
        (this as? InterceptedContinuation<T>)?.intercepted() ?: this

    public fun <R> Function2<R, Continuation<Any?>, Any?>.startCoroutineUnintercepted(
        receiver: R, completion: Continuation<Any?>): Any? {
        val context = completion.context
        val continuation: BaseContinuation = if (context === EmptyCoroutineContext) {
            DirectContinuation(completion)
        } else {
            ContextualContinuation(completion, context)
        }
        // Invokes the function right away with the wrapper as its continuation and returns
        // whatever the function returns.
        return this.invoke(receiver, continuation)
    }
}
