/*
 * Produces the odd-one-out card for a given round number and keeps no state between calls. Rounds
 * 1 and 3 have fixed cards, while round 2, round 4 and every other number choose between two cards
 * with a coin flip, so a replayed round can show a different picture. Each card carries the
 * odd_one prompt, read once at construction, and its fourth argument is always one of the four
 * option drawables passed after it.
 */
package app.levels4
import net.selvovex.smarter.R

import app.game.levels.ChallengeSource
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem as ChoiceItem

class RandomImagesProvider : ChallengeSource {

    val title = StringResources.getString(R.string.odd_one)

    /**
     * Any num other than 1 to 4, including 0 or negatives, lands in the else branch.
     */
    override fun generate(num: Int): ChoiceItem {
        when (num) {
            1 -> {
                val ids = intArrayOf(
                        R.drawable.image9,
                        R.drawable.image10,
                        R.drawable.image11,
                        R.drawable.image12
                )
                return ChoiceItem(R.drawable.achoice1, R.drawable.achoice1, title, R.drawable.image9, *(ids))
            }
            2 -> {
                // A coin flip chooses between two variants whose fourth arguments differ, image16
                // here and image17 in the other branch; both option sets share image18 and
                // image19.
                return if (RandomUtils.random.nextBoolean()) {
                    val ids = intArrayOf(
                            R.drawable.image16,
                            R.drawable.image21,
                            R.drawable.image18,
                            R.drawable.image19
                    )
                    ChoiceItem(R.drawable.choice2a, (R.drawable.choice2a), title, R.drawable.image16, *(ids))
                } else {
                    val ids = intArrayOf(
                            R.drawable.image20,
                            R.drawable.image17,
                            R.drawable.image18,
                            R.drawable.image19
                    )
                    ChoiceItem((R.drawable.choice2b), (R.drawable.choice2b), title, R.drawable.image17, *(ids))
                }
            }
            3 -> {
                val ids = intArrayOf(
                        R.drawable.image16,
                        R.drawable.image17,
                        R.drawable.image18,
                        R.drawable.dark_blue_square_circle
                )
                return ChoiceItem(R.drawable.choice3, (R.drawable.choice3), title, R.drawable.image18, *(ids))

            }
            4 -> {
                // Both variants offer the same four options and differ only in the picture and in
                // the fourth argument, image32_3 or image32_4.
                return if (RandomUtils.random.nextBoolean()) {
                    val ids = intArrayOf(
                            R.drawable.image32_3,
                            R.drawable.image32_4,
                            R.drawable.image32_5,
                            R.drawable.image32_6
                    )
                    ChoiceItem((R.drawable.image32_1), (R.drawable.image32_1), title, R.drawable.image32_3, *(ids))
                } else {
                    val ids = intArrayOf(
                            R.drawable.image32_3,
                            R.drawable.image32_4,
                            R.drawable.image32_5,
                            R.drawable.image32_6
                    )
                    ChoiceItem(R.drawable.image32_2, (R.drawable.image32_2), title, R.drawable.image32_4, *(ids))

                }
            }

            else -> {
                // Follows the same pattern with the image28 to image25 options: picture image26
                // pairs with image28, and image23 pairs with image27.
                return if (RandomUtils.random.nextBoolean()) {
                    val ids = intArrayOf(
                            R.drawable.image28,
                            R.drawable.image27,
                            R.drawable.image24,
                            R.drawable.image25
                    )
                    ChoiceItem(R.drawable.image26, R.drawable.image26, title, R.drawable.image28, *(ids))
                } else {
                    val ids = intArrayOf(
                            R.drawable.image28,
                            R.drawable.image27,
                            R.drawable.image24,
                            R.drawable.image25
                    )
                    ChoiceItem((R.drawable.image23), (R.drawable.image23), title, R.drawable.image27, *(ids))
                }

            }
        }
    }

    /**
     * There is nothing to reset, because generate builds every card fresh and the class holds only
     * the title.
     */
    override fun reset() {
    }

}
