/*
 * Builds the picture-choice item for each level of a round. Levels 1 and 2 draw from one fixed
 * pair of item sets and show different members of that pair. Later levels toss a coin between a
 * second pair. The only state is flipped, written by level 1 and read by level 2, so level 2
 * relies on level 1 having been generated first on the same instance.
 */
package app.levels4

import app.game.levels.ChallengeSource
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem as ChoiceItem

class BooleanLevelProvider : ChallengeSource {

    private val title = StringResources.getString(2131821137)

    // Set on level 1 so that level 2 shows the other set
    var flipped = false

    override fun generate(level: Int): ChoiceItem {
        return when(level) {
            1 ->{
                // A fresh coin toss on every level-1 call; for example, true gives the 2131165746
                // set here and the 2131165741 set at level 2.
                flipped = RandomUtils.random.nextBoolean()
                if(flipped){
                    ChoiceItem(
                        2131165746, 2131165746, title,
                        2131165742, *intArrayOf(2131165742, 2131165743, 2131165744, 2131165745)
                    )
                } else {
                    ChoiceItem(
                        2131165741, 2131165741, title,
                        2131165737, *intArrayOf(2131165737, 2131165738, 2131165739, 2131165740)
                    )
                }
            }
            2 -> {
                if(!flipped){
                    ChoiceItem(
                        2131165746, 2131165746, title,
                        2131165742, *intArrayOf(2131165742, 2131165743, 2131165744, 2131165745)
                    )
                } else {
                    ChoiceItem(
                        2131165741, 2131165741, title,
                        2131165737, *intArrayOf(2131165737, 2131165738, 2131165739, 2131165740)
                    )
                }
            }
            else -> {
                // Levels 3 and up, and also 0 or negative levels, ignore flipped and toss again on
                // every call.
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
        }
    }

    /**
     * Leaves flipped as it is; the next level-1 call overwrites it anyway.
     */
    override fun reset() {

    }

}
