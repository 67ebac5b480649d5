/*
 * A shared one-argument function on HueMatchView whose invoke always throws NullPointerException
 * and never returns.
 */
package app.lambdas

import app.game.colorcoordination.HueMatchView
import kotlin.jvm.internal.Lambda

class UnreachableLambda : Lambda<Any>(1), Function1<HueMatchView, Any> { override fun invoke(view: HueMatchView) : Nothing {
    throw NullPointerException()
 }

    companion object {
        @JvmField
        val INSTANCE = UnreachableLambda()
    }
}
