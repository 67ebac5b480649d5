/*
 * Generates the twenty true-or-false equations of level 26 in four blocks of five: one block of
 * additions, two of single-digit products and one of two-digit by single-digit products. Each
 * block helper returns a pair whose first list holds correct equations and whose second list holds
 * wrong ones. generate merges each pair, shuffles it and appends the blocks in that fixed order,
 * so difficulty rises down the list while the answers are mixed within each block.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import android.util.Pair

import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel26Generator
import net.selvovex.smarter.utils.RProperties
import net.selvovex.smarter.utils.RRandom.randBool
import net.selvovex.smarter.utils.RRandom.randInt

class MathLevel26GeneratorImpl : MathLevel26Generator {

    private val isRTL = RProperties.isRTL()

    override fun generate(): List<TrueFalseItem> {

        val result = ArrayList<TrueFalseItem>()

        val pair1 = generate1()
        val pair2 = generate1b()
        val pair3 = generate1b()
        val pair4 = generate11()

        // Shuffling happens inside each block and never across blocks, so items 0 to 4 are always
        // additions and items 15 to 19 always use a first factor from randInt(10, 19).
        val customList1 = ArrayList<TrueFalseItem>()
        customList1.addAll(pair1.first)
        customList1.addAll(pair1.second)
        customList1.shuffle()

        val customList2 = ArrayList<TrueFalseItem>()
        customList2.addAll(pair2.first)
        customList2.addAll(pair2.second)
        customList2.shuffle()

        val customList3 = ArrayList<TrueFalseItem>()
        customList3.addAll(pair3.first)
        customList3.addAll(pair3.second)
        customList3.shuffle()

        val customList4 = ArrayList<TrueFalseItem>()
        customList4.addAll(pair4.first)
        customList4.addAll(pair4.second)
        customList4.shuffle()

        result.addAll(customList1)
        result.addAll(customList2)
        result.addAll(customList3)
        result.addAll(customList4)

        return result
    }

    private fun generate1(): Pair<List<TrueFalseItem>, List<TrueFalseItem>> {
        val uno = ArrayList<TrueFalseItem>()
        val dos = ArrayList<TrueFalseItem>()
        // One coin flip sets the split to 3 true and 2 false or to 2 true and 3 false, so every
        // block holds five items.
        val b = randBool()
        val trueAmount = if (b) 3 else 2
        val falseAmount = if (b) 2 else 3

        for (i in 0 until trueAmount) {
            val num1 = randInt(1, 9)
            val num2 = randInt(1, 9)

            val res = num1 + num2

            if (isRTL){
                // The middle argument is always 0 here, and the last argument marks the equation
                // as correct; right-to-left titles drop the spaces.
                uno.add(TrueFalseItem("$num1+$num2=$res", 0, true))
            } else {
                uno.add(TrueFalseItem("$num1 + $num2 = $res", 0, true))
            }

        }

        for (i in 0 until falseAmount) {

            val num1 = randInt(1, 9)
            val num2 = randInt(1, 9)

            var res = num1 + num2

            // A wrong sum is the true sum moved up or down by randInt(1, 5); with small operands
            // it can reach zero or below, for example 1 + 1 lowered by 3 shows -1.
            res = if (randBool()) {
                res + randInt(1, 5)
            } else {
                res - randInt(1, 5)
            }

            if (isRTL){
                dos.add(TrueFalseItem("$num1+$num2=$res", 0, false))
            } else {
                dos.add(TrueFalseItem("$num1 + $num2 = $res", 0, false))
            }

        }

        return Pair(uno, dos)
    }

    private fun generate1b(): Pair<List<TrueFalseItem>, List<TrueFalseItem>> {
        val uno = ArrayList<TrueFalseItem>()
        val dos = ArrayList<TrueFalseItem>()
        val b = randBool()
        val trueAmount = if (b) 3 else 2
        val falseAmount = if (b) 2 else 3

        for (i in 0 until trueAmount) {
            val num1 = randInt(1, 9)
            val num2 = randInt(1, 9)

            val res = num1 * num2

            if (isRTL){
                uno.add(TrueFalseItem("${num1}x$num2=$res", 0, true))
            } else {
                uno.add(TrueFalseItem("$num1 x $num2 = $res", 0, true))
            }

        }

        for (i in 0 until falseAmount) {

            val num1 = randInt(1, 9)
            val num2 = randInt(1, 9)

            var res = num1 * num2

            // Wrong products come from a neighbouring row of the times table: either (num1 - 1) x
            // num2 or num1 x (num2 + 1). For 4 x 6 = 24 this shows 18 or 28, and with num1 = 1 the
            // first choice shows 0.
            res = if (randBool()) {
                res - num2
            } else {
                (num2 + 1) * num1
            }

            if (isRTL){
                dos.add(TrueFalseItem("${num1}x$num2=$res", 0, false))
            } else {
                dos.add(TrueFalseItem("$num1 x $num2 = $res", 0, false))
            }

        }

        return Pair(uno, dos)
    }


    private fun generate11(): Pair<List<TrueFalseItem>, List<TrueFalseItem>> {
        val uno = ArrayList<TrueFalseItem>()
        val dos = ArrayList<TrueFalseItem>()
        val b = randBool()
        val trueAmount = if (b) 3 else 2
        val falseAmount = if (b) 2 else 3

        for (i in 0 until trueAmount) {
            // This follows the same scheme as generate1b, but the first factor comes from
            // randInt(10, 19), so a wrong answer is off by num2 or by num1; for example, 12 x 5
            // shows 55 or 72 instead of 60.
            val num1 = randInt(10, 19)
            val num2 = randInt(1, 9)

            val res = num1 * num2

            if (isRTL){
                uno.add(TrueFalseItem("${num1}x$num2=$res", 0, true))
            } else {
                uno.add(TrueFalseItem("$num1 x $num2 = $res", 0, true))
            }

        }

        for (i in 0 until falseAmount) {

            val num1 = randInt(10, 19)
            val num2 = randInt(1, 9)

            var res = num1 * num2

            res = if (randBool()) {
                res - num2
            } else {
                (num2 + 1) * num1
            }

            if (isRTL){
                dos.add(TrueFalseItem("${num1}x$num2=$res", 0, false))
            } else {
                dos.add(TrueFalseItem("$num1 x $num2 = $res", 0, false))
            }
        }

        return Pair(uno, dos)
    }
}
