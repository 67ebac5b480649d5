/*
 * Builds a level's card schedule: four rounds of the same five picture cards, each round shuffled
 * on its own, for 20 cards in all. Each card pairs a display time with an image and a matching
 * selection image. The time shrinks round by round. images lists the five selection images, in a
 * fixed order that does not follow the shuffle.
 */
package multitasking

import app.kotlin.collections.CollectionUtils2
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel8Generator as ScheduleSource
import net.selvovex.smarter.R
import net.selvovex.entities.levels.multitasking.MultitaskingLevel3Item as TimedItem

class LevelCardFactory : ScheduleSource {

    override fun generate(): ArrayList<TimedItem> {
        val cards = ArrayList<TimedItem>()

        // A fresh list of new item objects is built for each round. Because of that, the duration
        // changes below only touch their own round.
        fun buildCardList(): ArrayList<TimedItem> {
            val cardList = ArrayList<TimedItem>()
            cardList.add(TimedItem(4500L, R.drawable.v10_mt_12_hand_holding_image, R.drawable.v10_mt_12_hand_holding_selection))
            cardList.add(TimedItem(4500L, R.drawable.v10_mt_12_person_image, R.drawable.v10_mt_12_person_selection))
            cardList.add(TimedItem(4500L, R.drawable.v10_mt_12_cloud_image, R.drawable.v10_mt_12_cloud_selection))
            cardList.add(TimedItem(4500L, R.drawable.v10_mt_12_heart_image, R.drawable.v10_mt_12_heart_selection))
            cardList.add(TimedItem(4500L, R.drawable.v10_mt_12_home_image, R.drawable.v10_mt_12_home_selection))
            return cardList
        }

        cards.addAll(CollectionUtils2.shuffledCopy(buildCardList()))
        cards.addAll(CollectionUtils2.shuffledCopy(buildCardList()))
        cards.addAll(CollectionUtils2.shuffledCopy(buildCardList()))
        cards.addAll(CollectionUtils2.shuffledCopy(buildCardList()))

        // Round 1 (indices 0 to 4) keeps 4500 ms, and rounds 2, 3 and 4 get 4200, 3200 and 3000
        // ms. Reaching index 19 needs all 20 cards, and fewer would throw
        // IndexOutOfBoundsException.
        for (i in 5 until 10) {
            cards[i].duration = 4200
        }

        for (i in 10 until 15) {
            cards[i].duration = 3200
        }

        for (i in 15 until 20) {
            cards[i].duration = 3000
        }

        return cards
    }

    /**
     * Matches the 20 cards that generate returns.
     */
    override val totalRounds: Int get() = 20

    override val images: List<Int> get() = getCardImageIds()

    /**
     * Person comes first here, while the build order puts the hand holding card first.
     */
    fun getCardImageIds(): List<Int> = listOf(
            R.drawable.v10_mt_12_person_selection,
            R.drawable.v10_mt_12_hand_holding_selection,
            R.drawable.v10_mt_12_cloud_selection,
            R.drawable.v10_mt_12_heart_selection,
            R.drawable.v10_mt_12_home_selection)

}
