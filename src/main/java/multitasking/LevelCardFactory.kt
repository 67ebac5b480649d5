package multitasking

import app.kotlin.collections.CollectionUtils2
import app.game.levels3.ScheduleSource
import net.selvovex.smarter.R
import timing.TimedItem

/**
 * Builds 20 cards as four separately shuffled rounds of the same five images. Each image appears
 * exactly once per round.
 */
class LevelCardFactory : ScheduleSource {

    override fun createCards(): ArrayList<TimedItem> {
        val cards = ArrayList<TimedItem>()

        val cardList = ArrayList<TimedItem>()
        cardList.add(TimedItem(R.drawable.v10_mt_12_hand_holding_image, 4500L, R.drawable.v10_mt_12_hand_holding_selection))
        cardList.add(TimedItem(R.drawable.v10_mt_12_person_image, 4500L, R.drawable.v10_mt_12_person_selection))
        cardList.add(TimedItem(R.drawable.v10_mt_12_cloud_image, 4500L, R.drawable.v10_mt_12_cloud_selection))
        cardList.add(TimedItem(R.drawable.v10_mt_12_heart_image, 4500L, R.drawable.v10_mt_12_heart_selection))
        cardList.add(TimedItem(R.drawable.v10_mt_12_home_image, 4500L, R.drawable.v10_mt_12_home_selection))

        cards.addAll(CollectionUtils2.shuffledCopy(cardList))
        cards.addAll(CollectionUtils2.shuffledCopy(cardList))
        cards.addAll(CollectionUtils2.shuffledCopy(cardList))
        cards.addAll(CollectionUtils2.shuffledCopy(cardList))

        // Later rounds show each card for less time. Round one keeps 4500 ms, then rounds two to
        // four get 4200, 3200 and 3000 ms. Indices 5 to 9 are round two.
        for (i in 5 until 10) {
            cards[i].time = 4200
        }

        for (i in 10 until 15) {
            cards[i].time = 3200
        }

        for (i in 15 until 20) {
            cards[i].time = 3000
        }

        return cards
    }

    /**
     * Holds the same five selection drawables used by the cards, listed in another order.
     */
    override fun getCardImageIds(): List<Int> = listOf(
            R.drawable.v10_mt_12_person_selection,
            R.drawable.v10_mt_12_hand_holding_selection,
            R.drawable.v10_mt_12_cloud_selection,
            R.drawable.v10_mt_12_heart_selection,
            R.drawable.v10_mt_12_home_selection)

}
