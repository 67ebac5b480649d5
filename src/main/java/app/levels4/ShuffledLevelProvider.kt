/*
 * Holds five fixed picture-choice items and serves them in shuffled order: level n returns the
 * n-th item of the current order, so levels 1 to 5 never repeat an item within one order. reset
 * reshuffles for a new run; the list is filled and shuffled once at construction.
 */
package app.levels4

import app.game.levels.ChallengeSource
import app.ui.util.StringResources
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem as ChoiceItem

class ShuffledLevelProvider : ChallengeSource {

    private val levels = mutableListOf<ChoiceItem>()

    init {

        val title = StringResources.getString(2131821015)

        levels.add(
            ChoiceItem(
                2131166642, 2131166642, title,
                2131166638, *intArrayOf(2131166638, 2131166639, 2131166640, 2131166641)
            )
        )

        levels.add(
            ChoiceItem(
                2131166662, 2131166662, title,
                2131166658, *intArrayOf(2131166658, 2131166659, 2131166660, 2131166661)
            )
        )

        levels.add(
            ChoiceItem(
                2131166667, 2131166667, title,
                2131166663, *intArrayOf(2131166663, 2131166664, 2131166665, 2131166666)
            )
        )

        levels.add(
            ChoiceItem(
                2131166672, 2131166672, title,
                2131166668, *intArrayOf(2131166668, 2131166669, 2131166670, 2131166671)
            )
        )

        levels.add(
            ChoiceItem(
                2131166677, 2131166677, title,
                2131166673, *intArrayOf(2131166673, 2131166674, 2131166675, 2131166676)
            )
        )

        // Called after the five adds, so the first run already gets a shuffled order.
        reset()
    }

    override fun generate(level: Int): ChoiceItem {
        // Levels outside 1 to 5 throw IndexOutOfBoundsException; the same item object comes back
        // for a given level until reset.
        return levels[level - 1]
    }

    override fun reset() {
        levels.shuffle()
    }

}
