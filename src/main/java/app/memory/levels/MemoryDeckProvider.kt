/*
 * Builds one round of an image-and-description quiz: a question header with a random card image,
 * followed by fifteen more headers that are true or false in shuffled order. Each later header
 * takes its description from the lists that cardPairs keeps for the image of the header added just
 * before it. It uses the first list when the flag is true and the second when it is false. The
 * header's own image is drawn at random from cardIds, and that image in turn decides the next
 * description.
 */
package app.memory.levels

import app.game.levels.AnswerChecker
import net.selvovex.smarter.R
import app.game.levels2.GridBuilder
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import connecter.ConnecterHeader

class MemoryDeckProvider : AnswerChecker {

    /**
     * 3 * 5 = 15, which equals the 7 correct plus 8 wrong flags appended in generate.
     */
    override fun getLevelCount(): Int = 3 * 5

    override fun hasNextLevel() = false


    val cardIds = listOf(R.drawable.t1, R.drawable.t2, R.drawable.t3, R.drawable.t4, R.drawable.t10, R.drawable.t5, R.drawable.t6, R.drawable.t7, R.drawable.t8, R.drawable.t9)

    /**
     * The keys are the same ten drawables as cardIds, so any image drawn from cardIds has an
     * entry; the first list feeds true headers and the second feeds false ones.
     */
    val cardPairs = HashMap<Int, IntPair<ArrayList<Int>, ArrayList<Int>>>()

    init {
        cardPairs[R.drawable.t1] = IntPair(arrayListOf(R.string.t1, R.string.t2), arrayListOf(R.string.t3, R.string.t4))
        cardPairs[R.drawable.t2] = IntPair(arrayListOf(R.string.t1, R.string.t2), arrayListOf(R.string.t3, R.string.t4))
        cardPairs[R.drawable.t3] = IntPair(arrayListOf(R.string.t1, R.string.t4), arrayListOf(R.string.t3, R.string.t2))
        cardPairs[R.drawable.t4] = IntPair(arrayListOf(R.string.t1, R.string.t4), arrayListOf(R.string.t3, R.string.t2))
        cardPairs[R.drawable.t10] = IntPair(arrayListOf(R.string.t1, R.string.t4), arrayListOf(R.string.t3, R.string.t2))
        cardPairs[R.drawable.t5] = IntPair(arrayListOf(R.string.t3, R.string.t2), arrayListOf(R.string.t1, R.string.t4))
        cardPairs[R.drawable.t6] = IntPair(arrayListOf(R.string.t3, R.string.t2), arrayListOf(R.string.t1, R.string.t4))
        cardPairs[R.drawable.t7] = IntPair(arrayListOf(R.string.t3, R.string.t4), arrayListOf(R.string.t1, R.string.t2))
        cardPairs[R.drawable.t8] = IntPair(arrayListOf(R.string.t3, R.string.t4), arrayListOf(R.string.t1, R.string.t2))
        cardPairs[R.drawable.t9] = IntPair(arrayListOf(R.string.t3, R.string.t4), arrayListOf(R.string.t1, R.string.t2))
    }

    override fun generate(): ArrayList<ConnecterHeader> {
        val list = ArrayList<ConnecterHeader>()

        val question = StringResources.getString(R.string.question)
        // Only the question header's image is chosen here; GridBuilder.buildGrid returns the
        // mutable Boolean list that the loops below extend.
        val correctTextId = cardIds[RandomUtils.nextInt(cardIds.size)]
        val choices = GridBuilder.buildGrid(list, ConnecterHeader(question, correctTextId, true))

        for (i in 0 until 7) {
            choices.add(true)
        }
        for (i in 0 until 8) {
            choices.add(false)
        }

        choices.shuffle()


        for (correct in choices) {
            // Each description is picked from the image of the most recently added card
            val id = list[list.size - 1].position
            val pair = cardPairs[id]!!

            if (correct) {
                val cardId = pair.first
                val description = StringResources.getString(cardId[RandomUtils.nextInt(cardId.size)])
                val cardDrawId = cardIds[RandomUtils.nextInt(cardIds.size)]
                list.add(ConnecterHeader(description, cardDrawId, correct))
            } else {
                val cardId = pair.second
                val description = StringResources.getString(cardId[RandomUtils.nextInt(cardId.size)])
                val cardDrawId = cardIds[RandomUtils.nextInt(cardIds.size)]
                list.add(ConnecterHeader(description, cardDrawId, correct))
            }

        }

        return list
    }
}
