package formatting

import java.io.PrintStream

/**
 * Builds the equation texts of the math question generators and the log lines of a few
 * handlers. Example: formatEquation(3, 15, ") = ", StringBuilder("(2 x ")) gives "(2 x 3) = 15";
 * formatEquation(7, 8, 15, " + ", " = ") gives "7 + 8 = 15".
 */
object EquationFormatter {

    /**
     * Appends [left], [separator] and [right] to the text already in [builder].
     */
    @JvmStatic
    fun formatEquation(left: Int, right: Int, separator: String, builder: StringBuilder): String {
        return builder.append(left).append(separator).append(right).toString()
    }

    /**
     * left, operator, right, equals sign, result.
     */
    @JvmStatic
    fun formatEquation(left: Int, right: Int, result: Int, operator: String, equals: String): String {
        return StringBuilder().append(left).append(operator).append(right).append(equals).append(result).toString()
    }

    /** The math sources' name for formatEquation(left, right, result, operator, equals). */
    @JvmStatic
    fun format(left: Int, right: Int, result: Int, operator: String, equals: String): String =
        formatEquation(left, right, result, operator, equals)

    /**
     * The term and the result after the prefix already in [prefix], e.g. "(7 x 8) - " + "20 = 36".
     */
    @JvmStatic
    fun formatWithPrefix(term: Int, result: Int, separator: String, prefix: StringBuilder): String {
        return formatEquation(term, result, separator, prefix)
    }

    @JvmStatic
    fun printLine(prefix: String, message: String?, out: PrintStream) {
        out.println(prefix + message)
    }

    @JvmStatic
    fun print(prefix: String, value: Any?, out: PrintStream) {
        out.println(prefix + value)
    }
}
