/*
 * Base for a coroutine context element that is its own one-entry context: the key is set once in
 * the constructor, and fold applies the operation to this element alone.
 */
package context

import kotlin.coroutines.CoroutineContext

abstract class ContextElement(final override val key: CoroutineContext.Key<*>) : CoroutineContext.Element {
    final override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = operation(initial, this)
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = super.get(key)
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = super.minusKey(key)
    final override fun plus(context: CoroutineContext): CoroutineContext = super.plus(context)
}
