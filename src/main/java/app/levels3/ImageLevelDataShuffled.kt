/*
 * Supplies sixteen ChoiceItem challenges, four for each of four target drawables. Each entry pairs
 * a base drawable with its selected variant, a shared localized title, its own target drawable and
 * a copy of all four target drawables. The list is shuffled when constructed and on each reset.
 * generate returns the entry at a one-based level number, so level order differs between runs
 * while the set of entries stays the same.
 */
package app.levels3
import net.selvovex.smarter.R

import app.game.levels.ChallengeSource
import app.ui.util.StringResources
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem as ChoiceItem
import java.util.ArrayList
import java.util.Collections

class ImageLevelDataShuffled : ChallengeSource {

    /**
     * Holds sixteen entries after init, so valid level numbers for generate run from 1 to 16.
     */
    val levels: ArrayList<ChoiceItem>

    init {
        levels = ArrayList<ChoiceItem>()
        val text = StringResources.getString(R.string.text_level_name_shuffled)
        // The same four target drawables are offered with every entry, in this fixed order, and
        // each entry's own target is one of them.
        val colors = intArrayOf(R.drawable.shapes_target_circle,
            R.drawable.shapes_target_triangle,
            R.drawable.shapes_target_rounded_square,
            R.drawable.shapes_target_rectangle)
        // copyOf(4) copies all four targets into a new array for each entry before it is spread
        // into the vararg.
        levels.add(ChoiceItem(R.drawable.shapes1_circle,
            R.drawable.shapes1_circle_selected,
            text,
            R.drawable.shapes_target_circle, *colors.copyOf(4)))
        levels.add(ChoiceItem(R.drawable.shapes2_circle,
            R.drawable.shapes2_circle_selected,
            text,
            R.drawable.shapes_target_circle, *colors.copyOf(4)))
        levels.add(ChoiceItem(R.drawable.shapes3_circle,
            R.drawable.shapes3_circle_selected,
            text,
            R.drawable.shapes_target_circle, *colors.copyOf(4)))
        levels.add(ChoiceItem(R.drawable.shapes4_circle,
            R.drawable.shapes4_circle_selected,
            text,
            R.drawable.shapes_target_circle, *colors.copyOf(4)))

        // Entries come in groups of four that share one target drawable: circle, rectangle,
        // rounded square, then triangle.
        levels.add(ChoiceItem(R.drawable.shapes1_rectangle,
            R.drawable.shapes1_rectangle_selected,
            text,
            R.drawable.shapes_target_rectangle, *colors.copyOf(4)))
        levels.add(ChoiceItem(R.drawable.shapes2_rectangle,
            R.drawable.shapes2_rectangle_selected,
            text,
            R.drawable.shapes_target_rectangle, *colors.copyOf(4)))
        levels.add(ChoiceItem(R.drawable.shapes3_rectangle,
            R.drawable.shapes3_rectangle_selected,
            text,
            R.drawable.shapes_target_rectangle, *colors.copyOf(4)))
        levels.add(ChoiceItem(R.drawable.shapes4_rectangle,
            R.drawable.shapes4_rectangle_selected,
            text,
            R.drawable.shapes_target_rectangle, *colors.copyOf(4)))

        levels.add(ChoiceItem(R.drawable.shapes1_rounded_square,
            R.drawable.shapes1_rounded_square_selected,
            text,
            R.drawable.shapes_target_rounded_square, *colors.copyOf(4)))
        levels.add(ChoiceItem(R.drawable.shapes2_rounded_square,
            R.drawable.shapes2_rounded_square_selected,
            text,
            R.drawable.shapes_target_rounded_square, *colors.copyOf(4)))
        levels.add(ChoiceItem(R.drawable.shapes3_rounded_square,
            R.drawable.shapes3_rounded_square_selected,
            text,
            R.drawable.shapes_target_rounded_square, *colors.copyOf(4)))
        levels.add(ChoiceItem(R.drawable.shapes4_rounded_square,
            R.drawable.shapes4_rounded_square_selected,
            text,
            R.drawable.shapes_target_rounded_square, *colors.copyOf(4)))

        levels.add(ChoiceItem(R.drawable.shapes1_triangle,
            R.drawable.shapes1_triangle_selected,
            text,
            R.drawable.shapes_target_triangle, *colors.copyOf(4)))
        levels.add(ChoiceItem(R.drawable.shapes2_triangle,
            R.drawable.shapes2_triangle_selected,
            text,
            R.drawable.shapes_target_triangle, *colors.copyOf(4)))
        levels.add(ChoiceItem(R.drawable.shapes3_triangle,
            R.drawable.shapes3_triangle_selected,
            text,
            R.drawable.shapes_target_triangle, *colors.copyOf(4)))
        levels.add(ChoiceItem(R.drawable.shapes4_triangle,
            R.drawable.shapes4_triangle_selected,
            text,
            R.drawable.shapes_target_triangle, *colors.copyOf(4)))
        // Shuffling here means the first generate call already returns a random entry.
        reset()
    }

    override fun generate(level: Int): ChoiceItem {
        // Level 1 maps to index 0 and level 16 to index 15; numbers outside 1 to 16 throw
        // IndexOutOfBoundsException.
        return levels[level - 1]
    }

    override fun reset() {
        // Reorders the list in place; the sixteen entries themselves are not changed.
        Collections.shuffle(levels)
    }

}
