/*
 * Builds one round of a which-is-youngest question: three distinct ages from 2, 4, 6, 8 and 10 are
 * shown in different units (days, months, years), each with a random boy picture, and the person
 * with the smallest age is the answer. Each generate call refills the same three holder fields and
 * returns them in shuffled order together with the question text.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.entities.levels.RPairTriple
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel40Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class MathLevel40GeneratorImpl : MathLevel40Generator {

    /**
     * Holds the picture id, the age text in the unit shown to the player, and the same age in
     * years; each generate call overwrites all three holders.
     */
    private var person1Age: RPairTriple<Int, String, String> = RPairTriple()
    private var person2Age: RPairTriple<Int, String, String> = RPairTriple()
    private var person3Age: RPairTriple<Int, String, String> = RPairTriple()
    private var correctAnswer: RPairTriple<Int, String, String> = RPairTriple()

    fun getDaysText(years: Int) = RStringUtils.getString(R.string.math_40_days, "${(years * 365)}")
    fun getMonthsText(years: Int) = RStringUtils.getString(R.string.math_40_months, "${(years * 12)}")
    fun getYearsText(years: Int) = RStringUtils.getString(R.string.math_40_years, "$years")

    override fun generate(): RPairTriple<String, List<RPairTriple<Int, String, String>>, RPairTriple<Int, String, String>> {
        // The source values are distinct, so the three ages never tie and the minimum matches
        // exactly one person.
        val agesNumbers = listOf(2,4,6,8,10).shuffled().take(3)
        val pictures = listOf(
            R.drawable.ic_boy_1, R.drawable.ic_boy_2, R.drawable.ic_boy_3, R.drawable.ic_boy_4, R.drawable.ic_boy_5, R.drawable.ic_boy_6
        ).shuffled()

        val correct = agesNumbers.min()

        val first = agesNumbers[0]
        val second = agesNumbers[1]
        val third = agesNumbers[2]

        person1Age.first = pictures[0]
        // An age of 8 shows here as 8 * 365 = 2920 days, while the second person with 8 would show
        // 96 months.
        person1Age.second = getDaysText(first)
        person1Age.third = getYearsText(first)

        person2Age.first = pictures[1]
        person2Age.second = getMonthsText(second)
        person2Age.third = getYearsText(second)

        person3Age.first = pictures[2]
        person3Age.second = getYearsText(third)
        person3Age.third = getYearsText(third)

        when(correct) {
            first -> correctAnswer = person1Age
            second -> correctAnswer = person2Age
            third -> correctAnswer = person3Age
        }

        return RPairTriple("${RStringUtils.getString(R.string.math_40_youngest)}",
            listOf(
                person1Age,
                person2Age,
                person3Age
            ).shuffled(),
            correctAnswer)
    }
}
