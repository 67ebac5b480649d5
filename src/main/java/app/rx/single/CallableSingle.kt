package app.rx.single

import io.reactivex.Single
import io.reactivex.SingleObserver
import java.util.concurrent.Callable

/**
 * A Single that calls source, a Callable, anew for each subscriber and hands on its result, or
 * the error it threw.
 */
class CallableSingle(private val source: Any, private val kind: Int) : Single<Any?>() {

    override fun subscribeActual(observer: SingleObserver<in Any?>) {
        @Suppress("UNCHECKED_CAST")
        Single.fromCallable(source as Callable<Any?>).subscribe(observer)
    }
}
