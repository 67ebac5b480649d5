/*
 * Builds a list of true/false memory prompts where each item shows one of three yellow shape
 * images and asks whether it matches the image shown just before it. The first item only asks the
 * player to remember a random shape and is always true. A second item follows with a random image.
 * Then a shuffled list of ten true and ten false draws adds 20 more items, for 22 in all. A true
 * draw repeats the previous image, and a false draw picks any of the three images at random.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import java.util.Collections

import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class MemoryLevel29GeneratorImpl : BaseTrueFalseLevelGenerator {


    private val images = listOf(
            R.drawable.ic_circle_yellow,
            R.drawable.ic_triangle_yellow,
            R.drawable.ic_square_yellow
    )

    override fun getTotal(): Int
        = 20

    override fun isForceLtr(): Boolean
        = false

    override fun generate(): MutableList<TrueFalseItem> {

        val items = mutableListOf<TrueFalseItem>()

        val firstQuestion = RStringUtils.getString(R.string.memory29_ask_1)
        val firstImage = images.get(RRandom.randInt(images.size))

        items.add(TrueFalseItem(firstQuestion, firstImage, true))

        val draw = mutableListOf<Boolean>()
        // Ten forced repeats and ten random picks; the shuffle only mixes their order, so the
        // counts stay fixed.
        for (i in 0..9) draw.add(true)
        for (i in 0..9) draw.add(false)

        Collections.shuffle(draw)

        // An answer is true when the shown image matches the previous one
        val randImage = images.get(RRandom.randInt(images.size))
        items.add(TrueFalseItem(RStringUtils.getString(R.string.memory29_ask_2), randImage, randImage == items.get(items.size - 1).image))

        for (nextDraw in draw) {
            // A false draw can still land on the previous image, so the answer is worked out by
            // comparing images rather than taken from nextDraw; items.size - 1 is read before the
            // add, so it is the preceding item.
            val tImage = if (nextDraw) items.get(items.size - 1).image else images.get(RRandom.randInt(images.size))
            items.add(TrueFalseItem(RStringUtils.getString(R.string.memory29_ask_2), tImage, tImage == items.get(items.size - 1).image))
        }

        return items
    }
}
