/*
 * Holds two fixed decks of image cards, six with the odd-property prompt and five with the
 * unique-property prompt, and serves them by round number, alternating between the decks. Each
 * card offers the same four drawables from ids, and its fourth argument is always one of them.
 * reset shuffles both decks and init calls it, so each provider starts in a random order, and
 * generate reads positions in whatever order the last reset left.
 */
package app.levels4
import net.selvovex.smarter.R

import app.game.levels.ChallengeSource
import app.ui.util.StringResources
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem as ChoiceItem

class ShuffledImagesProvider : ChallengeSource {

    val primaryItems = ArrayList<ChoiceItem>()
    val secondaryItems = ArrayList<ChoiceItem>()

    init {
        val odd = StringResources.getString(R.string.select_the_odd_property)
        val uniqueProperty = StringResources.getString(R.string.select_the_unique_property)

        // Unlike CollectImagesProvider, this option set leaves out colorful_circle, so cards offer
        // four choices.
        val ids = intArrayOf(
                R.drawable.coloful_stickman,
                R.drawable.colorful_unbalanced_square,
                R.drawable.colorful_square_on_another_square,
                R.drawable.colorful_nonsymmetric_stickman
        )

        primaryItems.add(ChoiceItem(2131165476, 2131165476, odd,
                R.drawable.coloful_stickman, *(ids.copyOf())))
        primaryItems.add(ChoiceItem(2131165477, 2131165477, odd,
                R.drawable.coloful_stickman, *(ids.copyOf())))

        primaryItems.add(ChoiceItem(2131165479, 2131165479, odd,
                R.drawable.colorful_square_on_another_square, *(ids.copyOf())))
        primaryItems.add(ChoiceItem(2131165480, 2131165480, odd,
                R.drawable.colorful_square_on_another_square, *(ids.copyOf())))

        primaryItems.add(ChoiceItem(2131165481, 2131165481, odd,
                R.drawable.colorful_unbalanced_square, *(ids.copyOf())))
        primaryItems.add(ChoiceItem(R.drawable.image22, R.drawable.image22, odd,
                R.drawable.colorful_unbalanced_square, *(ids.copyOf())))


        secondaryItems.add(ChoiceItem(2131165468, 2131165468, uniqueProperty,
                R.drawable.colorful_nonsymmetric_stickman, *(ids.copyOf())))
        secondaryItems.add(ChoiceItem(2131165469, 2131165469, uniqueProperty,
                R.drawable.coloful_stickman, *(ids.copyOf())))
        secondaryItems.add(ChoiceItem(2131165470, 2131165470, uniqueProperty,
                R.drawable.coloful_stickman, *(ids.copyOf())))
        secondaryItems.add(ChoiceItem(R.drawable.image13, R.drawable.image13, uniqueProperty,
                R.drawable.colorful_unbalanced_square, *(ids.copyOf())))
        secondaryItems.add(ChoiceItem(R.drawable.image14, R.drawable.image14, uniqueProperty,
                R.drawable.colorful_unbalanced_square, *(ids.copyOf())))


       // Shuffling here randomizes the first game even if reset is never called.
       reset()
    }

    /**
     * Odd rounds 1, 3, 5 and 7 take primaryItems 0 to 3, and even rounds 2, 4 and 6 take
     * secondaryItems 0 to 2, so a seven-round game shows four of the six primary cards and three
     * of the five secondary cards. Any other num returns secondaryItems[0].
     */
    override fun generate(num: Int): ChoiceItem {
        return when (num) {
            1 -> {
                primaryItems[0]
            }
            2 -> {
                secondaryItems[0]
            }
            3 -> {
                primaryItems[1]
            }
            4 -> {
                secondaryItems[1]
            }
            5 -> {
                primaryItems[2]
            }
            6 -> {
                secondaryItems[2]
            }
            7 -> {
                primaryItems[3]
            }
            else -> {
                secondaryItems[0]
            }
        }


    }

    override fun reset() {
        secondaryItems.shuffle()
        primaryItems.shuffle()
    }

}
