/*
 * A provider function whose every call returns null.
 */
package app.compose.nulls

object NullProvider : () -> Any? { override fun invoke(): Any? = null }
