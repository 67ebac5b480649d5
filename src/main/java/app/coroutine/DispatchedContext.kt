package app.coroutine

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Base class for dispatchers, stored in a context under the [ContinuationInterceptor] key.
 */
internal abstract class DispatchedContext : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {

    companion object {
        @JvmField
        val dispatcherKey = E7.y_2(0)
    }

    /**
     * Validates [limit] and returns a [J7.f_2] over this dispatcher with that limit and [name].
     */
    open fun limitedTo(limit: Int, name: String?): DispatchedContext {
        // The limit is checked before the wrapper is built.
        J7.a_2.c(limit)
        return J7.f_2(this, limit, name)
    }

    // A k7.b_2 key matches when it or its base key is this element's key and it accepts this element.
    final override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var element: CoroutineContext.Element? = null
        if (key is k7.b_2) {
            val ownKey = this.key
            // Matches either the key itself or a key whose base is this element's key.
            if (ownKey === key || key.b === ownKey) {
                // key.a decides whether this element qualifies, and a null result means no match.
                val cast = key.a.invoke(this) as CoroutineContext.Element?
                if (cast is CoroutineContext.Element) {
                    element = cast
                }
            }
        } else if (ContinuationInterceptor.Key === key) {
            // A plain ContinuationInterceptor lookup always yields this dispatcher.
            element = this
        }
        @Suppress("UNCHECKED_CAST")
        return element as E?
    }

    final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key is k7.b_2) {
            val ownKey = this.key
            // Removal happens under the same conditions get uses to return this element, so the
            // two stay consistent.
            if ((ownKey === key || key.b === ownKey) && (key.a.invoke(this) as CoroutineContext.Element?) != null) {
                return EmptyCoroutineContext
            }
        } else if (ContinuationInterceptor.Key === key) {
            return EmptyCoroutineContext
        }
        // Any other key leaves the context unchanged.
        return this
    }

    override fun toString(): String = javaClass.simpleName + "@" + E7.F_2.k(this)

    /**
     * Dispatches [block] for execution in [context].
     */
    abstract fun dispatch(context: CoroutineContext, block: Runnable)

    /**
     * Returns `false` only for [E7.H0_2]; every other dispatcher needs to dispatch.
     */
    open fun isDispatchNeeded(context: CoroutineContext): Boolean = this !is E7.H0_2

}
