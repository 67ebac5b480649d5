/*
 * Builds a shuffled deck from two plain shirt cards and their two marked versions, for levels that
 * read cards through CardSource.
 */
package multitasking

import app.game.level2.CardSource
import app.ui.util.StringResources
import connecter.ConnecterHeader
import net.selvovex.smarter.R

class MultitaskingCardSetOne : CardSource {

    private val plainCards = listOf(
            ConnecterHeader(StringResources.getString(R.string.card_fans), R.drawable.shirt_fans,false),
            ConnecterHeader(StringResources.getString(R.string.card_shipping), R.drawable.shirt_shipping,false))

    private val markedCards = listOf(
            ConnecterHeader(StringResources.getString(R.string.card_fans_marked), R.drawable.shirt_fans_marked,true),
            ConnecterHeader(StringResources.getString(R.string.card_shipping_marked), R.drawable.shirt_shipping_marked,true))

    /**
     * Deck size is 4 + 15 × 2 = 34; each of the four cards appears at least once, and plain and
     * marked cards are always 17 each.
     */
    override fun buildProblemList(): ArrayList<ConnecterHeader> {
        val cards = ArrayList<ConnecterHeader>()
        cards.addAll(plainCards)
        cards.addAll(markedCards)

        // Each pass adds one random plain card and one random marked card, so the two kinds stay
        // equal in number.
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
