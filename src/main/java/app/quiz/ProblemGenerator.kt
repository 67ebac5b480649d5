/*
 * Supplies one multiple-choice arithmetic question per call, chosen by level, as a StringKeyEntry
 * holding the shared title, a 0, the question text and two option strings. Most levels copy an
 * integer range, append its first four values again and sort. The question is then a sum or
 * difference starting from deck[0] and a random operand. The first option is formatted from the
 * question's own arguments, and the second from deck[1] and another random value. Level 4 draws
 * four values through randomIntInto instead of using a range, level 5 picks the operator by coin
 * flip, and all remaining levels use createFallbackQuestion.
 */
package app.quiz
import net.selvovex.smarter.R

import app.game.levels.QuestionSource
import app.ui.util.FontUtils
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import formatting.EquationFormatter
import core.model.StringKeyEntry
import java.util.Collections

class ProblemGenerator : QuestionSource {

    /**
     * Resolved once when the generator is constructed, so every entry from one instance carries
     * the same title.
     */
    val title = StringResources.getString(R.string.experimental_a)

    /**
     * Each call draws new random values and builds new lists, so calls do not affect one another.
     */
    override fun getQuestion(level: Int): StringKeyEntry {
        when (level) {
            1 -> {
                var problemSet: ArrayList<Int> = ArrayList()
                var i: Int = 12
                while(i < 21){
                    problemSet.add(i)
                    i++
                }
                // problemSet holds 12 through 20. The copy plus four repeats gives 13 entries, and
                // after sorting, deck[0] and deck[1] are both 12.
                val deck: ArrayList<Int> = ArrayList(problemSet)
                deck.add(problemSet[0])
                deck.add(problemSet[1])
                deck.add(problemSet[2])
                deck.add(problemSet[3])
                Collections.sort(deck)
                // answer and a share the range randomInt(4, 11). When they match, both options are
                // formatted from identical arguments, since both start from 12.
                val answer: Int = RandomUtils.randomInt(4,11)
                val a = RandomUtils.randomInt(4,11)
                val b = RandomUtils.randomInt(4,11)
                val c = RandomUtils.randomInt(4,11)
                val options: ArrayList<String> = ArrayList()
                var sb = java.lang.StringBuilder()
                val returnQuestion = EquationFormatter.formatSum(deck[0],answer,sb," + ", answer)
                sb = java.lang.StringBuilder()
                // The first option uses the question's arguments, so it is the option that matches
                // the question text.
                options.add(EquationFormatter.formatSum(deck[0],answer,sb," + ", answer))
                sb = java.lang.StringBuilder()
                options.add(EquationFormatter.formatSum(deck[1],a,sb," + ", a))

                // The options are spread into the vararg in list order, with the matching one
                // first.
                return StringKeyEntry(
                    title,
                    0,
                    returnQuestion,
                    *options.toTypedArray()
                )
            }

            // Same deck as level 1, with deck[0] and deck[1] both 12, but the question is a
            // difference.
            2 -> {
                var problemSet: ArrayList<Int> = ArrayList()
                var i: Int = 12
                while(i < 21){
                    problemSet.add(i)
                    i++
                }
                val deck: ArrayList<Int> = ArrayList(problemSet)
                deck.add(problemSet[0])
                deck.add(problemSet[1])
                deck.add(problemSet[2])
                deck.add(problemSet[3])
                Collections.sort(deck)
                val answer: Int = RandomUtils.randomInt(4,11)
                val a = RandomUtils.randomInt(4,11)
                val b = RandomUtils.randomInt(4,11)
                val c = RandomUtils.randomInt(4,11)
                val options: ArrayList<String> = ArrayList()
                var sb = java.lang.StringBuilder()
                val returnQuestion = EquationFormatter.formatDifference(deck[0],answer,sb," - ", answer)
                sb = java.lang.StringBuilder()
                options.add(EquationFormatter.formatDifference(deck[0],answer,sb," - ", answer))
                sb = java.lang.StringBuilder()
                options.add(EquationFormatter.formatDifference(deck[1],a,sb," - ", a))

                return StringKeyEntry(
                    title,
                    0,
                    returnQuestion,
                    *options.toTypedArray()
                )
            }

            // problemSet is 100 through 199. After the repeats and sorting, deck[0] and deck[1]
            // are both 100, paired with values from randomInt(60, 99).
            3 -> {
                var problemSet: ArrayList<Int> = ArrayList()
                var i: Int = 100
                while(i < 200){
                    problemSet.add(i)
                    i++
                }
                val deck: ArrayList<Int> = ArrayList(problemSet)
                deck.add(problemSet[0])
                deck.add(problemSet[1])
                deck.add(problemSet[2])
                deck.add(problemSet[3])
                Collections.sort(deck)
                val answer: Int = RandomUtils.randomInt(60,99)
                val a = RandomUtils.randomInt(60,99)
                val b = RandomUtils.randomInt(60,99)
                val c = RandomUtils.randomInt(60,99)
                val options: ArrayList<String> = ArrayList()
                var sb = java.lang.StringBuilder()
                val returnQuestion = EquationFormatter.formatSum(deck[0],answer,sb," + ", answer)
                sb = java.lang.StringBuilder()
                options.add(EquationFormatter.formatSum(deck[0],answer,sb," + ", answer))
                sb = java.lang.StringBuilder()
                options.add(EquationFormatter.formatSum(deck[1],a,sb," + ", a))

                return StringKeyEntry(
                    title,
                    0,
                    returnQuestion,
                    *options.toTypedArray()
                )
            }

            // No deck here. Four values are drawn in the 200 to 300 range, and each later draw
            // hands randomIntInto the values already drawn.
            4 -> {
                var problemSet: ArrayList<Int> = ArrayList()
                problemSet.add(RandomUtils.randomInt(200, 300))
                problemSet.add(RandomUtils.randomIntInto(intArrayOf(problemSet[0]),200, 300))
                problemSet.add(RandomUtils.randomIntInto(intArrayOf(problemSet[0],problemSet[1]),200, 300))
                problemSet.add(RandomUtils.randomIntInto(intArrayOf(problemSet[0],problemSet[1],problemSet[2]),200, 300))
                // After sorting, problemSet[0] is the smallest draw and starts the question and
                // first option. problemSet[1], the next larger, starts the second option.
                Collections.sort(problemSet)
                // The subtracted operand comes from 100 to 199, below the 200 to 300 range of the
                // first, as in 215 - 140.
                val answer: Int = RandomUtils.randomInt(100,199)
                val a = RandomUtils.randomInt(100,199)
                val b = RandomUtils.randomInt(100,199)
                val c = RandomUtils.randomInt(100,199)
                val options: ArrayList<String> = ArrayList()
                var sb = java.lang.StringBuilder()
                val returnQuestion = EquationFormatter.formatDifference(problemSet[0],answer,sb," - ", answer)
                sb = java.lang.StringBuilder()
                options.add(EquationFormatter.formatDifference(problemSet[0],answer,sb," - ", answer))
                sb = java.lang.StringBuilder()
                options.add(EquationFormatter.formatDifference(problemSet[1],a,sb," - ", a))

                return StringKeyEntry(
                    title,
                    0,
                    returnQuestion,
                    *options.toTypedArray()
                )
            }

            // problemSet is 10 through 19, so after sorting, deck[0] and deck[1] are both 10.
            // Operands come from randomInt(4, 12).
            5 -> {
                var problemSet: ArrayList<Int> = ArrayList()
                var i: Int = 10
                while(i < 20){
                    problemSet.add(i)
                    i++
                }
                val deck: ArrayList<Int> = ArrayList(problemSet)
                deck.add(problemSet[0])
                deck.add(problemSet[1])
                deck.add(problemSet[2])
                deck.add(problemSet[3])
                Collections.sort(deck)
                val answer: Int = RandomUtils.randomInt(4,12)
                val a = RandomUtils.randomInt(4,12)
                val b = RandomUtils.randomInt(4,12)
                val c = RandomUtils.randomInt(4,12)
                val options: ArrayList<String> = ArrayList()
                val returnQuestion: StringKeyEntry
                // The coin flip picks the question's operator. The second option always uses the
                // other operator and separator.
                if(RandomUtils.random.nextBoolean()){
                    var sb = java.lang.StringBuilder()
                    val question = EquationFormatter.formatDifference(deck[0],answer,sb," - ", answer)
                    sb = java.lang.StringBuilder()
                    options.add(EquationFormatter.formatDifference(deck[0],answer,sb," - ", answer))
                    sb = java.lang.StringBuilder()
                    options.add(EquationFormatter.formatSum(deck[1],a,sb," + ", a))
                    returnQuestion = StringKeyEntry(title, 0, question, *options.toTypedArray())
                }
                else {
                    var sb = java.lang.StringBuilder()
                    val question = EquationFormatter.formatSum(deck[0],answer,sb," + ", answer)
                    sb = java.lang.StringBuilder()
                    options.add(EquationFormatter.formatSum(deck[0],answer,sb," + ", answer))
                    sb = java.lang.StringBuilder()
                    options.add(EquationFormatter.formatDifference(deck[1],a,sb," - ", a))
                    returnQuestion = StringKeyEntry(title, 0, question, *options.toTypedArray())

                }

                return returnQuestion
            }

            6 -> {
                createFallbackQuestion()
            }

            7 -> {
                createFallbackQuestion()
            }
        }
        // Levels 6 and 7, and any level outside 1 to 7 such as 0 or a negative, end here with a
        // newly built fallback question.
        return createFallbackQuestion()
    }

    /**
     * The only field is the title, so there is no per-question state to clear.
     */
    override fun reset() {
    }

    /**
     * Same pattern as level 5 with larger numbers: 50 through 98 plus repeats of 50 to 53, so
     * deck[0] and deck[1] are both 50.
     */
    fun createFallbackQuestion(): StringKeyEntry {
        var problemSet: ArrayList<Int> = ArrayList()
        var i = 50
        while (i < 99) {
            problemSet.add(i)
            i++
        }
        val deck: ArrayList<Int> = ArrayList(problemSet)
        deck.add(problemSet[0])
        deck.add(problemSet[1])
        deck.add(problemSet[2])
        deck.add(problemSet[3])
        Collections.sort(deck)
        // The upper bound for answer is one higher than for a, so the matching operand can take
        // one value the distractor cannot.
        val answer: Int = RandomUtils.randomInt(20,36)
        val a = RandomUtils.randomInt(20,35)
        val b = RandomUtils.randomInt(20,37)
        val c = RandomUtils.randomInt(20,35)
        val options: ArrayList<String> = ArrayList()
        val returnQuestion: StringKeyEntry
        // As in level 5, the second option uses the operator the question does not.
        if(RandomUtils.random.nextBoolean()){
            var sb = java.lang.StringBuilder()
            val question = EquationFormatter.formatDifference(deck[0],answer,sb," - ", answer)
            sb = java.lang.StringBuilder()
            options.add(EquationFormatter.formatDifference(deck[0],answer,sb," - ", answer))
            sb = java.lang.StringBuilder()
            options.add(EquationFormatter.formatSum(deck[1],a,sb," + ", a))
            returnQuestion = StringKeyEntry(title, 0, question, *options.toTypedArray())
        }
        else {
            var sb = java.lang.StringBuilder()
            val question = EquationFormatter.formatSum(deck[0],answer,sb," + ", answer)
            sb = java.lang.StringBuilder()
            options.add(EquationFormatter.formatSum(deck[0],answer,sb," + ", answer))
            sb = java.lang.StringBuilder()
            options.add(EquationFormatter.formatDifference(deck[1],a,sb," - ", a))
            returnQuestion = StringKeyEntry(title, 0, question, *options.toTypedArray())
        }

        return returnQuestion
    }

    /**
     * Follows the global FontUtils.isRtl flag rather than any per-instance setting.
     */
    override fun isLocalized(): Boolean {
        return FontUtils.isRtl
    }
}
