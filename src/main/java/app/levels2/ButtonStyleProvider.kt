/*
 * Supplies a ChoiceItem for each round of a challenge, chosen at random from a set of button
 * drawables that depends on the round. Each item pairs one button drawable, given twice, with a
 * round label and one target icon, and always carries the same three icons after them. Rounds 1,
 * 3, 5 and 7 use the first label, and rounds 2, 4 and all remaining rounds use the second. The
 * provider keeps no state between calls beyond the labels read at construction.
 */
package app.levels2

import app.game.levels.ChallengeSource
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem as ChoiceItem
import net.selvovex.smarter.R

class ButtonStyleProvider() : ChallengeSource {

    /**
     * Both labels are read once when the provider is built, so StringResources must already be
     * able to resolve strings at that point.
     */
    val firstLabel = StringResources.getString(R.string.first_button)

    val secondLabel = StringResources.getString(R.string.second_button)

    /**
     * These are spread with * into every item after the target icon, always in the order car,
     * crown, football, and every target icon below is one of these three.
     */
    val iconIds = intArrayOf(
            R.drawable.ic_car_case,
            R.drawable.ic_crown_case,
            R.drawable.ic_football_case
    )

    /**
     * Picks a branch by round, then a random index within it. The final else of each inner when
     * catches every index that is not listed, so any value nextInt returns still yields an item.
     */
    override fun generate(round: Int): ChoiceItem {
        return when(round) {
            // Round 1 draws from buttons 1 to 3, each with its own target: button1 car, button2
            // crown, button3 football.
            1 -> when(RandomUtils.nextInt(3)) {
                0 -> ChoiceItem(
                        R.drawable.button1Default,
                        R.drawable.button1Default,
                        firstLabel,
                        R.drawable.ic_car_case,
                        *iconIds
                )
                1 -> ChoiceItem(
                        R.drawable.button2Default,
                        R.drawable.button2Default,
                        firstLabel,
                        R.drawable.ic_crown_case,
                        *iconIds
                )
                else -> ChoiceItem(
                        R.drawable.button3Default,
                        R.drawable.button3Default,
                        firstLabel,
                        R.drawable.ic_football_case,
                        *iconIds
                )
            }
            // Round 2 reuses buttons 1 to 3 with the second label but with other targets: crown
            // comes up for two of the three indexes and car never does.
            2 -> when(RandomUtils.nextInt(3)) {
                0 -> ChoiceItem(
                        R.drawable.button1Default,
                        R.drawable.button1Default,
                        secondLabel,
                        R.drawable.ic_crown_case,
                        *iconIds
                )
                1 -> ChoiceItem(
                        R.drawable.button2Default,
                        R.drawable.button2Default,
                        secondLabel,
                        R.drawable.ic_football_case,
                        *iconIds
                )
                else -> ChoiceItem(
                        R.drawable.button3Default,
                        R.drawable.button3Default,
                        secondLabel,
                        R.drawable.ic_crown_case,
                        *iconIds
                )
            }
            // Rounds 3 and 4 draw from a six-button pool, keyed by nextInt(6), with a fixed target
            // icon per button.
            3 -> when(RandomUtils.nextInt(6)) {
                // Round 3 targets run car, crown, football twice over buttons 4 to 9, so each
                // target has two of six chances.
                0 -> ChoiceItem(
                        R.drawable.button4Default,
                        R.drawable.button4Default,
                        firstLabel,
                        R.drawable.ic_car_case,
                        *iconIds
                )
                1 -> ChoiceItem(
                        R.drawable.button5Default,
                        R.drawable.button5Default,
                        firstLabel,
                        R.drawable.ic_crown_case,
                        *iconIds
                )
                2 -> ChoiceItem(
                        R.drawable.button6Default,
                        R.drawable.button6Default,
                        firstLabel,
                        R.drawable.ic_football_case,
                        *iconIds
                )
                3 -> ChoiceItem(
                        R.drawable.button7Default,
                        R.drawable.button7Default,
                        firstLabel,
                        R.drawable.ic_car_case,
                        *iconIds
                )
                4 -> ChoiceItem(
                        R.drawable.button8Default,
                        R.drawable.button8Default,
                        firstLabel,
                        R.drawable.ic_crown_case,
                        *iconIds
                )
                else -> ChoiceItem(
                        R.drawable.button9Default,
                        R.drawable.button9Default,
                        firstLabel,
                        R.drawable.ic_football_case,
                        *iconIds
                )
            }
            // Round 4 reuses the six buttons of round 3 with the second label, and its targets are
            // only crown or football, never car.
            4 -> when(RandomUtils.nextInt(6)) {
                0 -> ChoiceItem(
                        R.drawable.button4Default,
                        R.drawable.button4Default,
                        secondLabel,
                        R.drawable.ic_crown_case,
                        *iconIds
                )
                1 -> ChoiceItem(
                        R.drawable.button5Default,
                        R.drawable.button5Default,
                        secondLabel,
                        R.drawable.ic_football_case,
                        *iconIds
                )
                2 -> ChoiceItem(
                        R.drawable.button6Default,
                        R.drawable.button6Default,
                        secondLabel,
                        R.drawable.ic_crown_case,
                        *iconIds
                )
                3 -> ChoiceItem(
                        R.drawable.button7Default,
                        R.drawable.button7Default,
                        secondLabel,
                        R.drawable.ic_crown_case,
                        *iconIds
                )
                4 -> ChoiceItem(
                        R.drawable.button8Default,
                        R.drawable.button8Default,
                        secondLabel,
                        R.drawable.ic_football_case,
                        *iconIds
                )
                else -> ChoiceItem(
                        R.drawable.button9Default,
                        R.drawable.button9Default,
                        secondLabel,
                        R.drawable.ic_crown_case,
                        *iconIds
                )
            }
            // Rounds 5 and 7 share one branch and so give identical odds: buttons 10 to 12 with
            // the first label and targets car, crown, football.
            5, 7 -> when(RandomUtils.nextInt(3)) {
                0 -> ChoiceItem(
                        R.drawable.button10Default,
                        R.drawable.button10Default,
                        firstLabel,
                        R.drawable.ic_car_case,
                        *iconIds
                )
                1 -> ChoiceItem(
                        R.drawable.button11Default,
                        R.drawable.button11Default,
                        firstLabel,
                        R.drawable.ic_crown_case,
                        *iconIds
                )
                else -> ChoiceItem(
                        R.drawable.button12Default,
                        R.drawable.button12Default,
                        firstLabel,
                        R.drawable.ic_football_case,
                        *iconIds
                )
            }
            else -> when(RandomUtils.nextInt(4)) {
                // This branch is reached by round 6, by any round above 7, and also by 0 or a
                // negative round, and it draws one of four buttons from nextInt(4). For example,
                // round 6 with index 2 gives button14 with the second label and car as target.
                0 -> ChoiceItem(
                        R.drawable.button10Default,
                        R.drawable.button10Default,
                        secondLabel,
                        R.drawable.ic_crown_case,
                        *iconIds
                )
                1 -> ChoiceItem(
                        R.drawable.button11Default,
                        R.drawable.button11Default,
                        secondLabel,
                        R.drawable.ic_car_case,
                        *iconIds
                )
                2 -> ChoiceItem(
                        R.drawable.button14Default,
                        R.drawable.button14Default,
                        secondLabel,
                        R.drawable.ic_car_case,
                        *iconIds
                )
                else -> ChoiceItem(
                        R.drawable.button15Default,
                        R.drawable.button15Default,
                        secondLabel,
                        R.drawable.ic_football_case,
                        *iconIds
                )
            }
        }
    }

    /**
     * There is nothing to clear, since generate reads no state that earlier calls could change.
     */
    override fun reset() {
    }
}
