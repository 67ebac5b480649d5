/*
 * Holds four fixed question items that share one title and hands them out by round number; the
 * list is shuffled on construction and on every reset(), so the order changes per game while the
 * set stays the same.
 */
package app.levels4

import app.game.levels.ChallengeSource
import app.ui.util.StringResources
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem as ChoiceItem
import java.util.Collections

internal class ShuffledImageItemPool : ChallengeSource {

    private val items = ArrayList<ChoiceItem>()

    init {
        val title: String = StringResources.getString(2131821015)

        items.add(ChoiceItem(2131166687, 2131166687, title, 2131166683,
            *intArrayOf(2131166683, 2131166684, 2131166685, 2131166686)))
        items.add(ChoiceItem(2131166692, 2131166692, title, 2131166688,
            *intArrayOf(2131166688, 2131166689, 2131166690, 2131166691)))
        items.add(ChoiceItem(2131166697, 2131166697, title, 2131166693,
            *intArrayOf(2131166693, 2131166694, 2131166695, 2131166696)))
        items.add(ChoiceItem(2131166702, 2131166702, title, 2131166698,
            *intArrayOf(2131166698, 2131166699, 2131166700, 2131166701)))

        reset()
    }

    /**
     * Takes a 1-based round, so valid values are 1 to 4; anything else throws
     * IndexOutOfBoundsException.
     */
    override fun generate(i: Int): ChoiceItem {
        return items[i - 1]
    }

    override fun reset() {
        Collections.shuffle(items)
    }
}
