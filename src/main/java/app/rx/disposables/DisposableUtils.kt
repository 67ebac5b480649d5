package app.rx.disposables

import io.reactivex.disposables.Disposable

/** Ends subscriptions that callers keep to cancel later. */
object DisposableUtils {

    /** Disposes of disposable unless that was done already; null is ignored. */
    @JvmStatic
    fun dispose(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) disposable.dispose()
    }
}
