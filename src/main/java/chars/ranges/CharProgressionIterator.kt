package chars.ranges

import kotlin.collections.CharIterator
import java.util.NoSuchElementException

/**
 * An iterator over a progression of values of type `Char`.
 * @property step the number by which the value is incremented on each step.
 */
class CharProgressionIterator(first: Char, last: Char, val step: Int) : CharIterator() {
    val finalElement: Int = last.code
    /**
     * Empty when the step points away from last, e.g. 'a' to 'c' with step -1 yields nothing.
     */
    var hasNext: Boolean = if (step > 0) first <= last else first >= last
    /**
     * When empty, next is parked at finalElement so the first nextChar call throws.
     */
    var next: Int = if (hasNext) first.code else finalElement

    override fun hasNext(): Boolean = hasNext

    /**
     * Returns the next char in the sequence.
     * @throws NoSuchElementException if there are no more elements.
     */
    override fun nextChar(): Char {
        val value = next
        // Reaching finalElement returns it once and clears hasNext, so the following call throws.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
