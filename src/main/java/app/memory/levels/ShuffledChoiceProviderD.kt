/*
 * Produces, for each level, a list of (colour drawable, count) pairs by spreading a fixed number
 * of random picks over the drawables gathered by addFourInts plus the random-colour one. Level 2
 * makes eight picks, level 3 ten, and every other level six. Every drawable appears once in the
 * result, even with a count of 0, and the counts add up to the number of picks. Entry order
 * follows HashMap iteration, not the order in which the drawables were added.
 */
package app.memory.levels

import net.selvovex.smarter.R

import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel12Generator as ChoiceProvider
import net.selvovex.entities.levels.RPairDouble as Pair
import app.ui.grid.ValueUtils
import app.ui.util.RandomUtils

class ShuffledChoiceProviderD : ChoiceProvider {

    private fun generateChoices(): ArrayList<Pair<Int, Int>> {
        val colors = ArrayList<Int>()
        ValueUtils.addFourInts(R.drawable.colors_blue, R.drawable.colors_green, R.drawable.colors_red, R.drawable.colors_yellow, colors)
        colors.add(R.drawable.colors_random_color)

        // Each drawable id becomes a key starting at 0. The random index below is bounded by the
        // map size, which matches the list size only while the ids are distinct.
        val choices = HashMap<Int, Int>()
        colors.forEach {
            choices[it] = 0
        }

        val result = ArrayList<Pair<Int, Int>>()

        var randChoice = 0

        // Spread the picks randomly over the available entries
        (0..5).forEach { _ ->
            randChoice = RandomUtils.randomInt(0, choices.size - 1)
            // (0..5) is inclusive, so there are six picks. For example, picks at list indices 0,
            // 2, 2, 3, 0, 2 leave counts 2, 0, 3, 1, 0 for the list's entries. The !! holds
            // because every listed id was put in the map above.
            choices[colors[randChoice]] = choices[colors[randChoice]]!! + 1
        }

        choices.entries.forEach {
            // Zero-count entries are kept, so the result size equals the number of distinct
            // drawables.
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
                // Same construction as generateChoices, except for the eight picks of (0..7), so
                // the counts sum to 8.
                val colors = ArrayList<Int>()
                ValueUtils.addFourInts(R.drawable.colors_blue, R.drawable.colors_green, R.drawable.colors_red, R.drawable.colors_yellow, colors)
                colors.add(R.drawable.colors_random_color)

                val choices = HashMap<Int, Int>()
                colors.forEach {
                    choices[it] = 0
                }

                val result = ArrayList<Pair<Int, Int>>()

                var randChoice = 0

                (0..7).forEach { _ ->
                    randChoice = RandomUtils.randomInt(0, choices.size - 1)
                    choices[colors[randChoice]] = choices[colors[randChoice]]!! + 1
                }

                choices.entries.forEach {
                    result.add(Pair(it.key, it.value))
                }

                result
            }
            3 -> {
                // Ten picks from (0..9), so the counts for level 3 sum to 10.
                val colors = ArrayList<Int>()
                ValueUtils.addFourInts(R.drawable.colors_blue, R.drawable.colors_green, R.drawable.colors_red, R.drawable.colors_yellow, colors)
                colors.add(R.drawable.colors_random_color)

                val choices = HashMap<Int, Int>()
                colors.forEach {
                    choices[it] = 0
                }

                val result = ArrayList<Pair<Int, Int>>()

                var randChoice = 0

                (0..9).forEach { _ ->
                    randChoice = RandomUtils.randomInt(0, choices.size - 1)
                    choices[colors[randChoice]] = choices[colors[randChoice]]!! + 1
                }

                choices.entries.forEach {
                    result.add(Pair(it.key, it.value))
                }

                result
            }
            else -> {
                generateChoices()
            }
        }
    }
}
