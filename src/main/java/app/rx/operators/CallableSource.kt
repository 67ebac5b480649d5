package app.rx.operators

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.functions.Action
import java.util.concurrent.Callable

/**
 * A Completable around one piece of work, run anew for each subscriber: kind 1 runs source as an
 * Action, any other kind calls source as a Callable and drops its result. The subscriber is told
 * of completion, or of the error the work threw.
 */
class CallableSource(private val source: Any, private val kind: Int) : Completable() {

    override fun subscribeActual(observer: CompletableObserver) {
        val work = if (kind == 1) Completable.fromAction(source as Action)
        else Completable.fromCallable(source as Callable<*>)
        work.subscribe(observer)
    }
}
