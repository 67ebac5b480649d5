@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow.collect

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * Multi-purpose [FlowCollector] selected by `kind`:
 *   0: forwards to the collector; a thrown error is stored in the holder and rethrown
 *   1: forwards values while the predicate holds, aborts on the first one that fails
 *   2: stores the first value matching the predicate and aborts
 *   other: emits [SharingCommand.START] once, on the first positive subscriber count
 */
class SwitchingCollector : FlowCollector<Any?> {

    @JvmField val kind: Int
    @JvmField val holder: Any?
    @JvmField val delegate: Any?

    // holder is the error ref (0), the predicate (1) or the started flag (other)
    constructor(holder: Any?, collector: FlowCollector<Any?>, kind: Int) {
        this.kind = kind
        this.holder = holder
        this.delegate = collector
    }

    // first matching value: the predicate and the ref receiving the result
    constructor(predicate: Any?, result: kotlin.jvm.internal.Ref.ObjectRef<Any?>, kind: Int) {
        this.kind = kind
        // For kind 2 the fields swap roles: delegate holds the predicate and holder holds the
        // result ref, which is what the kind 2 branch of emit casts them to.
        this.delegate = predicate
        this.holder = result
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> try {
                @Suppress("UNCHECKED_CAST")
                (delegate as FlowCollector<Any?>).emit(value)
            } catch (t: Throwable) {
                @Suppress("UNCHECKED_CAST")
                (holder as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element = t
                throw t
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val pred = holder as suspend (Any?) -> Boolean
                @Suppress("UNCHECKED_CAST")
                if (pred(value)) (delegate as FlowCollector<Any?>).emit(value) else throw AbortFlowException(this)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val pred = delegate as suspend (Any?) -> Boolean
                // Values that fail the predicate are dropped, and collection goes on.
                if (pred(value)) {
                    @Suppress("UNCHECKED_CAST")
                    (holder as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            else -> {
                // Here the value is a subscriber count and must be a Number.
                startCollecting((value as Number).toInt())
            }
        }
    }

    suspend fun startCollecting(count: Int) {
        // Zero or negative counts never start sharing.
        if (count <= 0) return
        val consumed = holder as kotlin.jvm.internal.Ref.BooleanRef
        if (consumed.element) return
        // The flag is set before the emit, so a later or re-entrant positive count does not send
        // START a second time.
        consumed.element = true
        @Suppress("UNCHECKED_CAST")
        (delegate as FlowCollector<Any?>).emit(SharingCommand.START)
    }
}
