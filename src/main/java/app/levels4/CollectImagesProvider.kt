/*
 * Builds a fresh, shuffled list of ten image cards on each reset, and generate serves them by
 * index. Every card pairs a picture with one of two prompts that are read once at construction,
 * and offers the same five drawables from ids as options; its fourth argument is always one of
 * those five. reset has to run before generate, because the list starts empty.
 */
package app.levels4
import net.selvovex.smarter.R

import app.game.levels.ChallengeSource
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem as ChoiceItem

class CollectImagesProvider : ChallengeSource {

    val odd = StringResources.getString(R.string.select_the_odd_property)
    val uniqueProperty = StringResources.getString(R.string.select_the_unique_property)

    val ids = intArrayOf(
            R.drawable.coloful_stickman,
            R.drawable.colorful_unbalanced_square,
            R.drawable.colorful_circle,
            R.drawable.colorful_square_on_another_square,
            R.drawable.colorful_nonsymmetric_stickman
    )

    /**
     * Holds the deck that reset builds. It stays empty until reset runs, so calling generate
     * before reset throws IndexOutOfBoundsException.
     */
    val items = ArrayList<ChoiceItem>()

    /**
     * Returns the card at index num of the shuffled deck; after a reset, valid indices are 0
     * through 9.
     */
    override fun generate(num: Int): ChoiceItem {
        return items[num]


    }

    override fun reset() {
        // Clearing first keeps repeated resets at ten cards instead of growing the list.
        items.clear()

        items.add(ChoiceItem(R.drawable.image3_2, R.drawable.image3_2, odd,
                R.drawable.colorful_nonsymmetric_stickman, *(ids.copyOf())))
        items.add(ChoiceItem(R.drawable.image3_1, R.drawable.image3_1, odd,
                R.drawable.colorful_nonsymmetric_stickman, *(ids.copyOf())))

        items.add(ChoiceItem(R.drawable.image1_5, R.drawable.image1_5, odd,
                R.drawable.colorful_circle, *(ids.copyOf())))
        items.add(ChoiceItem(R.drawable.image1_6, R.drawable.image1_6, odd,
                R.drawable.colorful_circle, *(ids.copyOf())))

        items.add(ChoiceItem(R.drawable.image1_1, R.drawable.image1_1, odd,
                R.drawable.coloful_stickman, *(ids.copyOf())))
        items.add(ChoiceItem(R.drawable.image1_2, R.drawable.image1_2, odd,
                R.drawable.colorful_square_on_another_square, *(ids.copyOf())))

        items.add(ChoiceItem(2131165483, 2131165483, uniqueProperty,
                R.drawable.colorful_circle, *(ids.copyOf())))
        items.add(ChoiceItem(2131165484, 2131165484, uniqueProperty,
                R.drawable.coloful_stickman, *(ids.copyOf())))

        // Picks one of three square-on-square pictures per build, so that card's image varies
        // between games.
        when (RandomUtils.nextInt(3)) {
            0 -> {
                items.add(ChoiceItem(R.drawable.image2_1, R.drawable.image2_1, uniqueProperty,
                        R.drawable.colorful_square_on_another_square, *(ids.copyOf())))
            }
            1 -> {
                items.add(ChoiceItem(R.drawable.image2_7, R.drawable.image2_7, uniqueProperty,
                        R.drawable.colorful_square_on_another_square, *(ids.copyOf())))
            }
            else -> {
                items.add(ChoiceItem(R.drawable.image2_2, R.drawable.image2_2, uniqueProperty,
                        R.drawable.colorful_square_on_another_square, *(ids.copyOf())))
            }
        }

        items.add(ChoiceItem(R.drawable.image1_4, R.drawable.image1_4, uniqueProperty,
                R.drawable.colorful_unbalanced_square, *(ids.copyOf())))

        // Card order changes with every reset, and so does which card generate returns for a given
        // index.
        items.shuffle()
        items.shuffle()

    }

}
