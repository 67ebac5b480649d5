/*
 * Links an Activity to the hint handling it extends. attach stores the dispatcher and registers a
 * fresh PreDrawListener on the content view's tree observer. applyTheme resolves the activity
 * theme, then installs a HierarchyListener on the decor view to watch child changes.
 */
package app.window

import app.hierarchy.HierarchyListener
import app.hint.HintCaseHandle
import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import app.dispatch3.MultiRoleHandler

class ActivityWindowHelper(private val activity: Activity) : HintCaseHandle(activity) {

    private var listener: PreDrawListener? = null
    private val hierarchyListener = HierarchyListener(this, activity)

    override fun attach(dispatcher: MultiRoleHandler) {
        this.handler = dispatcher

        val content = activity.findViewById<View>(android.R.id.content)

        val observer = content.viewTreeObserver
        // Removes the listener left by an earlier attach, when the observer is still alive, so
        // repeated attach calls don't stack pre-draw callbacks.
        if(listener != null && observer.isAlive) {
            observer.removeOnPreDrawListener(listener)
        }

        listener = PreDrawListener(this, content, 1)
        observer.addOnPreDrawListener(listener)
    }

    override fun applyTheme() {
        val theme = activity.theme
        val tv = TypedValue()
        resolveTheme(theme, tv)
        (activity.window.decorView as ViewGroup).setOnHierarchyChangeListener(hierarchyListener)
    }
}
