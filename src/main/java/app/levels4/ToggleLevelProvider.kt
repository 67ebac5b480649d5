/*
 * Chooses a picture-choice item per level. Level 1 tosses a coin between two items, and level 2
 * tosses again between a second pair and records the result in flipped. Level 3 and every later
 * level return the other member of that second pair. The only state is flipped, so later levels
 * rely on level 2 having run first on this instance; before that, flipped is false.
 */
package app.levels4

import app.game.levels.ChallengeSource
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem as ChoiceItem

class ToggleLevelProvider : ChallengeSource {

    private val title = StringResources.getString(2131821137)

    // Set on level 2 so that the following levels show the other set
    var flipped = false

    override fun generate(level: Int): ChoiceItem {
        return when(level) {
            1 ->{
                if(RandomUtils.random.nextBoolean()){
                    ChoiceItem(
                        2131165731, 2131165731, title,
                        2131165727, *intArrayOf(2131165727, 2131165728, 2131165729, 2131165730)
                    )
                } else {
                    ChoiceItem(
                        2131165736, 2131165736, title,
                        2131165732, *intArrayOf(2131165732, 2131165733, 2131165734, 2131165735)
                    )
                }
            }
            2 -> {
                // For example, true here gives the 2131165751 item now and the 2131165756 item at
                // level 3 and after.
                flipped = RandomUtils.random.nextBoolean()
                if(flipped){
                    ChoiceItem(
                        2131165751, 2131165751, title,
                        2131165747, *intArrayOf(2131165747, 2131165748, 2131165749, 2131165750)
                    )
                } else {
                    ChoiceItem(
                        2131165756, 2131165756, title,
                        2131165752, *intArrayOf(2131165752, 2131165753, 2131165754, 2131165755)
                    )
                }
            }
            else -> {
                // Levels 0 and below land here too; with flipped still false they get the
                // 2131165751 item.
                if(!flipped){
                    ChoiceItem(
                        2131165751, 2131165751, title,
                        2131165747, *intArrayOf(2131165747, 2131165748, 2131165749, 2131165750)
                    )
                } else {
                    ChoiceItem(
                        2131165756, 2131165756, title,
                        2131165752, *intArrayOf(2131165752, 2131165753, 2131165754, 2131165755)
                    )
                }
            }
        }
    }

    /**
     * Leaves flipped as it is until the next level-2 call writes it.
     */
    override fun reset() {

    }

}
