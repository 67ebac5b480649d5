/*
 * Builds one round's data: for the given round number it picks a question string, twelve drawable
 * ids to show and the subset of those ids that count as correct, and returns them packed in a
 * FlexboxData. Rounds 1 and 2 each choose between two hand-written tables with a coin flip. Every
 * other round number falls through to a single fixed table. Only the option list is shuffled
 * before returning, so the answer list keeps its written order. The generator keeps no fields, so
 * each call stands alone.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.entities.levels.attentiontodetail.FlexboxData
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel25GeneratorImpl : BaseFlexboxLayoutLevelGenerator {

    /**
     * numRounds selects the table. Values 1 and 2 have two variants each. Any other value,
     * including 0, negatives and everything above 2, uses the last table. Example: numRounds = 5
     * yields the text R.string.logic23_ask3_c and the same eight correct ids as numRounds = 3.
     */
    override fun generate(numRounds: Int): FlexboxData {

        // Ids that count as correct. Every id added here is also added to options in the same
        // branch, so the answers are always a subset of what is shown.
        val possibleAnswers = ArrayList<Int>()
        // The drawable ids displayed in this round. Every branch adds exactly twelve, with no id
        // repeated inside a branch.
        val options = ArrayList<Int>()
        // Declared without a value, so each branch must assign it exactly once; a new branch that
        // skips the assignment will not compile.
        val questionText: String
        if(numRounds == 1) {
            // Coin flip between the two round-1 tables, which differ in text, option set and
            // answer count (six versus seven).
            if(RRandom.randBool()) {
                questionText = RStringUtils.getString(R.string.logic23_ask3_a)
                // First variant: the first six options, in written order, are the correct ones and
                // the last six are distractors.
                options.add(R.drawable.ic_logic_2circles_0square_2star)
                options.add(R.drawable.ic_logic_2circles_2square_1star)
                options.add(R.drawable.ic_logic_2circles_1square_1star)
                options.add(R.drawable.ic_logic_2circles_1square_2star)
                options.add(R.drawable.ic_logic_3circles_1square_1star)
                options.add(R.drawable.ic_logic_3circles_1square_0star)
                options.add(R.drawable.ic_logic_0circles_1square_2star)
                options.add(R.drawable.ic_logic_1circles_2square_2star)
                options.add(R.drawable.ic_logic_1circles_2square_0star)
                options.add(R.drawable.ic_logic_1circles_3square_0star)
                options.add(R.drawable.ic_logic_1circles_1square_0star)
                options.add(R.drawable.ic_logic_1circles_0square_3star)

                //Correct answers
                possibleAnswers.add(R.drawable.ic_logic_2circles_0square_2star)
                possibleAnswers.add(R.drawable.ic_logic_2circles_2square_1star)
                possibleAnswers.add(R.drawable.ic_logic_2circles_1square_1star)
                possibleAnswers.add(R.drawable.ic_logic_2circles_1square_2star)
                possibleAnswers.add(R.drawable.ic_logic_3circles_1square_1star)
                possibleAnswers.add(R.drawable.ic_logic_3circles_1square_0star)
            }else{
                // Second variant: the first seven of the twelve options are correct, leaving five
                // distractors.
                questionText = RStringUtils.getString(R.string.logic23_ask3_b)
                options.add(R.drawable.ic_logic_1circles_2square_1star)
                options.add(R.drawable.ic_logic_3circles_2square_1star)
                options.add(R.drawable.ic_logic_1circles_2square_2star)
                options.add(R.drawable.ic_logic_0circles_2square_2star)
                options.add(R.drawable.ic_logic_1circles_2square_0star)
                options.add(R.drawable.ic_logic_1circles_3square_0star)
                options.add(R.drawable.ic_logic_1circles_3square_1star)
                options.add(R.drawable.ic_logic_0circles_1square_2star)
                options.add(R.drawable.ic_logic_2circles_0square_2star)
                options.add(R.drawable.ic_logic_2circles_0square_1star)
                options.add(R.drawable.ic_logic_2circles_1square_2star)
                options.add(R.drawable.ic_logic_0circles_1square_3star)

                //Correct answers
                possibleAnswers.add(R.drawable.ic_logic_1circles_2square_1star)
                possibleAnswers.add(R.drawable.ic_logic_3circles_2square_1star)
                possibleAnswers.add(R.drawable.ic_logic_1circles_2square_2star)
                possibleAnswers.add(R.drawable.ic_logic_0circles_2square_2star)
                possibleAnswers.add(R.drawable.ic_logic_1circles_2square_0star)
                possibleAnswers.add(R.drawable.ic_logic_1circles_3square_0star)
                possibleAnswers.add(R.drawable.ic_logic_1circles_3square_1star)
            }
        }else if(numRounds == 2) {
            if(RRandom.randBool()) {
                // First round-2 variant: here the answers sit at the end, options seven to twelve
                // being the six correct ones.
                questionText = RStringUtils.getString(R.string.logic23_ask2_a)
                options.add(R.drawable.ic_logic_2circles_0square_2star)
                options.add(R.drawable.ic_logic_2circles_2square_1star)
                options.add(R.drawable.ic_logic_2circles_1square_0star)
                options.add(R.drawable.ic_logic_2circles_0square_1star)
                options.add(R.drawable.ic_logic_2circles_1square_1star)
                options.add(R.drawable.ic_logic_2circles_1square_2star)
                options.add(R.drawable.ic_logic_0circles_1square_3star)
                options.add(R.drawable.ic_logic_1circles_1square_3star)
                options.add(R.drawable.ic_logic_0circles_1square_2star)
                options.add(R.drawable.ic_logic_1circles_2square_2star)
                options.add(R.drawable.ic_logic_1circles_2square_0star)
                options.add(R.drawable.ic_logic_1circles_3square_0star)

                //Correct answers
                possibleAnswers.add(R.drawable.ic_logic_0circles_1square_3star)
                possibleAnswers.add(R.drawable.ic_logic_1circles_1square_3star)
                possibleAnswers.add(R.drawable.ic_logic_0circles_1square_2star)
                possibleAnswers.add(R.drawable.ic_logic_1circles_2square_2star)
                possibleAnswers.add(R.drawable.ic_logic_1circles_2square_0star)
                possibleAnswers.add(R.drawable.ic_logic_1circles_3square_0star)
            }else{
                // Second round-2 variant: options six to twelve are the seven correct ones. Its
                // option list matches the second round-1 variant except for the sixth and seventh
                // ids, yet its answer set is different.
                questionText = RStringUtils.getString(R.string.logic23_ask2_b)
                options.add(R.drawable.ic_logic_1circles_2square_1star)
                options.add(R.drawable.ic_logic_3circles_2square_1star)
                options.add(R.drawable.ic_logic_1circles_2square_2star)
                options.add(R.drawable.ic_logic_0circles_2square_2star)
                options.add(R.drawable.ic_logic_1circles_2square_0star)
                options.add(R.drawable.ic_logic_3circles_1square_0star)
                options.add(R.drawable.ic_logic_3circles_1square_1star)
                options.add(R.drawable.ic_logic_0circles_1square_2star)
                options.add(R.drawable.ic_logic_2circles_0square_2star)
                options.add(R.drawable.ic_logic_2circles_0square_1star)
                options.add(R.drawable.ic_logic_2circles_1square_2star)
                options.add(R.drawable.ic_logic_0circles_1square_3star)

                //Correct answers
                possibleAnswers.add(R.drawable.ic_logic_3circles_1square_0star)
                possibleAnswers.add(R.drawable.ic_logic_3circles_1square_1star)
                possibleAnswers.add(R.drawable.ic_logic_0circles_1square_2star)
                possibleAnswers.add(R.drawable.ic_logic_2circles_0square_2star)
                possibleAnswers.add(R.drawable.ic_logic_2circles_0square_1star)
                possibleAnswers.add(R.drawable.ic_logic_2circles_1square_2star)
                possibleAnswers.add(R.drawable.ic_logic_0circles_1square_3star)
            }
        }else{
            // Fallback for every other numRounds value: the first eight of the twelve options are
            // correct, the most of any table.
            questionText = RStringUtils.getString(R.string.logic23_ask3_c)
            options.add(R.drawable.ic_logic_0circles_1square_2star)
            options.add(R.drawable.ic_logic_2circles_1square_2star)
            options.add(R.drawable.ic_logic_0circles_2square_2star)
            options.add(R.drawable.ic_logic_1circles_2square_2star)
            options.add(R.drawable.ic_logic_2circles_0square_2star)
            options.add(R.drawable.ic_logic_1circles_0square_3star)
            options.add(R.drawable.ic_logic_0circles_1square_3star)
            options.add(R.drawable.ic_logic_1circles_1square_3star)
            options.add(R.drawable.ic_logic_2circles_0square_1star)
            options.add(R.drawable.ic_logic_3circles_2square_1star)
            options.add(R.drawable.ic_logic_2circles_2square_1star)
            options.add(R.drawable.ic_logic_3circles_1square_1star)

            //Correct answers
            possibleAnswers.add(R.drawable.ic_logic_0circles_1square_2star)
            possibleAnswers.add(R.drawable.ic_logic_2circles_1square_2star)
            possibleAnswers.add(R.drawable.ic_logic_0circles_2square_2star)
            possibleAnswers.add(R.drawable.ic_logic_1circles_2square_2star)
            possibleAnswers.add(R.drawable.ic_logic_2circles_0square_2star)
            possibleAnswers.add(R.drawable.ic_logic_1circles_0square_3star)
            possibleAnswers.add(R.drawable.ic_logic_0circles_1square_3star)
            possibleAnswers.add(R.drawable.ic_logic_1circles_1square_3star)
        }
        // Shuffles options in place so the display order changes on each call. possibleAnswers
        // stays in written order, so the two lists cannot be matched by index. Example: after the
        // shuffle, index 0 of options may hold any of the twelve ids.
        options.shuffle()

        // options, possibleAnswers and questionText go in the fourth, fifth and seventh positions;
        // the nulls, the two false flags and 3 and 4 are the same for every round.
        return FlexboxData(null, null, null, options, possibleAnswers, null, questionText, false, false, 3, 4)
    }

    /**
     * Empty because the generator keeps no state between calls; each generate call builds fresh
     * lists.
     */
    override fun reset() {

    }

}
