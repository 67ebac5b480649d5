/*
 * Builds a 15-item true-or-false quiz of mixed-operation equations. Each item is a ConnecterHeader
 * holding the equation text, a 0, and a flag that is true only when the shown result is the
 * computed value. generate() takes one five-equation group from each of getFirst, getSecond and
 * getThird, and a coin flip makes each group three right and two wrong, or the reverse. Groups are
 * shuffled separately and appended in a fixed order, so items 1 to 5 always come from getFirst and
 * items 11 to 15 from getThird.
 */
package app.quiz

import android.util.Pair
import app.game.levels.AnswerChecker
import app.ui.grid.ValueUtils
import app.ui.util.FontUtils
import app.ui.util.RandomUtils
import connecter.ConnecterHeader
import formatting.EquationFormatter
import java.util.Collections

class MixedProblemGenerator : AnswerChecker {

    /**
     * Fixed at five; nothing in this class reads or tracks a level.
     */
    override fun getLevelCount(): Int = 5

    /**
     * Each getter returns a Pair whose second list stays empty, so only the first lists add items,
     * giving 5 + 5 + 5 = 15 entries.
     */
    override fun generate(): ArrayList<ConnecterHeader> {
        val returnList = ArrayList<ConnecterHeader>()

        var pair1 = getFirst()
        val pair2 = getSecond()
        val pair3 = getThird()

        val first = ArrayList<ConnecterHeader>()
        first.addAll(pair1.first)
        first.addAll(pair1.second)
        // Shuffling each group on its own mixes right and wrong items within the group but keeps
        // the three equation forms in order.
        Collections.shuffle(first)
        val second = ArrayList<ConnecterHeader>()
        second.addAll(pair2.first)
        second.addAll(pair2.second)
        Collections.shuffle(second)
        val third = ArrayList<ConnecterHeader>()
        third.addAll(pair3.first)
        third.addAll(pair3.second)
        Collections.shuffle(third)

        returnList.addAll(first)
        returnList.addAll(second)
        returnList.addAll(third)

        return returnList
    }

    /**
     * Builds the value of (j ÷ i) + k + (a x b) and pairs the formatted expression with either
     * that value or a shifted one.
     */
    private fun getFirst(): Pair<ArrayList<ConnecterHeader>, ArrayList<ConnecterHeader>> {
        val loadUp: ArrayList<ConnecterHeader> = ArrayList()
        val loadDown: ArrayList<ConnecterHeader> = ArrayList()

        // e right and e wrong items split 3/2 or 2/3 by the coin flip, so a group always totals
        // five.
        var e = 2
        var f = 2
        if (RandomUtils.random.nextBoolean()) {
            e = 3
            f = 2
        } else {
            e = 2
            f = 3
        }

        for (terms in 0 until e) {
            val i = RandomUtils.randomInt(2, 7)
            // j is a multiple of i, so the integer division j / i has no remainder; for example, i
            // = 3 with a multiplier of 4 gives j = 12 and j / i = 4.
            val j = RandomUtils.randomInt(2,7).times(i)
            val k = RandomUtils.randomInt(1,7)
            val a = RandomUtils.randomInt(2,4)
            val b=  RandomUtils.randomInt(1,4)
            // Example: j = 12, i = 3, k = 5, a = 2 and b = 3 give c = 4 + 5 + 6 = 15. This item
            // shows 15 and is flagged true.
            val c = (j/i + k) + (a * b)

            val stringBuilder = ValueUtils.buildPairString(j,i,"(", " ÷ ", ") + ")
            stringBuilder.append(k).append(" + ").append("(").append(a).append(" x ")
            val returnQuestion = EquationFormatter.formatEquation(b, c, ") = ", stringBuilder)

            loadUp.add(ConnecterHeader(returnQuestion, 0, true))
        }
        for (terms in 0 until f) {
            val i = RandomUtils.randomInt(2, 7)
            val j = RandomUtils.randomInt(2,7).times(i)
            val k = RandomUtils.randomInt(1,7)
            val a = RandomUtils.randomInt(1,4)
            val b=  RandomUtils.randomInt(1,4)
            val c = (j/i + k) + (a * b)
            val d: Int
            // d moves c up or down by randomInt(1, 5). With c = 15 and a draw of 3, the shown
            // result is 18 or 12, and the item is flagged false.
            if (RandomUtils.random.nextBoolean()) {
                d = c + RandomUtils.randomInt(1, 5)
            } else {
                d = c - RandomUtils.randomInt(1, 5)
            }

            val stringBuilder = ValueUtils.buildPairString(j,i,"(", " ÷ ", ") + ")
            stringBuilder.append(k).append(" + ").append("(").append(a).append(" x ")
            val returnQuestion = EquationFormatter.formatEquation(b, d, ") = ", stringBuilder)

            // Wrong items also go into loadUp. loadDown is returned untouched.
            loadUp.add(ConnecterHeader(returnQuestion, 0, false))
        }

        return Pair(loadUp, loadDown)
    }

    /**
     * Same scheme as getFirst, but k is subtracted after the quotient: c = (j / i - k) + (a x b),
     * matching the ") - " separator.
     */
    private fun getSecond(): Pair<ArrayList<ConnecterHeader>, ArrayList<ConnecterHeader>> {
        val loadUp: ArrayList<ConnecterHeader> = ArrayList()
        val loadDown: ArrayList<ConnecterHeader> = ArrayList()

        var e = 2
        var f = 2
        if (RandomUtils.random.nextBoolean()) {
            e = 3
            f = 2
        } else {
            e = 2
            f = 3
        }
        for (terms in 0 until e) {
            val i = RandomUtils.randomInt(2, 7)
            val j = RandomUtils.randomInt(2,7).times(i)
            val k = RandomUtils.randomInt(1,7)
            val a = RandomUtils.randomInt(1,4)
            val b=  RandomUtils.randomInt(1,4)
            // c can be zero or negative. For example, i = 2, j = 4, k = 6 and a = b = 1 give c = 2
            // - 6 + 1 = -3.
            val c = (j/i - k) + (a * b)

            val stringBuilder = ValueUtils.buildPairString(j,i,"(", " ÷ ", ") - ")
            stringBuilder.append(k).append(" + ").append("(").append(a).append(" x ")
            val returnQuestion = EquationFormatter.formatEquation(b, c, ") = ", stringBuilder)

            loadUp.add(ConnecterHeader(returnQuestion, 0, true))
        }
        for (terms in 0 until f) {
            val i = RandomUtils.randomInt(2, 7)
            val j = RandomUtils.randomInt(2,7).times(i)
            val k = RandomUtils.randomInt(1,7)
            val a = RandomUtils.randomInt(1,4)
            val b=  RandomUtils.randomInt(1,4)
            val c = (j/i - k) + (a * b)
            val d: Int
            if (RandomUtils.random.nextBoolean()) {
                d = c + RandomUtils.randomInt(1, 5)
            } else {
                d = c - RandomUtils.randomInt(1, 5)
            }

            val stringBuilder = ValueUtils.buildPairString(j,i,"(", " ÷ ", ") - ")
            stringBuilder.append(k).append(" + ").append("(").append(a).append(" x ")
            val returnQuestion = EquationFormatter.formatEquation(b, d, ") = ", stringBuilder)

            loadUp.add(ConnecterHeader(returnQuestion, 0, false))
        }

        return Pair(loadUp, loadDown)
    }

    /**
     * A different form, (a x b) - (j ÷ k) - i, using larger operands: k from randomInt(10, 15), a
     * multiplier from randomInt(3, 7), and i from randomInt(10, 17).
     */
    private fun getThird(): Pair<ArrayList<ConnecterHeader>, ArrayList<ConnecterHeader>> {
        val loadUp: ArrayList<ConnecterHeader> = ArrayList()
        val loadDown: ArrayList<ConnecterHeader> = ArrayList()

        var e = 2
        var f = 2
        if (RandomUtils.random.nextBoolean()) {
            e = 3
            f = 2
        } else {
            e = 2
            f = 3
        }

        for (terms in 0 until e) {
            val k = RandomUtils.randomInt(10,15)
            val j = RandomUtils.randomInt(3,7).times(k)
            val i = RandomUtils.randomInt(10,17)

            val a = RandomUtils.randomInt(1,4)
            val b = RandomUtils.randomInt(1,4)
            // j is a multiple of k, so j / k is exact. For example, a = 2, b = 3, k = 12 and j =
            // 48 give j / k = 4, and with i = 11, c = 6 - (4 + 11) = -9.
            val c = a* b - ((j/k) + i)

            val stringBuilder = ValueUtils.buildPairString(a,b,"(", " x ", ") - (")
            stringBuilder.append(j).append(" ÷ ").append(k).append(") - ")
            // i is the last operand handed to formatEquation. The builder already closed (j ÷ k)
            // and ends with ") - ", so the separator is just " = ".
            val returnQuestion = EquationFormatter.formatEquation(i, c, " = ", stringBuilder)

            loadUp.add(ConnecterHeader(returnQuestion, 0, true))
        }

        for (terms in 0 until f) {
            val k = RandomUtils.randomInt(10,15)
            val j = RandomUtils.randomInt(3,7).times(k)
            val i = RandomUtils.randomInt(10,17)

            val a = RandomUtils.randomInt(1,4)
            val b = RandomUtils.randomInt(1,4)
            val c = a* b - ((j/k) + i)

            val d: Int
            if (RandomUtils.random.nextBoolean()) {
                d = c + RandomUtils.randomInt(1, 5)
            } else  {
                d = c - RandomUtils.randomInt(1, 5)
            }

            val stringBuilder = ValueUtils.buildPairString(a,b,"(", " x ", ") - (")
            stringBuilder.append(j).append(" ÷ ").append(k).append(") - ")
            val returnQuestion = EquationFormatter.formatEquation(i, d, " = ", stringBuilder)

            loadUp.add(ConnecterHeader(returnQuestion, 0, false))
        }

        return Pair(loadUp, loadDown)
    }

    /**
     * Follows the global FontUtils.isRtl flag, not any progress through the quiz.
     */
    override fun hasNextLevel(): Boolean = FontUtils.isRtl
}
