/*
 * Caches the result of intercepted() on its first call. That result is the continuation itself, or
 * a J7.e_2 built from the context element stored under k7.i_2.t. releaseIntercepted replaces the
 * cache with m7.b_2.a. Release steps run before that only when the cached value is a wrapper
 * distinct from this.
 */
package app.continuation

abstract class InterceptedContinuation(
    completion: k7.g_2?,
    private val _context: k7.l_2?
) : m7.a_2(completion) {

    constructor(completion: k7.g_2?) : this(completion, completion?.context)

    override val context: k7.l_2
        get() = _context!!

    @Transient
    private var intercepted: k7.g_2? = null

    fun intercepted(): k7.g_2 {
        return intercepted
                ?: (context[k7.i_2.t]?.let { J7.e_2(it as E7.z_2, this) } ?: this)
                        .also { intercepted = it }
    }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context[k7.i_2.t]!!
            val dispatched = intercepted as J7.e_2
            // wait while the reusable continuation is still claimed
            while (J7.e_2.A.get(dispatched) === J7.a_2.c) {
            }
            (J7.e_2.A.get(dispatched) as? E7.n_2)?.p()
        }
        this.intercepted = m7.b_2.a
    }
}
