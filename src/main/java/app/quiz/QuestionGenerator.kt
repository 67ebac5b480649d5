/*
 * Builds arithmetic questions with two expression choices, picking the ranges and operators by
 * difficulty. Each branch takes four distinct base values and sorts them. It then hides the
 * largest and second largest behind random offsets, so each expression adds back what it
 * subtracted and the two totals always differ. The question text repeats the first choice, the one
 * built from the largest value. Difficulties other than 1 to 5 use getDefaultQuestion, and the
 * only field is languageName, so calls share no changing state.
 */
package app.quiz
import net.selvovex.smarter.R

import app.game.levels.QuestionSource
import app.ui.util.FontUtils
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import core.model.StringKeyEntry
import java.util.Collections

class QuestionGenerator : QuestionSource {
    /**
     * Read once when the generator is constructed, so every entry carries the language name as it
     * stood then, even after a later locale change.
     */
    val languageName: String = StringResources.getString(R.string.language_name)

    override fun getQuestion(difficulty: Int): StringKeyEntry {
        val list = languageName
        when (difficulty) {
            1 -> {
                val ar = ArrayList<Int>()
                var r = 12
                while (r < 21) {
                    ar.add(r)
                    r++
                }
                // four values taken from the range, sorted ascending
                val numbers: ArrayList<Int> = ArrayList<Int>().also { Collections.shuffle(ar) }
                numbers.add(ar[0])
                numbers.add(ar[1])
                numbers.add(ar[2])
                numbers.add(ar[3])
                Collections.sort(numbers)
                val randomNumber1 = RandomUtils.randomInt(2, 7)
                val randomNumber = RandomUtils.randomInt(2, 7)
                RandomUtils.randomInt(2, 7)
                RandomUtils.randomInt(2, 7)
                // Worked case: the sorted four are 13, 15, 17, 19 with offsets 5 and 3. The
                // question and first choice are "14 + 5" (19), and the second choice is "14 + 3"
                // (17).
                val question = "${numbers[3] - randomNumber1} + $randomNumber1"
                val choises = arrayOf(
                    "${numbers[3] - randomNumber1} + $randomNumber1",
                    "${numbers[2] - randomNumber} + $randomNumber"
                )
                // Every branch returns the same shape: languageName, 0, the question text, then
                // the two choices with the question's expression first.
                return StringKeyEntry(list, 0, question, *choises)
            }
            2 -> {
                val ar = ArrayList<Int>()
                var r = 12
                while (r < 21) {
                    ar.add(r)
                    r++
                }
                val numbers: ArrayList<Int> = ArrayList<Int>().also { Collections.shuffle(ar) }
                numbers.add(ar[0])
                numbers.add(ar[1])
                numbers.add(ar[2])
                numbers.add(ar[3])
                Collections.sort(numbers)
                val randomNumber1 = RandomUtils.randomInt(4, 11)
                val randomNumber = RandomUtils.randomInt(4, 11)
                RandomUtils.randomInt(4, 11)
                RandomUtils.randomInt(4, 11)
                // In the subtraction form the shown minuend is the base plus the offset, so the
                // expression still evaluates to the sorted value. For example, base 20 with offset
                // 7 gives "27 - 7".
                val question = "${numbers[3] + randomNumber1} - $randomNumber1"
                val choises = arrayOf(
                    "${numbers[3] + randomNumber1} - $randomNumber1",
                    "${numbers[2] + randomNumber} - $randomNumber"
                )
                return StringKeyEntry(list, 0, question, *choises)
            }
            3 -> {
                val ar = ArrayList<Int>()
                var r = 100
                while (r < 200) {
                    ar.add(r)
                    r++
                }
                val numbers: ArrayList<Int> = ArrayList<Int>().also { Collections.shuffle(ar) }
                numbers.add(ar[0])
                numbers.add(ar[1])
                numbers.add(ar[2])
                numbers.add(ar[3])
                Collections.sort(numbers)
                val randomNumber1 = RandomUtils.randomInt(60, 99)
                val randomNumber = RandomUtils.randomInt(60, 99)
                RandomUtils.randomInt(60, 99)
                RandomUtils.randomInt(60, 99)
                val question = "${numbers[3] - randomNumber1} + $randomNumber1"
                val choises = arrayOf(
                    "${numbers[3] - randomNumber1} + $randomNumber1",
                    "${numbers[2] - randomNumber} + $randomNumber"
                )
                return StringKeyEntry(list, 0, question, *choises)
            }
            4 -> {
                // four distinct values, each drawn while excluding the earlier ones
                val ar = ArrayList<Int>()
                // Bases here come from 200 to 300 and offsets from 100 to 199, so every shown
                // minuend is at least 300.
                ar.add(RandomUtils.randomInt(200, 300))
                ar.add(RandomUtils.randomIntWithBuffer(intArrayOf(ar[0]), 200, 300))
                ar.add(
                    RandomUtils.randomIntWithBuffer(intArrayOf(ar[0], ar[1]), 200, 300)
                )
                ar.add(
                    RandomUtils.randomIntWithBuffer(intArrayOf(ar[0], ar[1], ar[2]), 200, 300)
                )
                Collections.sort(ar)
                val randomNumber1 = RandomUtils.randomInt(100, 199)
                val randomNumber = RandomUtils.randomInt(100, 199)
                RandomUtils.randomInt(100, 199)
                RandomUtils.randomInt(100, 199)
                val question = "${ar[3] + randomNumber1} - $randomNumber1"
                val choises = arrayOf(
                    "${ar[3] + randomNumber1} - $randomNumber1",
                    "${ar[2] + randomNumber} - $randomNumber"
                )
                return StringKeyEntry(list, 0, question, *choises)
            }
            5 -> { // mix operations
                val ar = ArrayList<Int>()
                var r = 10
                while (r < 20) {
                    ar.add(r)
                    r++
                }
                val numbers: ArrayList<Int> = ArrayList<Int>().also { Collections.shuffle(ar) }
                numbers.add(ar[0])
                numbers.add(ar[1])
                numbers.add(ar[2])
                numbers.add(ar[3])
                Collections.sort(numbers)
                val randomNumber1 = RandomUtils.randomInt(4, 12)
                val randomNumber = RandomUtils.randomInt(4, 12)
                RandomUtils.randomInt(4, 12)
                RandomUtils.randomInt(4, 12)
                // One coin flip decides both operators. True gives subtraction for the question's
                // choice and addition for the other, false the reverse, so the two choices never
                // share an operator.
                if (RandomUtils.random.nextBoolean()) {
                    val question = "${numbers[3] + randomNumber1} - $randomNumber1"
                    val choises = arrayOf(
                        "${numbers[3] + randomNumber1} - $randomNumber1",
                        "${numbers[2] - randomNumber} + $randomNumber"
                    )
                    return StringKeyEntry(list, 0, question, *choises)
                } else {
                    val question = "${numbers[3] - randomNumber1} + $randomNumber1"
                    val choises = arrayOf(
                        "${numbers[3] - randomNumber1} + $randomNumber1",
                        "${numbers[2] + randomNumber} - $randomNumber"
                    )
                    return StringKeyEntry(list, 0, question, *choises)
                }
            }
            // These two difficulties, like any other value outside 1 to 5, end at the return after
            // the when, which builds the default question.
            6, 7 -> getDefaultQuestion()
        }
        return getDefaultQuestion()
    }

    /**
     * No field changes between calls, so there is nothing to clear.
     */
    override fun reset() {}

    /**
     * Takes four distinct bases from 50 to 98 and offsets in the 20s and 30s, with a coin flip
     * choosing which choice subtracts. The second largest base is at least 52, so subtracting one
     * of these offsets keeps every shown operand positive.
     */
    fun getDefaultQuestion(): StringKeyEntry {
        val ar = ArrayList<Int>()
        var r = 50
        while (r < 99) {
            ar.add(r)
            r++
        }
        val numbers: ArrayList<Int> = ArrayList<Int>().also { Collections.shuffle(ar) }
        numbers.add(ar[0])
        numbers.add(ar[1])
        numbers.add(ar[2])
        numbers.add(ar[3])
        Collections.sort(numbers)
        val randomNumber1 = RandomUtils.randomInt(20, 36)
        val randomNumber = RandomUtils.randomInt(20, 35)
        RandomUtils.randomInt(20, 37)
        RandomUtils.randomInt(20, 35)
        val isHasSub = RandomUtils.random.nextBoolean()
        val list = languageName
        if (isHasSub) {
            val question = "${numbers[3] + randomNumber1} - $randomNumber1"
            val choises = arrayOf(
                "${numbers[3] + randomNumber1} - $randomNumber1",
                "${numbers[2] - randomNumber} + $randomNumber"
            )
            return StringKeyEntry(list, 0, question, *choises)
        }
        val question = "${numbers[3] - randomNumber1} + $randomNumber1"
        val choises = arrayOf(
            "${numbers[3] - randomNumber1} + $randomNumber1",
            "${numbers[2] + randomNumber} - $randomNumber"
        )
        return StringKeyEntry(list, 0, question, *choises)
    }

    /**
     * Checked on each call, so it follows FontUtils.isRtl at that moment.
     */
    override fun isLocalized(): Boolean = FontUtils.isRtl
}
