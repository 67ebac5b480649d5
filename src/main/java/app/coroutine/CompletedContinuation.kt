/*
 * Data record of a result plus four nullable fields that default to null, with generated equals,
 * hashCode, copy and toString.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext

internal data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: kotlinx.coroutines.CompletionHandler? = null,
    @JvmField val onCancellation: ((Throwable, Any?, CoroutineContext) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
}
