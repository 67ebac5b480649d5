/*
 * Adapts one UnaryFunction to both RxJava's Consumer and the Play services OnSuccessListener, so a
 * single object can receive values from either source.
 */
package app.game.base2

import com.google.android.gms.tasks.OnSuccessListener
import functions.UnaryFunction
import io.reactivex.functions.Consumer

// Forwards every delivered value to the wrapped function.
class SuccessForwarder(val branch: Int, val action: UnaryFunction<Any?, Any?>) : Consumer<Any?>, OnSuccessListener<Any?> {
    /**
     * Every branch makes the same call, so branch only tells instances apart; any int value,
     * including ones above 6, forwards p1 unchanged.
     */
    override fun accept(p1: Any?) {
        when (branch) {
            0 -> action.invoke(p1)
            1 -> action.invoke(p1)
            2 -> action.invoke(p1)
            3 -> action.invoke(p1)
            4 -> action.invoke(p1)
            5 -> action.invoke(p1)
            6 -> action.invoke(p1)
            else -> action.invoke(p1)
        }
    }

    /**
     * Behaves exactly like accept, and any exception thrown by action reaches the caller.
     */
    override fun onSuccess(p1: Any?) {
        when (branch) {
            0 -> action.invoke(p1)
            1 -> action.invoke(p1)
            2 -> action.invoke(p1)
            3 -> action.invoke(p1)
            4 -> action.invoke(p1)
            5 -> action.invoke(p1)
            6 -> action.invoke(p1)
            else -> action.invoke(p1)
        }
    }
}
