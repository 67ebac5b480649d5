/*
 * Disposes the Compose compositions registered through pooling-container listeners across a view
 * subtree; each view keeps its listeners in a holder stored as a tag, which getOrCreateTagHolder
 * creates on first access.
 */
package compose.pooling

import android.view.View
import androidx.core.view.allViews
import androidx.customview.poolingcontainer.R
import platform.ComposeViewPoolingListener

val poolingListenerHolderTag = R.id.pooling_container_listener_holder_tag
val poolingContainerTag = R.id.is_pooling_container_tag

// Disposes the compositions of the compose views registered on this view and all its descendants.
fun View.disposeCompositions() {
    for (child in allViews) {
        // The creating getter attaches an empty holder to every descendant that lacked one.
        val listeners = child.getOrCreateTagHolder().listeners
        for (i in listeners.lastIndex downTo 0) {
            // Every listener must be a ComposeViewPoolingListener, or this cast throws.
            val listener = listeners[i] as ComposeViewPoolingListener
            val cv = listener.viewRef
            val wc = cv.composition
            wc?.dispose()
            cv.composition = null
            cv.requestLayout()
        }
    }
}

fun View.getOrCreateTagHolder(): PoolingContainerHolder {
    return getTag(poolingListenerHolderTag) as PoolingContainerHolder?
        ?: PoolingContainerHolder().also {
            setTag(poolingListenerHolderTag, it)
        }
}
