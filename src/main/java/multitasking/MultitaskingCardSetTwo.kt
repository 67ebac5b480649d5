/*
 * Builds a shuffled deck from three plain shirt cards and their three marked versions;
 * MultitaskingLevel19Fragment2 hands it to its presenter.
 */
package multitasking

import app.game.level2.CardSource
import app.ui.util.StringResources
import connecter.ConnecterHeader
import net.selvovex.smarter.R

class MultitaskingCardSetTwo : CardSource {

    private val plainCards = listOf(
            ConnecterHeader(StringResources.getString(R.string.card_fans), R.drawable.shirt_fans,false),
            ConnecterHeader(StringResources.getString(R.string.card_flowers), R.drawable.shirt_flowers,false),
            ConnecterHeader(StringResources.getString(R.string.card_shipping), R.drawable.shirt_shipping,false))

    private val markedCards = listOf(
            ConnecterHeader(StringResources.getString(R.string.card_fans_marked), R.drawable.shirt_fans_marked,true),
            ConnecterHeader(StringResources.getString(R.string.card_flowers_marked), R.drawable.shirt_flowers_marked,true),
            ConnecterHeader(StringResources.getString(R.string.card_shipping_marked), R.drawable.shirt_shipping_marked,true))

    /**
     * Deck size is 3 × 2 + 3 × 2 + 15 × 2 = 42; every card appears at least twice, and there are
     * always 21 plain and 21 marked cards.
     */
    override fun buildProblemList(): ArrayList<ConnecterHeader> {
        val cards = ArrayList<ConnecterHeader>()
        // Each fixed list is added twice, so every card is present at least twice before the
        // random fill.
        cards.addAll(plainCards)
        cards.addAll(plainCards)
        cards.addAll(markedCards)
        cards.addAll(markedCards)

        for (i in 0 until 15) {
            val randomPlainCard = plainCards.random()
            cards.add(randomPlainCard)
            val randomMarkedCard = markedCards.random()
            cards.add(randomMarkedCard)
        }
        cards.shuffle()
        return cards
    }
}
