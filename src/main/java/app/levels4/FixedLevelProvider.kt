/*
 * Returns one fixed picture-choice item per level, with no randomness or state: levels 1 and 2
 * each have their own item, and every other level, including 0 or negatives, gets a third one.
 */
package app.levels4

import app.game.levels.ChallengeSource
import app.ui.util.StringResources
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem as ChoiceItem

class FixedLevelProvider : ChallengeSource {

    private val text = StringResources.getString(2131821137)

    override fun generate(level: Int): ChoiceItem {
        return  when (level) {
            1 -> ChoiceItem(2131165761, 2131165761, text, 2131165757,
                *intArrayOf(2131165757, 2131165758, 2131165759, 2131165760))

            2 -> ChoiceItem(2131165766, 2131165766, text, 2131165762,
                *intArrayOf(2131165762, 2131165763, 2131165764, 2131165765))

            else -> ChoiceItem(2131165771, 2131165771, text, 2131165767,
                *intArrayOf(2131165767, 2131165768, 2131165769, 2131165770))
        }
    }

    /**
     * Nothing to clear, since generate keeps no state between calls.
     */
    override fun reset() {

    }

}
