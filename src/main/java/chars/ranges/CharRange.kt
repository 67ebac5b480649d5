package chars.ranges

/**
 * A range of values of type `Char`.
 */
class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive) {

    override fun equals(other: Any?): Boolean {
        // All empty ranges are equal whatever their bounds, e.g. 'b'..'a' equals EMPTY.
        return other is CharRange && (first > last && other.first > other.last || first == other.first && last == other.last)
    }

    override fun hashCode(): Int {
        // Every empty range shares -1, keeping hashCode consistent with equals.
        return if (first > last) -1 else (31 * first.code + last.code)
    }

    override fun toString(): String {
        return "$first..$last"
    }

    companion object {
        /** An empty range of values of type Char. */
        val EMPTY: CharRange = CharRange('\u0001', '\u0000')
    }
}
