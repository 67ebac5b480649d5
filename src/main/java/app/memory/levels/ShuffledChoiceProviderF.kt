/*
 * Builds per-level lists of (letter drawable, count) pairs using the same pick-spreading scheme as
 * ShuffledChoiceProviderD. The drawables from addFourInts plus the random-letter one each start at
 * zero and gain one per random pick. Level 2 makes eight picks, level 3 ten, and every other level
 * six via generateChoices. Zero counts are kept, counts sum to the pick total, and the pair order
 * comes from HashMap iteration.
 */
package app.memory.levels

import net.selvovex.smarter.R
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel12Generator as ChoiceProvider
import net.selvovex.entities.levels.RPairDouble as Pair
import app.ui.grid.ValueUtils
import app.ui.util.RandomUtils

class ShuffledChoiceProviderF : ChoiceProvider{

    private fun generateChoices(): ArrayList<Pair<Int, Int>> {
        val letters = ArrayList<Int>()
        ValueUtils.addFourInts(R.drawable.letters_b, R.drawable.letters_j, R.drawable.letters_m, R.drawable.letters_s, letters)
        letters.add(R.drawable.letters_random_letter)

        // Keyed by drawable id, so a repeated pick just increments the count. Distinct ids keep
        // the map size equal to the list size used for indexing.
        val choices = HashMap<Int, Int>()
        letters.forEach {
            choices[it] = 0
        }

        val result = ArrayList<Pair<Int, Int>>()

        var randChoice = 0

        // Spread the picks randomly over the available entries
        (0..5).forEach { _ ->
            randChoice = RandomUtils.randomInt(0, choices.size - 1)
            // Six picks from the inclusive (0..5). randChoice indexes the letters list, and the !!
            // holds because every listed id was put in the map above.
            choices[letters[randChoice]] = choices[letters[randChoice]]!! + 1
        }

        choices.entries.forEach {
            // Each entry becomes Pair(drawable, count). For example, level 1 could give counts 1,
            // 1, 2, 0, 2, summing to 6.
            result.add(Pair(it.key, it.value))
        }

        return result
    }

    override fun generate(level: Int): ArrayList<Pair<Int, Int>> {
        return when (level) {
            1 -> {
                generateChoices()
            }
            2 -> {
                // Eight picks from (0..7), otherwise identical to generateChoices.
                val letters = ArrayList<Int>()
                ValueUtils.addFourInts(R.drawable.letters_b, R.drawable.letters_j, R.drawable.letters_m, R.drawable.letters_s, letters)
                letters.add(R.drawable.letters_random_letter)

                val choices = HashMap<Int, Int>()
                letters.forEach {
                    choices[it] = 0
                }

                val result = ArrayList<Pair<Int, Int>>()

                var randChoice = 0

                (0..7).forEach { _ ->
                    randChoice = RandomUtils.randomInt(0, choices.size - 1)
                    choices[letters[randChoice]] = choices[letters[randChoice]]!! + 1
                }

                choices.entries.forEach {
                    result.add(Pair(it.key, it.value))
                }

                result
            }
            3 -> {
                // Ten picks from (0..9); the resulting counts sum to 10.
                val letters = ArrayList<Int>()
                ValueUtils.addFourInts(R.drawable.letters_b, R.drawable.letters_j, R.drawable.letters_m, R.drawable.letters_s, letters)
                letters.add(R.drawable.letters_random_letter)

                val choices = HashMap<Int, Int>()
                letters.forEach {
                    choices[it] = 0
                }

                val result = ArrayList<Pair<Int, Int>>()

                var randChoice = 0

                (0..9).forEach { _ ->
                    randChoice = RandomUtils.randomInt(0, choices.size - 1)
                    choices[letters[randChoice]] = choices[letters[randChoice]]!! + 1
                }

                choices.entries.forEach {
                    result.add(Pair(it.key, it.value))
                }

                result
            }
            else -> {
                // Level 1 and every level other than 2 or 3, including 0 and negatives, fall back
                // to the six-pick list.
                generateChoices()
            }
        }
    }
}
