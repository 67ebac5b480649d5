package app.callbacks2

import io.reactivex.functions.Action
import io.reactivex.functions.Function3

/**
 * One instance serves every callback interface listed here; `type` picks the behaviour inside the
 * methods that branch on it, and the other methods ignore it. (The kinds that were Firebase,
 * Play services and Material internals, which nothing here creates, are gone.)
 */
class MultiModeCallback(val type: Int) : Action, Function3<Any, Any, Any, Any> {

    /**
     * True only when ads are not removed, the network is available and native ads are enabled. All
     * three arguments must be Boolean.
     */
    override fun apply(isRemoveAds: Any, isNetworkAvailable: Any, isShowNativeAds: Any): Any =
        (isRemoveAds as Boolean).not() && isNetworkAvailable as Boolean && isShowNativeAds as Boolean

    /** An empty completion callback for every type (4, 8, 23, ...): the result needs no work. */
    override fun run() {
    }
}
