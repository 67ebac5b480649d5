/*
 * Produces one image-recognition round: a deck of pictures to memorize and a second deck of
 * candidates, exactly one of which appeared in the first deck and is returned as the correct
 * answer. generate reshuffles the shared image list before every round, so each call draws a new
 * selection by position, and consecutive rounds can reuse pictures.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.memory.Memory36Entity
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel36Generator
import net.selvovex.smarter.R

class MemoryLevel36GeneratorImpl : MemoryLevel36Generator {

    /**
     * Eighteen different drawables; because positions in the shuffled list are distinct, decks
     * built from different indices never share a picture.
     */
    private val images = mutableListOf(R.drawable.ic_circle_red,

            R.drawable.ic_object_multicolor_ananans,
            R.drawable.ic_object_multicolor_balance,
            R.drawable.ic_object_multicolor_balloon,
            R.drawable.ic_object_multicolor_banana,
            R.drawable.ic_object_multicolor_bed,
            R.drawable.ic_object_multicolor_bicycle,
            R.drawable.ic_object_multicolor_bomb,
            R.drawable.ic_object_multicolor_brain,
            R.drawable.ic_object_multicolor_burger,
            R.drawable.ic_object_multicolor_cake,
            R.drawable.ic_object_multicolor_camera,
            R.drawable.ic_object_multicolor_candle,
            R.drawable.ic_object_multicolor_cap,
            R.drawable.ic_object_multicolor_carrot,
            R.drawable.ic_cat,
            R.drawable.ic_object_multicolor_cut,
            R.drawable.ic_object_multicolor_donuts)

    override fun generate(currentRound: Int): Memory36Entity {
        images.shuffle()

        // Rounds 1 and 2 use four cards per deck, rounds 3 to 5 use six; any other number falls
        // back to the four-card layout.
        return when(currentRound) {
            1, 2 -> generateRound1()
            3, 4, 5 -> generateRound2()
            else -> generateRound1()
        }
    }

    private fun generateRound1(): Memory36Entity {
        // Both components of each pair hold the same drawable.
        val memorizationDeck = mutableListOf<RPairDouble<Int, Int>>()
        memorizationDeck.add(RPairDouble(images[0], images[0]))
        memorizationDeck.add(RPairDouble(images[1], images[1]))
        memorizationDeck.add(RPairDouble(images[2], images[2]))
        memorizationDeck.add(RPairDouble(images[3], images[3]))
        // Shuffling the deck keeps the shared picture from always sitting in the same slot.
        memorizationDeck.shuffle()

        val answerDeck = mutableListOf<RPairDouble<Int, Int>>()
        // The answer deck starts at images[3], the last memorized index, and continues with
        // images[4] to images[6], which were not memorized.
        answerDeck.add(RPairDouble(images[3], images[3]))
        answerDeck.add(RPairDouble(images[4], images[4]))
        answerDeck.add(RPairDouble(images[5], images[5]))
        answerDeck.add(RPairDouble(images[6], images[6]))
        answerDeck.shuffle()

        // images[3] is the only image present in both decks
        val correctImage = images[3]

        return Memory36Entity(memorizationDeck, answerDeck, 2, 2, correctImage)
    }

    private fun generateRound2(): Memory36Entity {
        val memorizationDeck = mutableListOf<RPairDouble<Int, Int>>()
        memorizationDeck.add(RPairDouble(images[0], images[0]))
        memorizationDeck.add(RPairDouble(images[1], images[1]))
        memorizationDeck.add(RPairDouble(images[2], images[2]))
        memorizationDeck.add(RPairDouble(images[3], images[3]))
        memorizationDeck.add(RPairDouble(images[4], images[4]))
        memorizationDeck.add(RPairDouble(images[5], images[5]))
        memorizationDeck.shuffle()

        val answerDeck = mutableListOf<RPairDouble<Int, Int>>()
        // Example: after the shuffle the memorized cards are images[0..5] and the candidates
        // images[5..10], so index 5 is the single overlap.
        answerDeck.add(RPairDouble(images[5], images[5]))
        answerDeck.add(RPairDouble(images[6], images[6]))
        answerDeck.add(RPairDouble(images[7], images[7]))
        answerDeck.add(RPairDouble(images[8], images[8]))
        answerDeck.add(RPairDouble(images[9], images[9]))
        answerDeck.add(RPairDouble(images[10], images[10]))
        answerDeck.shuffle()

        // images[5] is the only image present in both decks
        val correctImage = images[5]

        return Memory36Entity(memorizationDeck, answerDeck, 2, 2, correctImage)
    }

}
