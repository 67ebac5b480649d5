/*
 * Maps a level to a picture-choice item whose first two ints match and whose fourth argument
 * repeats the first listed int. Levels 1, 3, 4 and everything above 4 toss a coin between two
 * items, while level 2 always gets the same one. It is a single when expression with no stored
 * state apart from the title.
 */
package app.levels4

import app.game.levels.ChallengeSource
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem as ChoiceItem

class ResourceLevelProvider : ChallengeSource {

    private val text = StringResources.getString(2131821137)

    /**
     * Levels 0 and below fall through to the else branch, like levels 5 and up.
     */
    override fun generate(level: Int): ChoiceItem =
        when (level) {
            1 -> if (RandomUtils.random.nextBoolean())
                ChoiceItem(
                    2131165776, 2131165776, text,
                    2131165772, *intArrayOf(2131165772, 2131165773, 2131165774, 2131165775)
                )
            else ChoiceItem(
                2131165781, 2131165781, text,
                2131165777, *intArrayOf(2131165777, 2131165778, 2131165779, 2131165780)
            )
            // The one level with no coin toss, so repeated calls return equal items.
            2 -> ChoiceItem(
                2131165786, 2131165786, text,
                2131165782, *intArrayOf(2131165782, 2131165783, 2131165784, 2131165785)
            )
            3 ->
                if (RandomUtils.random.nextBoolean())
                    ChoiceItem(
                        2131165791, 2131165791, text,
                        2131165787, *intArrayOf(2131165787, 2131165788, 2131165789, 2131165790)
                    )
                else ChoiceItem(
                    2131165796, 2131165796, text,
                    2131165792, *intArrayOf(2131165792, 2131165793, 2131165794, 2131165795)
                )
            4 ->
                if (RandomUtils.random.nextBoolean())
                    ChoiceItem(
                        2131165801, 2131165801, text,
                        2131165797, *intArrayOf(2131165797, 2131165798, 2131165799, 2131165800)
                    )
                else ChoiceItem(
                    2131165806, 2131165806, text,
                    2131165802, *intArrayOf(2131165802, 2131165803, 2131165804, 2131165805)
                )
            else ->
                if (RandomUtils.random.nextBoolean())
                    ChoiceItem(
                        2131165811, 2131165811, text,
                        2131165807, *intArrayOf(2131165807, 2131165808, 2131165809, 2131165810)
                    )
                else ChoiceItem(
                    2131165816, 2131165816, text,
                    2131165812, *intArrayOf(2131165812, 2131165813, 2131165814, 2131165815)
                )

        }

    /**
     * Nothing to reset; generate only reads the fixed title.
     */
    override fun reset() {

    }

}
