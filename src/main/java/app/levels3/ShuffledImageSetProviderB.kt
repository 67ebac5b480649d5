/*
 * Same scheme as its sibling provider, but with image sets 6 to 10. A shuffled queue of the
 * indexes 0..4 is consumed one entry per generate call, so each set appears once before any
 * repeats. Each index becomes a ChoiceItem of background, detail, shared label, lead frame and
 * four frames. An empty queue triggers reset, which refills and reshuffles it. The difficulty is
 * never read.
 */
package app.levels3

import app.game.levels.ChallengeSource
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem as ChoiceItem
import app.ui.util.StringResources
import net.selvovex.smarter.R

class ShuffledImageSetProviderB : ChallengeSource {

    /**
     * The initial contents are only a placeholder until init calls reset, which shuffles them.
     * Declaration order guarantees that this list and the label are set up before init runs.
     */
    @JvmField
    val pendingIndexes:
        ArrayList<Int> = arrayListOf(0, 1, 2, 3, 4)

    /**
     * Looked up a single time when the provider is created. The same string goes into all five
     * items.
     */
    @JvmField
    val animationLabel: String =
        StringResources.getString(R.string.tell_me_what_you_hear)

    init {
        reset()
    }

    override fun generate(difficulty: Int): ChoiceItem {

        // Guards the removal below: after five calls the queue is empty, so the sixth call
        // reshuffles a fresh 0..4 before taking its head.
        if (pendingIndexes.isEmpty()) {
            reset()
        }

        // Consumes the front index. Index 4 falls into the else branch, which yields set 10.
        return when (pendingIndexes.removeAt(0)) {

            // The _0 frame appears twice, once as the lead frame and again at the start of the
            // frame list.
            0 -> ChoiceItem(
                R.drawable.nad_background_6,
                R.drawable.nad_detail_6,
                animationLabel,
                R.drawable.nad_animation_6_0,
                *intArrayOf(
                    R.drawable.nad_animation_6_0,
                    R.drawable.nad_animation_6_1,
                    R.drawable.nad_animation_6_2,
                    R.drawable.nad_animation_6_3
                )
            )

            1 -> ChoiceItem(
                R.drawable.nad_background_7,
                R.drawable.nad_detail_7,
                animationLabel,
                R.drawable.nad_animation_7_0,
                *intArrayOf(
                    R.drawable.nad_animation_7_0,
                    R.drawable.nad_animation_7_1,
                    R.drawable.nad_animation_7_2,
                    R.drawable.nad_animation_7_3
                )
            )

            2 -> ChoiceItem(
                R.drawable.nad_background_8,
                R.drawable.nad_detail_8,
                animationLabel,
                R.drawable.nad_animation_8_0,
                *intArrayOf(
                    R.drawable.nad_animation_8_0,
                    R.drawable.nad_animation_8_1,
                    R.drawable.nad_animation_8_2,
                    R.drawable.nad_animation_8_3
                )
            )

            3 -> ChoiceItem(
                R.drawable.nad_background_9,
                R.drawable.nad_detail_9,
                animationLabel,
                R.drawable.nad_animation_9_0,
                *intArrayOf(
                    R.drawable.nad_animation_9_0,
                    R.drawable.nad_animation_9_1,
                    R.drawable.nad_animation_9_2,
                    R.drawable.nad_animation_9_3
                )
            )

            else -> ChoiceItem(
                R.drawable.nad_background_10,
                R.drawable.nad_detail_10,
                animationLabel,
                R.drawable.nad_animation_10_0,
                *intArrayOf(
                    R.drawable.nad_animation_10_0,
                    R.drawable.nad_animation_10_1,
                    R.drawable.nad_animation_10_2,
                    R.drawable.nad_animation_10_3
                )
            )
        }
    }

    /**
     * Calling this mid-round discards the unused indexes and restarts with all five sets in a new
     * order.
     */
    override fun reset() {
        pendingIndexes.clear()
        pendingIndexes.addAll(listOf(0, 1, 2, 3, 4))
        pendingIndexes.shuffle()
    }
}
