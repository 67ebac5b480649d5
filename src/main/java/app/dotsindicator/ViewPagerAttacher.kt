/*
 * Classic ViewPager implementation of the attacher. It reads the adapter from the ViewPager,
 * registers the refresh callback through a ViewPagerObserverWrapper, and builds the pager handle
 * from the ViewPager itself.
 */
package app.dotsindicator

import androidx.viewpager.widget.ViewPager
import app.dispatch.DotsRefreshCallback
import indicator.DotsPagerHandle
import observers.ViewPagerObserverWrapper
import viewpager.DotsPagerBinding
import viewpager.PagerAdapterHolder

class ViewPagerAttacher : DotsAttacher() {

    override fun getAdapter(attachable: Any): Any? {
        return (attachable as ViewPager).adapter
    }

    /**
     * The adapter must be a PagerAdapterHolder; any other adapter type makes the cast throw
     * ClassCastException.
     */
    override fun registerAdapterObserver(attachable: Any, adapter: Any, callback: DotsRefreshCallback) {
        (adapter as PagerAdapterHolder).observable.registerObserver(ViewPagerObserverWrapper(callback, 5))
    }

    override fun createDotsPager(attachable: Any, adapter: Any): DotsPagerHandle {
        return DotsPagerBinding(attachable as ViewPager, 8)
    }

}
