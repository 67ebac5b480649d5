/*
 * Keeps three picture-choice items that share one four-int list and differ in their first id and
 * in a fourth argument that steps through the first three entries of the list. They are shuffled
 * at construction and on reset, and level n returns the n-th item in the current order.
 */
package app.levels4

import app.game.levels.ChallengeSource
import app.ui.util.StringResources
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem as ChoiceItem

class ShuffledTripleProvider : ChallengeSource {

    private val choices = mutableListOf<ChoiceItem>()

    init {
        val title = StringResources.getString(2131821015)

        choices.add(
            ChoiceItem(
                2131165538, 2131165538, title, 2131165534,
                *intArrayOf(2131165534, 2131165535, 2131165536, 2131165537)
            )
        )

        choices.add(
            ChoiceItem(
                2131165539, 2131165539, title,  2131165535,
                *intArrayOf(2131165534, 2131165535, 2131165536, 2131165537)
            )
        )

        choices.add(
            ChoiceItem(
                2131165540, 2131165540, title, 2131165536,
                *intArrayOf(2131165534, 2131165535, 2131165536, 2131165537)
            )
        )

        choices.shuffle()
    }

    override fun generate(level: Int): ChoiceItem {
        // Only levels 1 to 3 are valid; any other level throws IndexOutOfBoundsException.
        return choices[level - 1]
    }

    override fun reset() {
        choices.shuffle()
    }

}
