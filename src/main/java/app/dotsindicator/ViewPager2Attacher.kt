/*
 * ViewPager2 implementation of the attacher. It reads the adapter from the ViewPager2, wraps the
 * refresh callback in an AdapterObserverWrapper registered on the adapter's observable, and builds
 * the pager handle directly from the ViewPager2.
 */
package app.dotsindicator

import androidx.viewpager2.widget.ViewPager2
import app.dispatch.DotsRefreshCallback
import app.ui.grid.AdapterObserverWrapper
import app.ui.grid.ItemAdapter
import indicator.DotsPagerHandle
import viewpager.DotsPagerBinding

class ViewPager2Attacher : DotsAttacher() {

    override fun getAdapter(attachable: Any): Any? {
        return (attachable as ViewPager2).adapter
    }

    /**
     * The adapter must be an ItemAdapter; any other type makes the cast throw ClassCastException.
     */
    override fun registerAdapterObserver(attachable: Any, adapter: Any, callback: DotsRefreshCallback) {
        (adapter as ItemAdapter<*>).observable.registerObserver(
            AdapterObserverWrapper(callback, 1)
        )
    }

    override fun createDotsPager(attachable: Any, adapter: Any): DotsPagerHandle {
        return DotsPagerBinding(attachable as ViewPager2, 7)
    }

}
