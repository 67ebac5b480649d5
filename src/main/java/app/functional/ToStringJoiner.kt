package app.functional

import app.element.ViewElement

/**
 * Appends each element to the comma-separated text built so far.
 */
internal object ToStringJoiner :
    Function2<String, ViewElement, String> {
    /**
     * An empty accumulator means no separator is added, so "a" then b gives "a, b".
     */
    override fun invoke(acc: String, e: ViewElement): String =
        if (acc.isEmpty()) e.toString() else "$acc, $e"
}
