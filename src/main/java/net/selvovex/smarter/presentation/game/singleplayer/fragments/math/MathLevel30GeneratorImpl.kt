/*
 * Builds the statements for a true/false arithmetic level: twenty equations in four blocks of
 * five, each either correct or wrong. generate takes one block of (a x b) + c items from
 * generate1, two blocks of (a x b) - c items from generate1b and a fourth from generate11. It
 * joins each block's two lists, shuffles within the block and appends the blocks in that fixed
 * order. Within every block a coin flip chooses three correct and two wrong items, or the reverse.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import android.util.Pair
import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel26Generator
import net.selvovex.smarter.utils.RRandom

class MathLevel30GeneratorImpl : MathLevel26Generator {

    override fun generate(): List<TrueFalseItem> {
        val list = mutableListOf<TrueFalseItem>()
        val exercise1 = generate1()
        val exercise2b = generate1b()
        val exercise3b = generate1b()
        val exercise4 = generate11()

        val listExercise1 = mutableListOf<TrueFalseItem>()
        listExercise1.addAll(exercise1.first)
        listExercise1.addAll(exercise1.second)
        listExercise1.shuffle()

        val listExercise2 = mutableListOf<TrueFalseItem>()
        listExercise2.addAll(exercise2b.first)
        listExercise2.addAll(exercise2b.second)
        listExercise2.shuffle()

        val listExercise3 = mutableListOf<TrueFalseItem>()
        listExercise3.addAll(exercise3b.first)
        listExercise3.addAll(exercise3b.second)
        listExercise3.shuffle()

        val listExercise4 = mutableListOf<TrueFalseItem>()
        listExercise4.addAll(exercise4.first)
        listExercise4.addAll(exercise4.second)
        listExercise4.shuffle()

        list.addAll(listExercise1)
        list.addAll(listExercise2)
        list.addAll(listExercise3)
        list.addAll(listExercise4)

        return list
    }

    // All items go into the first list; the second one stays empty.
    private fun generate1(): Pair<List<TrueFalseItem>, List<TrueFalseItem>> {
        val items = mutableListOf<TrueFalseItem>()
        val extraItems = mutableListOf<TrueFalseItem>()
        val randBool = RRandom.randBool()
        // endAdd counts the correct items and endSubtract the wrong ones; a single flip sets both,
        // so together they always make five (3 + 2 or 2 + 3).
        val endAdd = if (randBool) 3 else 2
        val endSubtract = if (randBool) 2 else 3

        for (index in 0 until endAdd) {
            val num1 = RRandom.randInt(1, 7)
            val num2 = RRandom.randInt(1, 7)
            val num3 = RRandom.randInt(1, 7)
            // A correct item with 3, 4 and 5 reads (3 x 4) + 5 = 17.
            val text = "($num1 x $num2) + $num3 = ${num1 * num2 + num3}"
            items.add(TrueFalseItem(text, 0, true))
        }

        for (index in 0 until endSubtract) {
            val num1 = RRandom.randInt(1, 7)
            val num2 = RRandom.randInt(1, 7)
            val num3 = RRandom.randInt(1, 7)
            val updatedNumber = num1 * num2 + num3
            // A wrong item moves the true result by RRandom.randInt(1, 5), up or down as another
            // flip decides; for 3, 4, 5 with an offset of 2 downward, the text shows 15 instead of
            // 17.
            val text = "($num1 x $num2) + $num3 = ${if (RRandom.randBool())
                (updatedNumber + RRandom.randInt(1, 5)) else updatedNumber - RRandom.randInt(1, 5)}"
            items.add(TrueFalseItem(text, 0, false))
        }

        return Pair(items, extraItems)
    }

    /**
     * Same layout as generate1, but for (a x b) - c with bounds 5..9, 6..9 and 10..29 passed to
     * RRandom.randInt. The smallest product is 5 x 6 = 30 and c's upper bound is 29, so a correct
     * result is at least 1, while a wrong one can reach zero or below after its offset.
     */
    private fun generate1b(): Pair<List<TrueFalseItem>, List<TrueFalseItem>> {
        val items = mutableListOf<TrueFalseItem>()
        val extraItems = mutableListOf<TrueFalseItem>()
        val randBool = RRandom.randBool()
        val endAdd = if (randBool) 3 else 2
        val endSubtract = if (randBool) 2 else 3

        for (index in 0 until endAdd) {
            val num1 = RRandom.randInt(5, 9)
            val num2 = RRandom.randInt(6, 9)
            val num3 = RRandom.randInt(10, 29)
            val text = "($num1 x $num2) - $num3 = ${num1 * num2 - num3}"
            items.add(TrueFalseItem(text, 0, true))
        }

        for (index in 0 until endSubtract) {
            val num1 = RRandom.randInt(5, 9)
            val num2 = RRandom.randInt(6, 9)
            val num3 = RRandom.randInt(10, 29)
            val updatedNumber = num1 * num2 - num3
            val text = "($num1 x $num2) - $num3 = ${if (RRandom.randBool())
                (updatedNumber + RRandom.randInt(1, 5)) else updatedNumber - RRandom.randInt(1, 5)}"
            items.add(TrueFalseItem(text, 0, false))
        }

        return Pair(items, extraItems)
    }

    /**
     * Produces items with the same format, bounds and correct/wrong split as generate1b; generate
     * uses it for the fourth block.
     */
    private fun generate11(): Pair<List<TrueFalseItem>, List<TrueFalseItem>> {
        val items = mutableListOf<TrueFalseItem>()
        val extraItems = mutableListOf<TrueFalseItem>()
        val randBool = RRandom.randBool()
        val endAdd = if (randBool) 3 else 2
        val endSubtract = if (randBool) 2 else 3

        for (index in 0 until endAdd) {
            val num1 = RRandom.randInt(5, 9)
            val num2 = RRandom.randInt(6, 9)
            val num3 = RRandom.randInt(10, 29)
            val text = "($num1 x $num2) - $num3 = ${num1 * num2 - num3}"
            items.add(TrueFalseItem(text, 0, true))
        }

        for (index in 0 until endSubtract) {
            val num1 = RRandom.randInt(5, 9)
            val num2 = RRandom.randInt(6, 9)
            val num3 = RRandom.randInt(10, 29)
            val updatedNumber = num1 * num2 - num3
            val text = "($num1 x $num2) - $num3 = ${if (RRandom.randBool())
                (updatedNumber + RRandom.randInt(1, 5)) else updatedNumber - RRandom.randInt(1, 5)}"
            items.add(TrueFalseItem(text, 0, false))
        }

        return Pair(items, extraItems)
    }
}
