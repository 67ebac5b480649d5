/*
 * Context key whose topmostKey follows chained ContextKey bases down to the first key that is not
 * a ContextKey; safeCast narrows elements.
 */
package context

import kotlin.coroutines.CoroutineContext

abstract class ContextKey(baseKey: CoroutineContext.Key<*>,
                          val safeCast: (element: CoroutineContext.Element) -> CoroutineContext.Element?) : CoroutineContext.Key<CoroutineContext.Element> {
    val topmostKey: CoroutineContext.Key<*> = (baseKey as? ContextKey)?.topmostKey ?: baseKey
}
