/*
 * Builds the word lists for one memory level. generate maps a round number to a private builder,
 * and each builder loads the same ten string resources through RStringUtils, shuffles them and
 * keeps a random tail. Rounds 1 to 4 yield five strings and round 5 yields six. No state is kept
 * between calls, so each call gives a fresh random pick.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memory10

import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel10Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class MemoryLevel10GeneratorImpl : MemoryLevel10Generator {

    override fun generate(round: Int): List<String> {
        // Any round other than 1 to 4 falls through to the six-string round 5 list, including 0,
        // negative numbers and values above 5.
        return when(round){
            1 -> generateRound1()
            2 -> generateRound2()
            3 -> generateRound3()
            4 -> generateRound4()
            else -> generateRound5()
        }
    }

    /**
     * shuffled copies the ten strings into a new random order, and drop(5) discards the first
     * five. The result is five of the ten resources in random order, with no repeats.
     */
    private fun generateRound1(): List<String> {
        // The strings are fetched through RStringUtils on every call, so the text is whatever it
        // returns at that moment.
        val items = ArrayList<String>()
        items.add(RStringUtils.getString(R.string.romania))
        items.add(RStringUtils.getString(R.string.spain))
        items.add(RStringUtils.getString(R.string.portugal))
        items.add(RStringUtils.getString(R.string.usa))
        items.add(RStringUtils.getString(R.string.mexico))

        items.add(RStringUtils.getString(R.string.japan))
        items.add(RStringUtils.getString(R.string.france))
        items.add(RStringUtils.getString(R.string.italy))
        items.add(RStringUtils.getString(R.string.germany))
        items.add(RStringUtils.getString(R.string.hungary))

        return items.shuffled().drop(5)
    }

    /**
     * Uses the same ten strings and the same five-of-ten pick as round 1, so any two of rounds 1
     * to 4 differ only by chance.
     */
    private fun generateRound2(): List<String> {
        val items = ArrayList<String>()
        items.add(RStringUtils.getString(R.string.romania))
        items.add(RStringUtils.getString(R.string.spain))
        items.add(RStringUtils.getString(R.string.portugal))
        items.add(RStringUtils.getString(R.string.usa))
        items.add(RStringUtils.getString(R.string.mexico))

        items.add(RStringUtils.getString(R.string.japan))
        items.add(RStringUtils.getString(R.string.france))
        items.add(RStringUtils.getString(R.string.italy))
        items.add(RStringUtils.getString(R.string.germany))
        items.add(RStringUtils.getString(R.string.hungary))

        return items.shuffled().drop(5)
    }

    /**
     * Identical to rounds 1 and 2: ten in, five random ones out.
     */
    private fun generateRound3(): List<String> {
        val items = ArrayList<String>()
        items.add(RStringUtils.getString(R.string.romania))
        items.add(RStringUtils.getString(R.string.spain))
        items.add(RStringUtils.getString(R.string.portugal))
        items.add(RStringUtils.getString(R.string.usa))
        items.add(RStringUtils.getString(R.string.mexico))

        items.add(RStringUtils.getString(R.string.japan))
        items.add(RStringUtils.getString(R.string.france))
        items.add(RStringUtils.getString(R.string.italy))
        items.add(RStringUtils.getString(R.string.germany))
        items.add(RStringUtils.getString(R.string.hungary))

        return items.shuffled().drop(5)
    }

    /**
     * Identical to rounds 1 to 3: ten in, five random ones out.
     */
    private fun generateRound4(): List<String> {
        val items = ArrayList<String>()
        items.add(RStringUtils.getString(R.string.romania))
        items.add(RStringUtils.getString(R.string.spain))
        items.add(RStringUtils.getString(R.string.portugal))
        items.add(RStringUtils.getString(R.string.usa))
        items.add(RStringUtils.getString(R.string.mexico))

        items.add(RStringUtils.getString(R.string.japan))
        items.add(RStringUtils.getString(R.string.france))
        items.add(RStringUtils.getString(R.string.italy))
        items.add(RStringUtils.getString(R.string.germany))
        items.add(RStringUtils.getString(R.string.hungary))

        return items.shuffled().drop(5)
    }

    /**
     * Builds the same ten strings as the earlier rounds.
     */
    private fun generateRound5(): List<String> {
        val items = ArrayList<String>()
        items.add(RStringUtils.getString(R.string.romania))
        items.add(RStringUtils.getString(R.string.spain))
        items.add(RStringUtils.getString(R.string.portugal))
        items.add(RStringUtils.getString(R.string.usa))
        items.add(RStringUtils.getString(R.string.mexico))

        items.add(RStringUtils.getString(R.string.japan))
        items.add(RStringUtils.getString(R.string.france))
        items.add(RStringUtils.getString(R.string.italy))
        items.add(RStringUtils.getString(R.string.germany))
        items.add(RStringUtils.getString(R.string.hungary))

        // Dropping only four of the ten leaves six strings, one more than rounds 1 to 4.
        return items.shuffled().drop(4)
    }


}
