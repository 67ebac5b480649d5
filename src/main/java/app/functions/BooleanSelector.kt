/*
 * A two-argument boolean function that returns its first argument and ignores the second.
 */
package app.functions

object BooleanSelector : (Boolean, Boolean) -> Boolean {
    override fun invoke(p1: Boolean, p2: Boolean): Boolean = p1
}
