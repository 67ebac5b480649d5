/*
 * Supplies per-round content for a flexbox level: each round fills one list of twelve drawable
 * resource ids and a shorter second list, and pairs them with a question string read through
 * RStringUtils. Every id in the second list also appears in the first. Both lists are created
 * inside generate and no fields are kept, so calls do not depend on each other or on reset. Rounds
 * 1 and 2 have their own branches, and every other round number gets the third set.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import java.util.Collections

import net.selvovex.entities.levels.attentiontodetail.FlexboxData
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel9GeneratorImpl : BaseFlexboxLayoutLevelGenerator {

    /**
     * Fills both lists and picks the question inside one when, shuffles only rightArrangements,
     * then packs the result. For example, currentRound 2 yields twelve ids in the first list, nine
     * in the second, and the logic23_ask1_b string.
     */
    override fun generate(currentRound: Int): FlexboxData {
        // These are locals, so every call starts from empty lists and nothing from an earlier
        // round carries over.
        val rightArrangements = ArrayList<Int>()
        val wrongArrangements = ArrayList<Int>()

        // The when fills the lists as a side effect and returns the chosen branch's string, which
        // becomes question.
        val question = when (currentRound) {
            // Round 1: twelve entries go into rightArrangements, and wrongArrangements repeats its
            // positions 5 to 12, which is eight entries in the same order.
            1 -> {
                rightArrangements.add(R.drawable.ic_logic_0circles_1square_2star)
                rightArrangements.add(R.drawable.ic_logic_0circles_1square_3star)
                rightArrangements.add(R.drawable.ic_logic_0circles_2square_2star)
                rightArrangements.add(R.drawable.ic_logic_0circles_1square_2star)
                rightArrangements.add(R.drawable.ic_logic_1circles_0square_3star)
                rightArrangements.add(R.drawable.ic_logic_1circles_1square_0star)
                rightArrangements.add(R.drawable.ic_logic_1circles_1square_3star)
                rightArrangements.add(R.drawable.ic_logic_1circles_2square_0star)
                rightArrangements.add(R.drawable.ic_logic_1circles_2square_1star)
                rightArrangements.add(R.drawable.ic_logic_1circles_2square_2star)
                rightArrangements.add(R.drawable.ic_logic_2circles_0square_1star)
                rightArrangements.add(R.drawable.ic_logic_2circles_0square_2star)

                wrongArrangements.add(R.drawable.ic_logic_1circles_0square_3star)
                wrongArrangements.add(R.drawable.ic_logic_1circles_1square_0star)
                wrongArrangements.add(R.drawable.ic_logic_1circles_1square_3star)
                wrongArrangements.add(R.drawable.ic_logic_1circles_2square_0star)
                wrongArrangements.add(R.drawable.ic_logic_1circles_2square_1star)
                wrongArrangements.add(R.drawable.ic_logic_1circles_2square_2star)
                wrongArrangements.add(R.drawable.ic_logic_2circles_0square_1star)
                wrongArrangements.add(R.drawable.ic_logic_2circles_0square_2star)

                RStringUtils.getString(R.string.logic23_ask1_a)
            }
            // Round 2: again twelve entries, and wrongArrangements repeats positions 4 to 12,
            // which is nine entries in the same order.
            2 -> {
                rightArrangements.add(R.drawable.ic_logic_2circles_0square_1star)
                rightArrangements.add(R.drawable.ic_logic_1circles_0square_3star)
                rightArrangements.add(R.drawable.ic_logic_2circles_0square_2star)
                rightArrangements.add(R.drawable.ic_logic_3circles_1square_0star)
                rightArrangements.add(R.drawable.ic_logic_3circles_1square_1star)
                rightArrangements.add(R.drawable.ic_logic_3circles_2square_1star)
                rightArrangements.add(R.drawable.ic_logic_1circles_3square_0star)
                rightArrangements.add(R.drawable.ic_logic_1circles_3square_1star)
                rightArrangements.add(R.drawable.ic_logic_1circles_1square_3star)
                rightArrangements.add(R.drawable.ic_logic_0circles_1square_3star)
                rightArrangements.add(R.drawable.ic_logic_2circles_1square_0star)
                rightArrangements.add(R.drawable.ic_logic_2circles_2square_1star)

                wrongArrangements.add(R.drawable.ic_logic_3circles_1square_0star)
                wrongArrangements.add(R.drawable.ic_logic_3circles_1square_1star)
                wrongArrangements.add(R.drawable.ic_logic_3circles_2square_1star)
                wrongArrangements.add(R.drawable.ic_logic_1circles_3square_0star)
                wrongArrangements.add(R.drawable.ic_logic_1circles_3square_1star)
                wrongArrangements.add(R.drawable.ic_logic_1circles_1square_3star)
                wrongArrangements.add(R.drawable.ic_logic_0circles_1square_3star)
                wrongArrangements.add(R.drawable.ic_logic_2circles_1square_0star)
                wrongArrangements.add(R.drawable.ic_logic_2circles_2square_1star)

                RStringUtils.getString(R.string.logic23_ask1_b)
            }
            else -> {
                rightArrangements.add(R.drawable.ic_logic_2circles_1square_0star)
                rightArrangements.add(R.drawable.ic_logic_1circles_3square_0star)
                rightArrangements.add(R.drawable.ic_logic_3circles_1square_0star)
                rightArrangements.add(R.drawable.ic_logic_1circles_1square_0star)
                rightArrangements.add(R.drawable.ic_logic_1circles_2square_0star)
                rightArrangements.add(R.drawable.ic_logic_2circles_2square_1star)
                rightArrangements.add(R.drawable.ic_logic_3circles_2square_1star)
                rightArrangements.add(R.drawable.ic_logic_0circles_1square_2star)
                rightArrangements.add(R.drawable.ic_logic_2circles_0square_2star)
                rightArrangements.add(R.drawable.ic_logic_0circles_2square_2star)
                rightArrangements.add(R.drawable.ic_logic_1circles_2square_2star)
                rightArrangements.add(R.drawable.ic_logic_0circles_1square_3star)

                wrongArrangements.add(R.drawable.ic_logic_2circles_2square_1star)
                wrongArrangements.add(R.drawable.ic_logic_3circles_2square_1star)
                wrongArrangements.add(R.drawable.ic_logic_0circles_1square_2star)
                wrongArrangements.add(R.drawable.ic_logic_2circles_0square_2star)
                wrongArrangements.add(R.drawable.ic_logic_0circles_2square_2star)
                wrongArrangements.add(R.drawable.ic_logic_1circles_2square_2star)
                wrongArrangements.add(R.drawable.ic_logic_0circles_1square_3star)

                RStringUtils.getString(R.string.logic23_ask1_c)
            }
        }

        // Only rightArrangements is shuffled, and only after the when, so its order varies between
        // calls while wrongArrangements keeps the insertion order above. The wrong entries were
        // added by value before this line, so the shuffle changes no list's contents.
        Collections.shuffle(rightArrangements)

        // The two lists and question fill the fourth, fifth and seventh constructor positions; the
        // nulls, both false flags, 3 and 4 are identical for every round.
        return FlexboxData(null, null, null, rightArrangements, wrongArrangements, null, question, false, false, 3, 4)
    }

    /**
     * The class holds no fields, so there is no round state for reset to clear.
     */
    override fun reset() {

    }
}
