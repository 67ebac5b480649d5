/*
 * Supplies the challenges for an ordered-image level as a fixed list of eight ChoiceItem entries.
 * Each entry is built from a drawable given twice, a shared localized title, a numbered drawable
 * and a vararg set of four numbered drawables. The list is shuffled once on construction and again
 * on every reset. generate reads by one-based level number, so the order of levels changes between
 * runs while the entries stay the same.
 */
package app.levels3
import net.selvovex.smarter.R

import app.game.levels.ChallengeSource
import app.ui.util.StringResources
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem as ChoiceItem
import java.util.ArrayList
import java.util.Collections

internal class ImageLevelDataOrdered : ChallengeSource {

    /**
     * Holds exactly eight items after init. generate indexes into it directly, so level numbers
     * must stay between 1 and 8.
     */
    val levels: ArrayList<ChoiceItem>


    init {
        levels = ArrayList<ChoiceItem>()
        val text = StringResources.getString(R.string.text_level_name_ordered)



        // The numbered drawable passed before the spread array also appears as the array's first
        // element.
        levels.add(ChoiceItem(R.drawable.ordered_red_circle,
            R.drawable.ordered_red_circle,
            text,
            R.drawable.ordered_red_circle1, *intArrayOf(R.drawable.ordered_red_circle1,
                R.drawable.ordered_red_circle2,
                R.drawable.ordered_red_circle3,
                R.drawable.ordered_red_circle4)))

        levels.add(ChoiceItem(R.drawable.ordered_red_square,
            R.drawable.ordered_red_square,
            text,
            R.drawable.ordered_red_square1, *intArrayOf(R.drawable.ordered_red_square1,
                R.drawable.ordered_red_square2,
                R.drawable.ordered_red_square3,
                R.drawable.ordered_red_square4)))

        levels.add(ChoiceItem(R.drawable.ordered_blue_circle,
            R.drawable.ordered_blue_circle,
            text,
            R.drawable.ordered_blue_circle1, *intArrayOf(R.drawable.ordered_blue_circle1,
                R.drawable.ordered_blue_circle2,
                R.drawable.ordered_blue_circle3,
                R.drawable.ordered_blue_circle4)))

        levels.add(ChoiceItem(R.drawable.ordered_blue_square,
            R.drawable.ordered_blue_square,
            text,
            R.drawable.ordered_blue_square1, *intArrayOf(R.drawable.ordered_blue_square1,
                R.drawable.ordered_blue_square2,
                R.drawable.ordered_blue_square3,
                R.drawable.ordered_blue_square4)))

        levels.add(ChoiceItem(R.drawable.ordered_yellow_circle,
            R.drawable.ordered_yellow_circle,
            text,
            R.drawable.ordered_yellow_circle1, *intArrayOf(R.drawable.ordered_yellow_circle1,
                R.drawable.ordered_yellow_circle2,
                R.drawable.ordered_yellow_circle3,
                R.drawable.ordered_yellow_circle4)))

        levels.add(ChoiceItem(R.drawable.ordered_yellow_square,
            R.drawable.ordered_yellow_square,
            text,
            R.drawable.ordered_yellow_square1, *intArrayOf(R.drawable.ordered_yellow_square1,
                R.drawable.ordered_yellow_square2,
                R.drawable.ordered_yellow_square3,
                R.drawable.ordered_yellow_square4)))

        levels.add(ChoiceItem(R.drawable.ordered_green_circle,
            R.drawable.ordered_green_circle,
            text,
            R.drawable.ordered_green_circle1, *intArrayOf(R.drawable.ordered_green_circle1,
                R.drawable.ordered_green_circle2,
                R.drawable.ordered_green_circle3,
                R.drawable.ordered_green_circle4)))

        levels.add(ChoiceItem(R.drawable.ordered_green_square,
            R.drawable.ordered_green_square,
            text,
            R.drawable.ordered_green_square1, *intArrayOf(R.drawable.ordered_green_square1,
                R.drawable.ordered_green_square2,
                R.drawable.ordered_green_square3,
                R.drawable.ordered_green_square4)))
        // Shuffling in init means even the first call to generate returns a random entry rather
        // than the first one added.
        reset()
    }

    override fun generate(level: Int): ChoiceItem {
        // Level 1 reads index 0 and level 8 reads index 7; level 0 or 9 throws
        // IndexOutOfBoundsException.
        return levels[level - 1]
    }

    override fun reset() {
        // Shuffles in place, so anything reading the public levels list sees the new order.
        Collections.shuffle(levels)
    }
}
