/*
 * Builds the shuffled item list for the level-19 task from two fixed sets of shapes: items from
 * leftColors have their flag set to false and items from rightColors have it set to true. generate
 * puts every item in at least once, then adds random repeats, so the list always holds 34 items.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel26Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class MultitaskingLevel19GeneratorImpl : MathLevel26Generator {

    private var leftColors = listOf(
            TrueFalseItem(RStringUtils.getString(R.string.multitasking_19_red_square),
                    R.drawable.ic_square_red, false),
            TrueFalseItem(RStringUtils.getString(R.string.multitasking_19_blue_circle),
                    R.drawable.ic_circle_blue, false)
    )
    private var rightColors = listOf(
            TrueFalseItem(RStringUtils.getString(R.string.multitasking_19_red_circle),
                    R.drawable.ic_circle_red, true),
            TrueFalseItem(RStringUtils.getString(R.string.multitasking_19_blue_square),
                    R.drawable.ic_square_blue, true)
    )

    override fun generate(): List<TrueFalseItem> {

        val list = ArrayList<TrueFalseItem>()
        // Adding every item first ensures that each of the four shapes appears at least once.
        list.addAll(leftColors)
        list.addAll(rightColors)

        // Each pass adds one item from each set, so 15 passes add 30 items to the 4 already there,
        // giving 34 items with 17 flagged false and 17 flagged true.
        for(i in 0 until 15) {

            list.add(leftColors.random())
            list.add(rightColors.random())

        }
        // Mixes the two sets so that neither the base items nor the false and true items sit in a
        // fixed order.
        list.shuffle()
        return list
    }
}
