/*
 * Undoes a registration chosen by kind. Kind 0 removes a pending Runnable from the handler held in
 * field c of its target. Any other kind unregisters an observer function for a string key and
 * stops that key's watcher once its last observer is gone.
 */
package mainthread

import E7.P_2
import androidx.activity.e_2
import app.coroutines2.v0_2

class CancelAction(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : P_2 {

    override fun b() {
        when (kind) {
            0 -> {
                val handlerContext: e_2 = target as e_2
                val runnable: Runnable = payload as Runnable
                handlerContext.c.removeCallbacks(runnable)
            }

            else -> {
                val key: String = target as String
                val observer: Function1<*, *> = payload as Function1<*, *>
                // Lookup, removal and stopWatching all happen under the shared lock v0_2.c. A key
                // with no entry is ignored.
                synchronized(v0_2.c) {
                    v0_2.b.javaClass
                    val observers = v0_2.d
                    val fileObserver: v0_2? = observers.get(key) as v0_2?
                    if (fileObserver != null) {
                        fileObserver.a.remove(observer)
                        // The last observer for this key is gone: stop watching.
                        if (fileObserver.a.isEmpty()) {
                            observers.remove(key)
                            fileObserver.stopWatching()
                        }
                    }
                }
            }
        }
    } //end b
}
