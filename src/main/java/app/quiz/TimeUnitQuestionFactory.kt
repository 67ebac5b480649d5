/*
 * Builds one round of the time-unit question. It draws three different numbers from 2, 4, 6, 8 and
 * 10, and shuffles six icons. It then fills three choice objects with the numbers written as days,
 * months and years, plus a year form of each. The answer is the choice with the smallest number.
 * The three choice objects are fields that each create call overwrites, so a round returned
 * earlier changes when a new one is made.
 */
package app.quiz

import app.game.level2.RoundStateFactory
import net.selvovex.entities.levels.RPairTriple as IntTriple
import app.ui.util.StringResources
import net.selvovex.smarter.R

class TimeUnitQuestionFactory : RoundStateFactory {
    var answer = IntTriple<Int, String, String>()
    val dayChoice = IntTriple<Int, String, String>()
    val monthChoice = IntTriple<Int, String, String>()
    val yearChoice = IntTriple<Int, String, String>()

    override fun create(): IntTriple<String, List<IntTriple<Int, String, String>>, IntTriple<Int, String, String>> {
        // Three distinct values out of five, so the minimum belongs to exactly one choice.
        val numbers =
            listOf(2, 4, 6, 8, 10).shuffled().take(3)
        val images =
            listOf(
                R.drawable.ic_jlc, R.drawable.ic_qwery, R.drawable.ic_qdsr,
                R.drawable.ic_str, R.drawable.ic_fory, R.drawable.ic_mery
            ).shuffled()

        // The choice with the smallest number of years is the answer
        val minChoice = numbers.min()
        val dayNumber = numbers.get(0)
        val monthNumber = numbers.get(1)
        val yearNumber = numbers.get(2)

        dayChoice.first = images.get(0)
        // For example, dayNumber 4 shows 1460 through time_day and keeps 4 through time_year;
        // monthNumber 6 shows 72.
        dayChoice.second = StringResources.getString(R.string.time_day, (dayNumber * 365).toString())
        dayChoice.third = StringResources.getString(R.string.time_year, dayNumber.toString())

        monthChoice.first = images.get(1)
        monthChoice.second = StringResources.getString(R.string.time_month, (monthNumber * 12).toString())
        monthChoice.third = StringResources.getString(R.string.time_year, monthNumber.toString())

        yearChoice.first = images.get(2)
        yearChoice.second = StringResources.getString(R.string.time_year, yearNumber.toString())
        yearChoice.third = StringResources.getString(R.string.time_year, yearNumber.toString())

        // Since the numbers are distinct, exactly one branch matches. answer then refers to the
        // same object that appears in the shuffled list.
        if (minChoice == dayNumber) {
            answer = dayChoice
        } else if (minChoice == monthNumber) {
            answer = monthChoice
        } else if (minChoice == yearNumber) {
            answer = yearChoice
        }

        val triple = IntTriple(
            StringResources.getString(R.string.time_question),
            listOf(dayChoice, monthChoice, yearChoice).shuffled(),
            answer
        )

        return triple
    }
}
