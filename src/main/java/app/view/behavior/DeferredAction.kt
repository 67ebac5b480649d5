/*
 * Wraps one deferred step as a Runnable whose behaviour is chosen by kind, and the meaning of
 * target, arg and flag depends on that kind. Kind 0 waits for a swipe-dismiss drag to settle. Kind
 * 1 applies a lifecycle event to a registry once. Any other kind dispatches a pending event
 * through an EventDispatcher's handler, passing flag along.
 */
package app.view.behavior

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.google.android.material.behavior.SwipeDismissBehavior
import events.EventDispatcher
import events.PendingEvent

class DeferredAction : Runnable {
    val kind: Int
    val target: Any?
    val arg: Any?
    var flag: Boolean

    constructor(registry: LifecycleRegistry, event: Lifecycle.Event) {
        flag = false
        this.kind = 1
        this.target = event
        this.arg = registry
    }

    constructor(kDispatchers: Int, dispatcherThis: Any?, extraArg: Any?, isInRegister: Boolean) {
        this.kind = kDispatchers
        this.target = dispatcherThis
        this.arg = extraArg
        this.flag = isInRegister
    }

    override fun run() {
        when (this.kind) {
            0 -> {
                val v: View = this.arg as View
                val swipeDismissBehavior = this.target as SwipeDismissBehavior<*>
                val dragHelper = swipeDismissBehavior.a
                // While the drag helper's h() returns true, this runnable posts itself again for
                // the next animation frame. After that, the listener's C is called only if flag is
                // set.
                if (dragHelper != null && dragHelper.h()) {
                    v.postOnAnimation(this)
                } else if (this.flag) {
                    val listener = swipeDismissBehavior.b
                    if (listener != null) {
                        listener.C(v)
                    }
                }
            }
            1 -> {
                // Runs the lifecycle event only once
                if (!this.flag) {
                    (this.arg as LifecycleRegistry).handleLifecycleEvent(this.target as Lifecycle.Event)
                    this.flag = true
                }
            }
            else -> {
                (this.target as EventDispatcher).handler.dispatchEvent(this.arg as PendingEvent, this.flag)
            }
        }
    }
}
