/*
 * Template for hooking a dots indicator to a pager-like view. attach() reads the adapter and fails
 * fast if none is set. It then registers an adapter observer that refreshes the indicator,
 * installs the pager handle and finally calls e(). Subclasses supply these three view-specific
 * steps.
 */
package app.dotsindicator

import app.dispatch.DotsRefreshCallback
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator
import indicator.DotsPagerHandle

abstract class DotsAttacher {

    fun attach(baseDotsIndicator: BaseDotsIndicator, attachable: Any) {
        val adapter = getAdapter(attachable) ?: throw IllegalStateException(
            "Please set an adapter to the view pager (1 or 2) or the recycler before " +
                    "initializing the dots indicator"
        )
        // The observer is registered before the pager handle is set, so adapter changes reach the
        // indicator from the start.
        registerAdapterObserver(attachable, adapter, DotsRefreshCallback(baseDotsIndicator, 19))
        baseDotsIndicator.pager = createDotsPager(attachable, adapter)
        baseDotsIndicator.e()
    }

    abstract fun getAdapter(attachable: Any): Any?

    abstract fun registerAdapterObserver(attachable: Any, adapter: Any, callback: DotsRefreshCallback)

    abstract fun createDotsPager(attachable: Any, adapter: Any): DotsPagerHandle

}
