package app.ui.views

import android.view.View
import androidx.fragment.app.Fragment
import views.FragmentViews

/**
 * Looks up a view of the fragment's inflated layout by id (views.FragmentViews.findView); null when
 * there is none.
 */
fun Fragment.findView(id: Int): View? = FragmentViews.findView(this, id)
