/*
 * Keeps four fixed question items with one shared title and returns them by round number from a
 * list that is shuffled once at construction and again on each reset().
 */
package app.levels4

import app.game.levels.ChallengeSource
import app.ui.util.StringResources
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem as ChoiceItem
import java.util.Collections

class ShuffledPictureItemPool : ChallengeSource {

    /**
     * Public and mutable, so its order can be read or changed between reset() calls.
     */
    val items = ArrayList<ChoiceItem>()

    init {
        val title: String = StringResources.getString(2131821015)

        items.add(ChoiceItem(2131166647, 2131166647, title, 2131166643,
            *intArrayOf(2131166643, 2131166644, 2131166645, 2131166646)))
        items.add(ChoiceItem(2131166652, 2131166652, title, 2131166648,
            *intArrayOf(2131166648, 2131166649, 2131166650, 2131166651)))
        items.add(ChoiceItem(2131166657, 2131166657, title, 2131166653,
            *intArrayOf(2131166653, 2131166654, 2131166655, 2131166656)))
        items.add(ChoiceItem(2131166682, 2131166682, title, 2131166678,
            *intArrayOf(2131166678, 2131166679, 2131166680, 2131166681)))

        reset()
    }

    /**
     * Maps round 1 to index 0; with four items, rounds 1 to 4 are valid unless items has been
     * changed from outside.
     */
    override fun generate(i: Int): ChoiceItem {
        return items[i - 1]
    }

    /**
     * Only the order changes; the same four items are reused from game to game.
     */
    override fun reset() {
        Collections.shuffle(items)
    }
}
