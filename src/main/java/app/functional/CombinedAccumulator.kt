/*
 * Joins two LeaderboardView values into one view that behaves like the pair taken in order.
 * matches requires both parts to match. fold passes the accumulator through first and then second,
 * so elements keep their left-to-right order. plus grows the chain by wrapping this and the other
 * view in a new node.
 */
package app.functional

import app.element.ViewElement
import app.functional.ToStringJoiner
import app.game.base2.DefaultConfig

/**
 * Chains two views; created by [plus].
 */
internal class CombinedAccumulator(
    val first: LeaderboardView,
    val second: LeaderboardView,
) : LeaderboardView {

    /** Returns true only if both views match [config]. */
    override fun matches(config: DefaultConfig): Boolean =
        first.matches(config) && second.matches(config)

    /**
     * Folds the elements of [first], then those of [second], with [operation].
     */
    override fun <R> fold(
        initial: R,
        operation: (R, ViewElement) -> R,
    ): R {
        val accumulator1 = first.fold(initial, operation)
        return second.fold(accumulator1, operation)
    }

    override fun plus(other: LeaderboardView): LeaderboardView =
        when {
            // Adding Empty, compared by identity, returns this unchanged, so no node ever wraps an
            // empty view.
            other === LeaderboardView.Empty -> this
            else -> CombinedAccumulator(this, other)
        }

    override fun equals(other: Any?): Boolean =
        other is CombinedAccumulator &&
                first == other.first &&
                second == other.second

    /**
     * The 31 factor weights the two parts unevenly: hashes 2 and 5 give 2 + 31×5 = 157, while
     * swapped they give 5 + 31×2 = 67.
     */
    override fun hashCode(): Int =
        first.hashCode() + 31 * second.hashCode()

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("[")
        val joiner = ToStringJoiner
        // Folding with ToStringJoiner from "" builds "A", then "A, B", then "A, B, C", so the
        // result is "[A, B, C]".
        val fullContent = fold("", joiner)
        sb.append(fullContent).append(']')
        return sb.toString()
    }
}
