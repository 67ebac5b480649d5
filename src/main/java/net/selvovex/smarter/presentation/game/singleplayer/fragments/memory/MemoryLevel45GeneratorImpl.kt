/*
 * Supplies number-card rounds: each round draws distinct digit drawables, puts the first one's
 * digit into the prompt and marks that drawable as the only right answer.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.entities.levels.RPairTriple
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel44Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class MemoryLevel45GeneratorImpl : MemoryLevel44Generator {

    private val stringsMap = mutableMapOf(
        R.drawable.ic_number_one to 1,
        R.drawable.ic_number_two to 2,
        R.drawable.ic_number_three to 3,
        R.drawable.ic_number_four to 4,
        R.drawable.ic_number_five to 5,
        R.drawable.ic_number_six to 6,
        R.drawable.ic_number_seven to 7,
        R.drawable.ic_number_eight to 8,
        R.drawable.ic_number_nine to 9
    )

    override fun getCardBackground() = R.drawable.ic_question_sign

    override fun generate(round: Int): RPairTriple<String, List<Int>, List<Int>> {
        val pair = RPairTriple<String, List<Int>, List<Int>>()
        val images = mutableListOf<Int>()
        // Round 3 takes all nine keys, and rounds 1 and 2 take 4 and 6. Any other round takes
        // none, so images[0] below throws.
        images.addAll(stringsMap.keys.shuffled().take(getTotal(round)))
        // The prompt gets the digit as text; for example, ic_number_seven gives "7".
        pair.first = RStringUtils.getString(R.string.memory_45, stringsMap[images[0]].toString())
        pair.second = images
        pair.third = mutableListOf(images[0])
        return pair
    }

    fun getTotal(round: Int) = when (round) {
        1 -> 4
        2 -> 6
        3 -> 9
        else -> 0
    }

    /**
     * Round 1 gets 4000 and round 2 gets 5000; round 3 and any other round get 6000.
     */
    override fun getMiniTimerDuration(round: Int) = when (round) {
        1 -> 4000L
        2 -> 5000L
        else -> 6000L
    }

    /**
     * Round 1 puts 4 cards in 2 columns, round 2 puts 6 cards in 2 columns and round 3 puts 9
     * cards in a 3 by 3 grid.
     */
    override fun getColumns(round: Int) = when (round) {
        1 -> 2
        2 -> 2
        3 -> 3
        else -> 0
    }
}
