/*
 * Builds asynchronous Handlers for a looper. It uses Handler.createAsync on API 28 and above, and
 * otherwise a constructor that takes an async flag, with a plain Handler as the last fallback.
 */
package mainthread

import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object MainHandler {
    @JvmField
    val defaultKind: Int = 0

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Built for the main looper; any failure leaves it null.
        val mainDispatcher: HandlerDispatcher? = runCatching { createHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()
    }

    // Returns an asynchronous Handler for the looper, falling back to a plain one.
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // createAsync is reached by reflection, and any failure of that lookup or call is thrown
        // to the caller rather than caught.
        if (Build.VERSION.SDK_INT >= 28) {
            val invoke: Any? = Handler::class.java.getDeclaredMethod("createAsync",
                Looper::class.java).invoke(null,
                looper)
            val handler: Handler = invoke as Handler
            return handler
        }
        // Only a missing constructor is caught, and it is answered with a plain synchronous
        // Handler. A failure inside newInstance still propagates.
        val declaredConstructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(Looper::class.java,
                Handler.Callback::class.java,
                java.lang.Boolean.TYPE)
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }
        // The arguments are the looper, no callback, and async set to true.
        return declaredConstructor.newInstance(looper, null, java.lang.Boolean.TRUE)
    }
}
