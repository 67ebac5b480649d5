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

    /**
     * Appends [value] and [separator] to [builder] and hands back [list]'s item at [index], whose
     * other number the caller appends next, e.g. "3 x " then appendAndBuild(builder, 4): "3 x 4".
     */
    @JvmStatic
    fun <T> appendAndGet(builder: StringBuilder, value: Int, separator: String, list: List<T>, index: Int): T {
        builder.append(value).append(separator)
        return list[index]
    }

    /** Appends [value] to [builder] and returns the whole text. */
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Int): String = builder.append(value).toString()

    /** SumGameModel's name for appendAndGet. */
    @JvmStatic
    fun <T> appendTerm(builder: StringBuilder, value: Int, separator: String, list: List<T>, index: Int): T =
        appendAndGet(builder, value, separator, list, index)

    /** SumGameModel's name for appendAndBuild. */
    @JvmStatic
    fun finish(builder: StringBuilder, value: Int): String = appendAndBuild(builder, value)

    /** A sum that gives [total]: "(total - term) + addend", e.g. formatSum(15, 4, sb, " + ", 4) gives "11 + 4". */
    @JvmStatic
    fun formatSum(total: Int, term: Int, builder: StringBuilder, separator: String, addend: Int): String =
        formatEquation(total - term, addend, separator, builder)

    /** A difference that gives [total]: "(total + term) - subtrahend", e.g. formatDifference(15, 6, sb, " - ", 6) gives "21 - 6". */
    @JvmStatic
    fun formatDifference(total: Int, term: Int, builder: StringBuilder, separator: String, subtrahend: Int): String =
        formatEquation(total + term, subtrahend, separator, builder)

    @JvmStatic
    fun printLine(prefix: String, message: String?, out: PrintStream) {
        out.println(prefix + message)
    }

    @JvmStatic
    fun print(prefix: String, value: Any?, out: PrintStream) {
        out.println(prefix + value)
    }
}
