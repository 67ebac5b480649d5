/*
 * Randomly pairs the category values 0 to 3 with four pairs of drawables, then builds a
 * ten-question round and a title that names the categories in the same order. buildTitle reads the
 * choices stored by the last buildRoundOptions call, so it must run after that call to match the
 * round; before any round, all four choices are 0.
 */
package multitasking

import app.ui.util.RandomUtils
import app.ui.util.StringResources
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.smarter.R

class MultitaskingRoundGenerator {

    /**
     * Set by buildRoundOptions and read by buildTitle.
     */
    private var firstChoice: Int = 0
    private var secondChoice: Int = 0
    private var thirdChoice: Int = 0
    private var fourthChoice: Int = 0

    val valueOne = 1
    val valueTwo = 2
    val valueThree = 3

    fun buildRoundOptions(): ArrayList<IntPair<Int, Int>> {
        val choices = ArrayList<Int>()
        choices.add(0)
        choices.add(valueOne)
        choices.add(valueThree)
        choices.add(valueTwo)
        // The shuffle gives a permutation, so each value 0 to 3 goes to exactly one choice.
        choices.shuffle()
        firstChoice = choices[0]
        secondChoice = choices[1]
        thirdChoice = choices[2]
        fourthChoice = choices[3]
        val questions = ArrayList<IntPair<Int, Int>>()
        // Each pair is (category value, drawable), with two drawables for each category.
        questions.add(IntPair(firstChoice, R.drawable.t_1_reverse))
        questions.add(IntPair(firstChoice, R.drawable.t_2_reverse))
        questions.add(IntPair(secondChoice, R.drawable.sq_1_red))
        questions.add(IntPair(secondChoice, R.drawable.sq_2_red))
        questions.add(IntPair(thirdChoice, R.drawable.sq_3_red))
        questions.add(IntPair(thirdChoice, R.drawable.p_1_reverse))
        questions.add(IntPair(fourthChoice, R.drawable.sq_1))
        questions.add(IntPair(fourthChoice, R.drawable.sq_2))
        // Pad the round up to ten questions with random repeats
        val baseSize = questions.size
        // With 8 base questions, 10 - 8 = 2 more are added, picked by index from the base eight,
        // so repeats are possible.
        val howMuchToAdd = 10 - baseSize
        for (i in 0 until howMuchToAdd) {
            questions.add(questions[RandomUtils.nextInt(baseSize)])
        }
        return questions
    }


    fun labelFor(value: Int): String {
        if (value == 0) {
            return StringResources.getString(R.string.multitask_top_saturated)
        } else if (value == valueOne) {
            return StringResources.getString(R.string.multitask_top_lightness)
        } else if (value == valueTwo) {
            return StringResources.getString(R.string.multitask_top_hue)
        } else if (value == valueThree) {
            return StringResources.getString(R.string.multitask_top_location)
        }
        // Any value outside 0 to 3 gets an empty label.
        return ""
    }

    fun buildTitle(): String {
        return StringResources.getString(R.string.multitask_left_mapping,
                labelFor(firstChoice),
                labelFor(secondChoice),
                labelFor(thirdChoice),
                labelFor(fourthChoice))
    }
}
