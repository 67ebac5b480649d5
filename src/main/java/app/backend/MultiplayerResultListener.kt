package app.backend

import com.google.android.gms.tasks.OnSuccessListener
import functions.UnaryFunction
import io.reactivex.Completable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class MultiplayerResultListener(val kind: Int, val function: UnaryFunction<Any?, Any?>) : OnSuccessListener<Any?>, Function<Any, Any>, Consumer<Any?> {

    /**
     * Both branches cast to Completable, so a function returning anything else throws
     * ClassCastException.
     */
    override fun apply(any: Any): Any {
        return when (kind) {
            5, 6, 7 -> function.invoke(any) as Completable
            else -> function.invoke(any) as Completable
        }
    }

    override fun onSuccess(any: Any?) {
        // Kinds 0 to 4 call the function directly. (The data store's own success listeners are
        // lambdas in MultiplayerGameLogicApiDataStore.)
        when (kind) {
            0, 1, 2, 3, 4 -> function.invoke(any)
        }
    }

    override fun accept(any: Any?) {
        // Kinds 9 to 22 call the function directly. (The game-won and time-is-up handlers are
        // lambdas in MultiplayerGameLogicApiDataStore.)
        when (kind) {
            9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22 -> function.invoke(any)
        }
    }
}
