/*
 * Base fragment that uses the platform move transition for shared elements on enter and gives
 * subclasses a back-press hook.
 */
package net.selvovex.smarter.presentation.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.transition.TransitionInflater

open class BaseFragment : Fragment() {

    /**
     * Subclasses store their root view here; the base class only checks it in onDestroy.
     */
    var inflatedView: View? = null

    /**
     * Returns false by default, meaning not handled; subclasses return true to consume the back
     * press.
     */
    open fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Every fragment uses the platform move transition for shared elements on enter. Parse errors
     * surface as InflateException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context_ = requireContext()
        val transitionInflater = TransitionInflater.from(context_)
        val transitions = transitionInflater.inflateTransition(android.R.transition.move)
        sharedElementEnterTransition = transitions
    }

    override fun onDestroy() {
        super.onDestroy()
        if (inflatedView != null)
            inflatedView!!.removeCallbacks(null)
    }
}
