/*
 * Serves quiz image items from five fixed sets and never repeats a set until all five have been
 * used. pendingIndexes acts as a shuffled queue of 0..4. generate pops the head and turns it into
 * a ChoiceItem made of a background, a detail, the shared label, a lead frame and four animation
 * frames. When the queue runs dry, reset refills and reshuffles it. The difficulty argument is
 * ignored.
 */
package app.levels3

import app.game.levels.ChallengeSource
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem as ChoiceItem
import app.ui.util.StringResources
import net.selvovex.smarter.R

class ShuffledImageSetProvider : ChallengeSource {

    /**
     * The literal is replaced at once by reset in init, so even the first round is in shuffled
     * order. Property initializers run before the init block, so this list already exists when
     * reset is called.
     */
    @JvmField
    val pendingIndexes:
        ArrayList<Int> = arrayListOf(0, 1, 2, 3, 4)

    /**
     * Resolved once at construction and shared by every item this instance returns.
     */
    @JvmField
    val animationLabel: String =
        StringResources.getString(R.string.tell_me_what_you_hear)

    init {
        reset()
    }

    override fun generate(difficulty: Int): ChoiceItem {

        // Refilling before the removal keeps removeAt(0) from failing on an empty list. For
        // example, the sixth call finds the list empty and starts a new shuffled round of five.
        if (pendingIndexes.isEmpty()) {
            reset()
        }

        // Pops the head of the queue. The else branch handles index 4.
        return when (pendingIndexes.removeAt(0)) {

            // Frame _0 is passed both as the fourth argument and as the first of the four vararg
            // frames.
            0 -> ChoiceItem(
                R.drawable.nad_background_1,
                R.drawable.nad_detail_1,
                animationLabel,
                R.drawable.nad_animation_1_0,
                *intArrayOf(
                    R.drawable.nad_animation_1_0,
                    R.drawable.nad_animation_1_1,
                    R.drawable.nad_animation_1_2,
                    R.drawable.nad_animation_1_3
                )
            )

            1 -> ChoiceItem(
                R.drawable.nad_background_2,
                R.drawable.nad_detail_2,
                animationLabel,
                R.drawable.nad_animation_2_0,
                *intArrayOf(
                    R.drawable.nad_animation_2_0,
                    R.drawable.nad_animation_2_1,
                    R.drawable.nad_animation_2_2,
                    R.drawable.nad_animation_2_3
                )
            )

            2 -> ChoiceItem(
                R.drawable.nad_background_3,
                R.drawable.nad_detail_3,
                animationLabel,
                R.drawable.nad_animation_3_0,
                *intArrayOf(
                    R.drawable.nad_animation_3_0,
                    R.drawable.nad_animation_3_1,
                    R.drawable.nad_animation_3_2,
                    R.drawable.nad_animation_3_3
                )
            )

            3 -> ChoiceItem(
                R.drawable.nad_background_4,
                R.drawable.nad_detail_4,
                animationLabel,
                R.drawable.nad_animation_4_0,
                *intArrayOf(
                    R.drawable.nad_animation_4_0,
                    R.drawable.nad_animation_4_1,
                    R.drawable.nad_animation_4_2,
                    R.drawable.nad_animation_4_3
                )
            )

            else -> ChoiceItem(
                R.drawable.nad_background_5,
                R.drawable.nad_detail_5,
                animationLabel,
                R.drawable.nad_animation_5_0,
                *intArrayOf(
                    R.drawable.nad_animation_5_0,
                    R.drawable.nad_animation_5_1,
                    R.drawable.nad_animation_5_2,
                    R.drawable.nad_animation_5_3
                )
            )
        }
    }

    /**
     * Clearing before addAll keeps exactly five entries, even when reset is called partway through
     * a round.
     */
    override fun reset() {
        pendingIndexes.clear()
        pendingIndexes.addAll(listOf(0, 1, 2, 3, 4))
        pendingIndexes.shuffle()
    }
}
