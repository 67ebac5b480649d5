/*
 * Builds one run of a true/false memory quiz. The first prompt shows one of three images and is
 * marked true. Each later prompt shows an image and is marked true only when it equals the image
 * of the item just before it. After the first two items, fourteen more follow in an order set by a
 * shuffled list of seven true and seven false flags, giving 16 items in total.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import java.util.Collections

import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class MemoryLevel6GeneratorImpl_29 : BaseTrueFalseLevelGenerator {

    private val images = listOf(R.drawable.ic_object_bottle, R.drawable.ic_object_brad, R.drawable.ic_object_clepsydra)

    override fun generate(): MutableList<TrueFalseItem> {
        val list = arrayListOf<TrueFalseItem>()


        val intFirst = RStringUtils.getString(R.string.memory29_ask_1)
        val imgFirst = images[RRandom.randInt(images.size)]
        list.add(TrueFalseItem(intFirst, imgFirst, true))

        val listTrueFalseCards = arrayListOf<Boolean>()
        for (i in 0 until 7) {
            listTrueFalseCards.add(true)
        }
        for (i in 0 until 7) {
            listTrueFalseCards.add(false)
        }

        Collections.shuffle(listTrueFalseCards)

        var imgSecond = images[RRandom.randInt(images.size)]
        var intSecond = RStringUtils.getString(R.string.memory29_ask_2)
        var isTrueSecond = (imgSecond != null && imgSecond == list[list.size - 1].image)
        list.add(TrueFalseItem(intSecond, imgSecond, isTrueSecond))

        for (i in listTrueFalseCards) {
            imgSecond = if (i) {
                list[list.size - 1].image
            } else {
                images[RRandom.randInt(images.size)]
            }
            intSecond = RStringUtils.getString(R.string.memory29_ask_2)
            // The flag compares the chosen image, not the shuffled flag, so a false slot whose
            // random draw repeats the previous image is still marked true.
            isTrueSecond = (imgSecond == list[list.size - 1].image)
            list.add(TrueFalseItem(intSecond, imgSecond, isTrueSecond))
        }

        return list
    }

    override fun getTotal(): Int {
        return 10
    }

    override fun isForceLtr(): Boolean {
        return false
    }
}
