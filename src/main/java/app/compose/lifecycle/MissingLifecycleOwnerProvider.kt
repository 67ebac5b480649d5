/*
 * A provider function whose every call throws IllegalStateException naming the absent
 * LocalLifecycleOwner.
 */
package app.compose.lifecycle

object MissingLifecycleOwnerProvider : () -> Any? { override fun invoke(): Any? = throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present".toString()) }
