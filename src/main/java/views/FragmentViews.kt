package views

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Looks up a view of a fragment's inflated layout by id, the lookup the final screen does where
 * Kotlin synthetic properties stood.
 */
object FragmentViews {

    /**
     * Null when the fragment has no view yet or its layout holds no view with this id. While the
     * fragment is still in onCreateView (the final screen fills itself there), its inflated layout.
     */
    @JvmStatic
    fun findView(fragment: Fragment, id: Int): View? {
        return (fragment.view ?: (fragment as? net.selvovex.smarter.presentation.base.BaseFragment)?.inflatedView)?.findViewById(id)
    }
}
