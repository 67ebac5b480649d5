package mainthread

import android.os.Looper
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * Main-dispatcher factory, written from its one caller, app.dispatch.internal.MainDispatcherLoader
 * (nothing registers it): a dispatcher on the main looper, through MainHandler's asynchronous handler.
 */
class MainDispatcherFactory {
    val loadPriority: Int
        get() = Int.MAX_VALUE / 2

    fun createDispatcher(allFactories: List<MainDispatcherFactory>): MainCoroutineDispatcher =
        MainHandler.createHandler(Looper.getMainLooper()).asCoroutineDispatcher("Main")

    fun hintOnError(): String? = null
}
