/*
 * Picks a picture-choice item per level from a four-int list, where the fourth constructor
 * argument is one of the listed ints. Levels 1 to 4 each toss a coin between two items that share
 * one list and point at its first or second entry. Later levels pick one of four items from two
 * lists. No state is kept, so every call is an independent draw.
 */
package app.levels4

import app.game.levels.ChallengeSource
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem as ChoiceItem

class RandomLevelProvider : ChallengeSource {

    private val title = StringResources.getString(2131821052)

    override fun generate(level: Int): ChoiceItem {
        return when(level){
            // For example, true at level 1 yields the item whose fourth argument is 2131166916,
            // the first entry of the list, and false yields 2131166917, the second entry.
            1 -> if(RandomUtils.random.nextBoolean()){
                ChoiceItem(2131166914, 2131166914, title,2131166916,
                    *intArrayOf(2131166916, 2131166917, 2131166918, 2131166919))
            } else {
                ChoiceItem(2131166915, 2131166915, title,2131166917,
                    *intArrayOf(2131166916, 2131166917, 2131166918, 2131166919))
            }

            2 -> if(RandomUtils.random.nextBoolean()){
                ChoiceItem(2131166962, 2131166962, title,2131166964,
                    *intArrayOf(2131166964, 2131166965, 2131166966, 2131166967))
            } else {
                ChoiceItem(2131166963, 2131166963, title,2131166965,
                    *intArrayOf(2131166964, 2131166965, 2131166966, 2131166967))
            }

            3 -> if(RandomUtils.random.nextBoolean()){
                ChoiceItem(2131166938, 2131166938, title,2131166940,
                    *intArrayOf(2131166940, 2131166941, 2131166942, 2131166943))
            } else {
                ChoiceItem(2131166939, 2131166939, title,2131166941,
                    *intArrayOf(2131166940, 2131166941, 2131166942, 2131166943))
            }

            4 -> if(RandomUtils.random.nextBoolean()){
                ChoiceItem(2131166944, 2131166944, title,2131166946,
                    *intArrayOf(2131166946, 2131166947, 2131166948, 2131166949))
            } else {
                ChoiceItem(2131166945, 2131166945, title,2131166947,
                    *intArrayOf(2131166946, 2131166947, 2131166948, 2131166949))
            }

            else -> {
                // Two tosses: the first picks which of the two lists is used, and the second picks
                // between that list's two items, so there are four possible outcomes.
                val random = RandomUtils.random
                if(random.nextBoolean()){
                    if(random.nextBoolean()){
                        ChoiceItem(2131166950, 2131166950, title,2131166952,
                            *intArrayOf(2131166952, 2131166953, 2131166954, 2131166955))
                    } else {
                        ChoiceItem(2131166951, 2131166951, title,2131166953,
                            *intArrayOf(2131166952, 2131166953, 2131166954, 2131166955))
                    }
                } else {
                    if(random.nextBoolean()){
                        ChoiceItem(2131166956, 2131166956, title,2131166958,
                            *intArrayOf(2131166958, 2131166959, 2131166960, 2131166961))
                    } else {
                        ChoiceItem(2131166957, 2131166957, title,2131166959,
                            *intArrayOf(2131166958, 2131166959, 2131166960, 2131166961))
                    }
                }
            }

        }
    }

    /**
     * Empty, as generate keeps nothing between calls.
     */
    override fun reset() {

    }
}
