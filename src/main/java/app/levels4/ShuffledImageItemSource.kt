/*
 * Serves question items from four groups of variants, sized 3, 2, 3 and 1, by walking the groups
 * in their fixed order and picking one variant at random from each. pending is the queue of groups
 * left in the current pass, and groups is the full list it is refilled from. Within a group every
 * item has the same correct answer, listed first among its options.
 */
package app.levels4

import app.game.levels.ChallengeSource
import app.ui.util.StringResources
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem as ChoiceItem

class ShuffledImageItemSource : ChallengeSource {

    private val pending = ArrayList<List<ChoiceItem>>()
    private val groups = ArrayList<List<ChoiceItem>>()

    init {
        val title: String = StringResources.getString(2131821015)

        groups.add(
            listOf(
                ChoiceItem(2131165541, 2131165541, title, 2131165542,
                    *intArrayOf(2131165542, 2131165546, 2131165553, 2131165552)),
                ChoiceItem(2131165543, 2131165543, title, 2131165542,
                    *intArrayOf(2131165542, 2131165546, 2131165553, 2131165552)),
                ChoiceItem(2131165544, 2131165544, title, 2131165542,
                    *intArrayOf(2131165542, 2131165546, 2131165553, 2131165552))
            )
        )
        groups.add(
            listOf(
                ChoiceItem(2131165545, 2131165545, title, 2131165546,
                    *intArrayOf(2131165546, 2131165542, 2131165553, 2131165552)),
                ChoiceItem(2131165548, 2131165548, title, 2131165546,
                    *intArrayOf(2131165546, 2131165542, 2131165553, 2131165552))
            )
        )
        groups.add(
            listOf(
                ChoiceItem(2131165547, 2131165547, title, 2131165546,
                    *intArrayOf(2131165546, 2131165542, 2131165553, 2131165552)),
                ChoiceItem(2131165549, 2131165549, title, 2131165546,
                    *intArrayOf(2131165546, 2131165542, 2131165553, 2131165552)),
                ChoiceItem(2131165550, 2131165550, title, 2131165546,
                    *intArrayOf(2131165546, 2131165542, 2131165553, 2131165552))
            )
        )
        groups.add(
            listOf(
                ChoiceItem(2131165551, 2131165551, title, 2131165552,
                    *intArrayOf(2131165552, 2131165542, 2131165553, 2131165546))
            )
        )

    }

    /**
     * The argument is not read; the result depends only on how many calls came before. Example:
     * calls 1 to 4 draw from groups 1 to 4, and call 5 refills pending and draws from group 1
     * again.
     */
    override fun generate(i: Int): ChoiceItem {
        // Once every group has been handed out, start again with all of them
        if (pending.isEmpty()) {
            pending.addAll(groups)
        }
        return pending.removeAt(0).random()
    }

    /**
     * Leaves pending as it is, so a pass in progress carries on across reset().
     */
    override fun reset() {

    }
}
