/*
 * Supplies null from a single stateless zero-argument function object.
 */
package app.mapping

import functions.NullaryFunction

object NullProvider : NullaryFunction<Any?> {
    override fun invoke(): Any? = null
}
