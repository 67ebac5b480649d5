/*
 * A shared function that hands its argument to ValueUtils.checkNullObject and then always throws
 * NullPointerException.
 */
package app.lambdas

import app.ui.grid.ValueUtils
import kotlin.jvm.internal.Lambda

class ValidatingLambda : Lambda<Any>(1), Function1<Any?, Any> { override fun invoke(value: Any?) : Nothing {
    ValueUtils.checkNullObject(value)
    throw NullPointerException()
 }

    companion object {
        @JvmField
        val INSTANCE = ValidatingLambda()
    }
}
