package app.ui.view

import android.view.View

/**
 * Hides the view but keeps its place in the layout (INVISIBLE), as BaseLevelFragment.hideExtraChildren
 * hides the children after the first.
 */
fun View.hide() {
    visibility = View.INVISIBLE
}
