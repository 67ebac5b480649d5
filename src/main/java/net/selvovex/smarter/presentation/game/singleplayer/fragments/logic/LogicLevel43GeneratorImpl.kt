/*
 * Builds three find-the-face grid rounds up front and shuffles their order. Each round has sixteen
 * drawable ids, one target id chosen at random and a prompt string. generate hands out rounds by a
 * 1-based number, and reset reshuffles their order without rebuilding any round. The three
 * generateRound methods follow one pattern: pick the target, add it and fifteen other faces to a
 * local list, shuffle that list and wrap it in FlexboxData with the target as the only answer.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.entities.levels.attentiontodetail.FlexboxData
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel43GeneratorImpl : BaseFlexboxLayoutLevelGenerator {

    /**
     * Holds the built rounds, three after init. The local lists in the generateRound methods
     * shadow this name and hold grid cells instead.
     */
    private val list = arrayListOf<FlexboxData>()

    init {
        list.add(generateRound1())
        list.add(generateRound2())
        list.add(generateRound3())
        // Shuffles the round order, so round 1 can be any of the three.
        list.shuffle()
    }

    override fun generate(round: Int): FlexboxData {
        // Rounds count from 1. Round 0 or any round above 3 throws IndexOutOfBoundsException.
        return list[round-1]
    }

    fun generateRound1(): FlexboxData {
        // The target is one of six black-hair variants. None of them is among the fifteen other
        // entries, so the grid holds the target exactly once.
        val list = arrayListOf<Int>()
        // The value 5 falls to the else branch.
        val imageId = when(RRandom.randInt(6)){
            0->R.drawable.ic_girl_black_brown
            1->R.drawable.ic_girl_black_brown_2
            2->R.drawable.ic_girl_black_brown_3
            3->R.drawable.ic_girl_black_blue
            4->R.drawable.ic_girl_black_blue_2
            else->R.drawable.ic_girl_black_blue_3
        }
        list.add(imageId)
        list.add(R.drawable.ic_girl_black_green)
        list.add(R.drawable.ic_girl_black_green_2)
        list.add(R.drawable.ic_girl_black_green_3)
        list.add(R.drawable.ic_girl_brown_blue)
        list.add(R.drawable.ic_girl_brown_blue_2)
        list.add(R.drawable.ic_girl_brown_blue_3)
        // Distractors may repeat, as brown_blue_3 does here; only the target is unique in the
        // grid.
        list.add(R.drawable.ic_girl_brown_blue_3)
        list.add(R.drawable.ic_girl_brown_green)
        list.add(R.drawable.ic_girl_glasses_brown_brown)
        list.add(R.drawable.ic_girl_glasses_brown_brown)
        list.add(R.drawable.ic_girl_glasses_brown_brown_2)
        list.add(R.drawable.ic_girl_glasses_brown_brown_2)
        list.add(R.drawable.ic_girl_glasses_brown_blue)
        list.add(R.drawable.ic_girl_glasses_brown_blue_2)
        list.add(R.drawable.ic_girl_glasses_brown_green)
        // Sixteen ids in all, the product of the two trailing 4 arguments.
        list.shuffle()
        return FlexboxData(
            null, null, null, list, arrayListOf(imageId), null,
            RStringUtils.getString(R.string.logic_18_1), false, false, 4, 4
        )
    }

    fun generateRound2(): FlexboxData {
        val list = arrayListOf<Int>()
        // One random flip picks between two glasses variants. Neither of them is among the fifteen
        // other faces.
        val imageId = if(RRandom.randBool()) R.drawable.ic_girl_glasses_brown_green else R.drawable.ic_girl_glasses_brown_blue
        list.add(imageId)
        list.add(R.drawable.ic_girl_glasses_black_blue)
        list.add(R.drawable.ic_girl_glasses_black_blue_2)
        list.add(R.drawable.ic_girl_glasses_black_blue_3)
        list.add(R.drawable.ic_girl_glasses_black_green)
        list.add(R.drawable.ic_girl_glasses_black_green_2)
        list.add(R.drawable.ic_girl_glasses_black_green_3)
        list.add(R.drawable.ic_girl_black_brown)
        list.add(R.drawable.ic_girl_black_brown_2)
        list.add(R.drawable.ic_girl_black_brown_3)
        list.add(R.drawable.ic_girl_brown_blue)
        list.add(R.drawable.ic_girl_brown_green)
        list.add(R.drawable.ic_girl_brown_blue)
        list.add(R.drawable.ic_girl_glasses_brown_brown)
        list.add(R.drawable.ic_girl_glasses_brown_brown_2)
        list.add(R.drawable.ic_girl_brown_blue)
        list.shuffle()
        return FlexboxData(
            null, null, null, list, arrayListOf(imageId), null,
            RStringUtils.getString(R.string.logic_18_2), false, false, 4, 4
        )
    }

    fun generateRound3(): FlexboxData {
        val list = arrayListOf<Int>()
        // The conditions are checked in turn, and each one calls randBool afresh. _blue needs the
        // first draw to be true. _blue_2 needs the first draw false and the second true. _blue_3
        // needs both to be false.
        val imageId = when {
            RRandom.randBool() -> R.drawable.ic_girl_glasses_brown_blue
            RRandom.randBool() -> R.drawable.ic_girl_glasses_brown_blue_2
            else -> R.drawable.ic_girl_glasses_brown_blue_3
        }
        list.add(imageId)
        list.add(R.drawable.ic_girl_glasses_brown_brown)
        list.add(R.drawable.ic_girl_glasses_brown_brown_2)
        list.add(R.drawable.ic_girl_glasses_brown_brown_3)
        list.add(R.drawable.ic_girl_glasses_black_blue)
        list.add(R.drawable.ic_girl_glasses_black_blue_2)
        list.add(R.drawable.ic_girl_glasses_black_blue_3)
        list.add(R.drawable.ic_girl_glasses_black_blue_2)
        list.add(R.drawable.ic_girl_glasses_black_blue)
        list.add(R.drawable.ic_girl_glasses_black_blue)
        list.add(R.drawable.ic_girl_brown_blue)
        list.add(R.drawable.ic_girl_brown_blue_2)
        list.add(R.drawable.ic_girl_brown_blue_3)
        list.add(R.drawable.ic_girl_black_blue)
        list.add(R.drawable.ic_girl_black_blue_2)
        list.add(R.drawable.ic_girl_black_blue_3)
        list.shuffle()
        return FlexboxData(
            null, null, null, list, arrayListOf(imageId), null,
            RStringUtils.getString(R.string.logic_18_3), false, false, 4, 4
        )
    }

    override fun reset() {
        // Only the round order changes. Targets and grid layouts stay as built in init, because
        // the generateRound methods are not called again.
        list.shuffle()
    }
}
