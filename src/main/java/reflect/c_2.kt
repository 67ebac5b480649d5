/*
 * Read-only set of the keys of the persistent map d: size and contains both go to d, and iteration
 * is built from b and d.
 */
package reflect

import androidx.activity.e_2
import D.a_2
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap

class c_2(
    val b: Any?,
    val c: Any?,
    val d: PersistentHashMap<Any?, Any?>,
) : AbstractSet<Any?>(),
    a_2<Any?> {

    override val size: Int
        get() = d.size

    override fun contains(element: Any?): Boolean {
        return d.containsKey(element)
    }

    override fun iterator(): Iterator<Any?> {
        return e_2<Any?>(b, d)
    }

    companion object {
        /**
         * Wraps an empty map, so its size is 0 and contains is false for every element.
         */
        val f: c_2 = c_2(G.b_2.a, G.b_2.a, PersistentHashMap.emptyOf())
    }
}
