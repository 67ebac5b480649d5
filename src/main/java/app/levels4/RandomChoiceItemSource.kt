/*
 * Returns one question item per call, chosen by position: positions 1, 2 and every other value
 * each map to a pair of fixed items, and a RandomUtils coin flip picks one of the pair. Both items
 * in a pair share the same four options and differ only in the shown id and the correct answer.
 */
package app.levels4

import app.game.levels.ChallengeSource
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem as ChoiceItem
import net.selvovex.smarter.R

/**
 * Builds a new item on every call instead of holding a pool, so reset() has nothing to reset.
 */
class RandomChoiceItemSource : ChallengeSource {

    /**
     * Read once when the source is built, so every item it returns carries the same label.
     */
    private val label: String = StringResources.getString(R.string.what_has_2_legs)

    override fun generate(selectedPosition: Int): ChoiceItem {

        val id: Int
        val correctAnswerId: Int
        // Any position other than 1 or 2, such as 0, 3 or a negative, falls to the else branch and
        // gets the third pair.
        when (selectedPosition) {

            // Worked case: position 1 with true gives correct answer 2131166928, the first option;
            // false gives 2131166929, the second. The shown id is passed twice in each case.
            1 -> if (RandomUtils.random.nextBoolean()) {
                id = 2131166926
                correctAnswerId = 2131166928

                return ChoiceItem(id, id, label, correctAnswerId,
                    *intArrayOf(2131166928, 2131166929, 2131166930, 2131166931))
            } else {
                id = 2131166927
                correctAnswerId = 2131166929

                return ChoiceItem(id, id, label, correctAnswerId,
                    *intArrayOf(2131166928, 2131166929, 2131166930, 2131166931))
            }

            2 -> if (RandomUtils.random.nextBoolean()) {
                id = 2131166920
                correctAnswerId = 2131166922

                return ChoiceItem(id, id, label, correctAnswerId,
                    *intArrayOf(2131166922, 2131166923, 2131166924, 2131166925))
            } else {
                id = 2131166921
                correctAnswerId = 2131166923

                return ChoiceItem(id, id, label, correctAnswerId,
                    *intArrayOf(2131166922, 2131166923, 2131166924, 2131166925))
            }

            else -> if (RandomUtils.random.nextBoolean()) {
                id = 2131166932
                correctAnswerId = 2131166934

                return ChoiceItem(id, id, label, correctAnswerId,
                    *intArrayOf(2131166934, 2131166935, 2131166936, 2131166937))
            } else {
                id = 2131166933
                correctAnswerId = 2131166935

                return ChoiceItem(id, id, label, correctAnswerId,
                    *intArrayOf(2131166934, 2131166935, 2131166936, 2131166937))
            }

        }
    }

    override fun reset() {}
}
