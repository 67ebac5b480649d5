/*
 * Builds one card-matching round. After the lead card from buildGrid, 21 more cards follow, and
 * each is flagged true when its icon equals the previous card's icon. A shuffled list of ten true
 * and ten false entries decides whether each later card copies the previous icon or takes one of
 * three icons at random.
 */
package app.memory.levels

import app.game.levels.AnswerChecker
import app.game.levels2.GridBuilder
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import connecter.ConnecterHeader

class MemoryCardDeckLarge : AnswerChecker {

    private val cardIcons = listOf(
        2131165704,
        2131166872,
        2131166728
    )

    override fun hasNextLevel(): Boolean
        = false

    override fun getLevelCount(): Int
        = 20

    override fun generate(): ArrayList<ConnecterHeader> {
        val cards = ArrayList<ConnecterHeader>()

        val deck = GridBuilder.buildGrid(cards, ConnecterHeader(StringResources.STR(2131821309), cardIcons[RandomUtils.randomIndex(cardIcons.size)], true))

        // Both ranges are inclusive, so the loops add ten true and ten false entries.
        for (x in 0..9) {
            deck.add(true)
        }
        for (x in 0..9) {
            deck.add(false)
        }

        deck.shuffle()


        val displayedIcon = cardIcons[RandomUtils.randomIndex(cardIcons.size)]
        cards.add(ConnecterHeader(StringResources.STR(2131821310), displayedIcon, displayedIcon == cards.last().position))

        for (correct in deck) {
            // A false entry can still draw the previous icon by chance, about one time in three,
            // and its flag is then true. For example, previous icon A and random pick A gives
            // true.
            val icon = if (correct) cards.last().position else cardIcons[RandomUtils.randomIndex(cardIcons.size)]
            cards.add(ConnecterHeader(StringResources.STR(2131821310), icon, icon == cards.last().position))
        }


        return cards
    }
}
