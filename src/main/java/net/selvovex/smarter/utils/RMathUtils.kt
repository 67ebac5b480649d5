/*
 * Evaluates by recursive descent. eval builds a Parser over the string and starts with parseSum,
 * which handles + and -. Each operand of a sum comes from parseProduct, which handles * and /.
 * Each operand of a product comes from parseFactor, which reads signs, parentheses and numbers.
 * Every call shares the Parser's single pos, which only moves forward.
 */
package net.selvovex.smarter.utils

/**
 * Arithmetic on expression strings such as " 4  +  7 " or "50 + 9 - 12" (the math levels' equation
 * cards): numbers, + - * /, unary signs and parentheses, usual precedence, left to right.
 * A malformed expression (two numbers or two operators in a row, a missing operand) throws
 * IllegalArgumentException.
 */
object RMathUtils {

    @JvmStatic
    fun eval(expression: String): Double {
        val parser = Parser(expression)
        val value = parser.parseSum()
        // Only spaces may follow the sum. For "2 3", parsing stops at pos 2 with the 3 unread, so
        // this throws.
        parser.skipSpaces()
        if (parser.pos < expression.length) {
            throw IllegalArgumentException("Unexpected '" + expression[parser.pos] + "' in: " + expression)
        }
        return value
    }

    private class Parser(val text: String) {
        var pos = 0

        fun skipSpaces() {
            while (pos < text.length && text[pos].isWhitespace()) pos++
        }

        fun take(c: Char): Boolean {
            skipSpaces()
            if (pos < text.length && text[pos] == c) {
                pos++
                return true
            }
            return false
        }

        fun parseSum(): Double {
            var value = parseProduct()
            while (true) {
                // The loop folds from the left, so "8 - 3 - 2" gives (8 - 3) - 2 = 3.
                value = when {
                    take('+') -> value + parseProduct()
                    take('-') -> value - parseProduct()
                    else -> return value
                }
            }
        }

        fun parseProduct(): Double {
            var value = parseFactor()
            while (true) {
                value = when {
                    // × and ÷ are read the same as * and /.
                    take('*') || take('×') -> value * parseFactor()
                    take('/') || take('÷') -> value / parseFactor()
                    else -> return value
                }
            }
        }

        fun parseFactor(): Double {
            // Unary signs recurse, so "--4" gives 4 and "-(2+1)" gives -3.
            if (take('+')) return parseFactor()
            if (take('-')) return -parseFactor()
            if (take('(')) {
                val value = parseSum()
                if (!take(')')) throw IllegalArgumentException("Missing ')' in: $text")
                return value
            }
            skipSpaces()
            val start = pos
            while (pos < text.length && (text[pos].isDigit() || text[pos] == '.')) pos++
            if (start == pos) throw IllegalArgumentException("Number expected at $start in: $text")
            return text.substring(start, pos).toDouble()
        }
    }
}
