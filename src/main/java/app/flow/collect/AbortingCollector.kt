@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow.collect

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

/** A [FlowCollector] that stores the emitted value in [resultHolder] and aborts the flow. */
class AbortingCollector(
    @JvmField val resultHolder: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The value is stored before the throw, so it survives the abort that ends collection.
        resultHolder.element = value
        throw AbortFlowException(this)
    }
}
