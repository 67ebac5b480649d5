/*
 * A two-argument float function that returns its first argument and discards the second.
 */
package app.functions

object FloatSelector : (Float, Float) -> Float {
    override fun invoke(p1: Float, p2: Float): Float = p1
}
