package multitasking

import net.selvovex.entities.levels.RPairDouble

/**
 * Round state of the Multi9 level (MultiImageLevel): the variant picks the two target images and
 * the prompt of a round; the grid holds 3 x 5 cards, the size of the original level 11/14
 * generator (getColumnAndRows).
 */
class LevelState {

    var variant: Int = 0

    companion object {
        @JvmStatic
        fun gridDimensions(): RPairDouble<Int, Int> = RPairDouble(3, 5)
    }
}
