package context

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

// Stores each folded element at the shared index and advances it.
class ContextCollector(val elements: Array<CoroutineContext>, val index: Ref.IntRef) : Function2<Unit, CoroutineContext.Element, Unit> {
    override fun invoke(unused: Unit, element: CoroutineContext.Element) {
        // Post-increment writes the slot first, so index ends one past the last element. The array
        // must have room for every folded element.
        elements[index.element++] = element
    }
}
