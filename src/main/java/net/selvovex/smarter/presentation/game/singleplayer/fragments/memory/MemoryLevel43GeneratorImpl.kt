/*
 * Builds a true/false sequence about animal silhouettes. After the opening statement, each
 * statement asks whether its image is the same as the one before, and the answer comes from
 * comparing the two drawables.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class MemoryLevel43GeneratorImpl : BaseTrueFalseLevelGenerator {

    private val images = listOf(R.drawable.ic_animal_deer_shadow, R.drawable.ic_animal_horse_shadow, R.drawable.ic_animal_camel_shadow)

    override fun generate(): MutableList<TrueFalseItem> {
        val statements = mutableListOf<TrueFalseItem>()
        statements.add(TrueFalseItem(RStringUtils.getString(R.string.memory29_ask_1), images[RRandom.randInt(images.size)], true))

        // Seven true and seven false flags in random order drive the 14 statements added in the
        // loop.
        val falses =
            mutableListOf<Boolean>().apply { for (i in 0..6) add(true) }.apply { for (i in 0..6) add(false) }.apply { shuffle() }
        var choice = images[RRandom.randInt(images.size)]
        var text = RStringUtils.getString(R.string.memory29_ask_2)
        statements.add(TrueFalseItem(text, choice, choice == statements.last().image))

        for (i in falses) {
            // A true flag repeats the previous image, so its answer is always true. A false flag
            // draws any of the three images, so it still matches the previous one about a third of
            // the time.
            if (i) {
                choice = statements.last().image
            } else {
                choice = images[RRandom.randInt(images.size)]
            }
            text = RStringUtils.getString(R.string.memory29_ask_2)
            statements.add(TrueFalseItem(text, choice, choice == statements.last().image))
        }
        return statements
    }

    override fun getTotal() = 15

    override fun isForceLtr() = false
}
