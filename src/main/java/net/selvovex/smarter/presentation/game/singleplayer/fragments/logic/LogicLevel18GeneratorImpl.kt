/*
 * Builds three odd-one-out rounds of twelve face pictures each and serves them in shuffled order.
 * All three rounds are built once, when the instance is created. As a result, the random odd
 * picture in rounds 1 and 2 stays fixed for the instance's lifetime, and reset only reorders the
 * same three FlexboxData objects. generate reads index round - 1, so only rounds 1 to 3 are valid.
 * Each round passes its odd picture as the sole entry of the answer list, alongside its own title
 * string and the values 3 and 4.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import java.util.Collections

import net.selvovex.entities.levels.attentiontodetail.FlexboxData
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel18GeneratorImpl : BaseFlexboxLayoutLevelGenerator {

    /**
     * Property initializers run before the init block below, so all three rounds exist by the time
     * it shuffles.
     */
    private val list = arrayListOf(generateRound1(), generateRound2(), generateRound3())

    init {
        Collections.shuffle(list)
    }

    /**
     * Reorders the existing rounds without rebuilding them, so no new odd picture is drawn.
     */
    override fun reset() {
        Collections.shuffle(list)
    }

    override fun generate(round: Int): FlexboxData {
        // Example: after a shuffle to [round3, round1, round2], round 2 returns the data built by
        // generateRound1.
        return list[round - 1]
    }

    fun generateRound1(): FlexboxData {
        val row1 = ArrayList<Int>()
        // The bound is 4, and the odd picture is chosen before the list is filled so the same
        // value can also be passed as the answer.
        val randOdd = RRandom.randInt(4)
        // Any value other than 0, 1 or 2 falls to the else branch.
        val odd = when (randOdd) {
            0 -> R.drawable.ic_boy_black_brown
            1 -> R.drawable.ic_boy_black_brown_2
            2 -> R.drawable.ic_boy_black_blue
            else -> R.drawable.ic_boy_black_blue_2
        }
        row1.add(odd)
        row1.add(R.drawable.ic_boy_black_green)
        row1.add(R.drawable.ic_boy_black_green_2)
        row1.add(R.drawable.ic_boy_brown_purple)
        row1.add(R.drawable.ic_boy_brown_brown_2)
        row1.add(R.drawable.ic_boy_brown_brown_3)
        row1.add(R.drawable.ic_boy_brown_green)
        row1.add(R.drawable.ic_boy_glasses_black_green)
        row1.add(R.drawable.ic_boy_glasses_black_blue)
        row1.add(R.drawable.ic_boy_glasses_black_blue_2)
        row1.add(R.drawable.ic_boy_glasses_black_brown)
        row1.add(R.drawable.ic_boy_glasses_brown_blue)

        // Shuffled so the odd picture is not always first. The answer is passed separately by
        // drawable id, so its position does not matter.
        Collections.shuffle(row1)

        return FlexboxData(null, null, null, row1, arrayListOf(odd), null,
                RStringUtils.getString(R.string.logic_18_1), false, false, 3, 4)
    }

    fun generateRound2(): FlexboxData {
        val row1 = ArrayList<Int>()
        // Only three candidates here, so any value other than 0 or 1 falls to the else branch.
        val randOdd = RRandom.randInt(3)
        val odd = when (randOdd) {
            0 -> R.drawable.ic_boy_glasses_brown_blue
            1 -> R.drawable.ic_boy_glasses_brown_green
            else -> R.drawable.ic_boy_glasses_brown_purple
        }

        row1.add(odd)

        row1.add(R.drawable.ic_boy_glasses_brown_brown)
        row1.add(R.drawable.ic_boy_glasses_brown_brown_2)
        row1.add(R.drawable.ic_boy_glasses_brown_brown_3)
        row1.add(R.drawable.ic_boy_brown_brown_2)
        row1.add(R.drawable.ic_boy_brown_purple)
        row1.add(R.drawable.ic_boy_brown_green)
        row1.add(R.drawable.ic_boy_black_blue)
        row1.add(R.drawable.ic_boy_black_brown)
        row1.add(R.drawable.ic_boy_glasses_black_green)
        row1.add(R.drawable.ic_boy_glasses_black_blue)
        row1.add(R.drawable.ic_boy_glasses_black_blue_2)

        Collections.shuffle(row1)

        return FlexboxData(null, null, null, row1, arrayListOf(odd), null,
                RStringUtils.getString(R.string.logic_18_2), false, false, 3, 4)
    }

    fun generateRound3(): FlexboxData {
        val row1 = ArrayList<Int>()
        // This round has a fixed answer, with no random pick.
        val odd = R.drawable.ic_boy_glasses_brown_blue

        row1.add(odd)

        row1.add(R.drawable.ic_boy_glasses_brown_brown)
        row1.add(R.drawable.ic_boy_glasses_brown_brown_2)

        row1.add(R.drawable.ic_boy_glasses_brown_green)
        row1.add(R.drawable.ic_boy_glasses_black_blue)
        row1.add(R.drawable.ic_boy_glasses_black_blue_2)
        row1.add(R.drawable.ic_boy_glasses_black_blue_3)

        row1.add(R.drawable.ic_boy_brown_blue)
        row1.add(R.drawable.ic_boy_black_blue)
        row1.add(R.drawable.ic_boy_black_blue_2)

        row1.add(R.drawable.ic_boy_glasses_black_blue_2)
        row1.add(R.drawable.ic_boy_glasses_brown_green)

        // Only the order is random here. The set of twelve pictures is the same every time this
        // round is built.
        Collections.shuffle(row1)

        return FlexboxData(null, null, null, row1, arrayListOf(odd), null,
                RStringUtils.getString(R.string.logic_18_3), false, false, 3, 4)
    }
}
