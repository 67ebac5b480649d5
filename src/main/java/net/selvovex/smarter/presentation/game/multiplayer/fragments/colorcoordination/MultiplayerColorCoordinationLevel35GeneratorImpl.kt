/*
 * Builds a run of true/false color prompts in which each answer says whether the color matches the
 * one shown just before it. The first item uses the first prompt and is always true, and every
 * later item uses the second prompt. A shuffled list of nine trues and ten falses picks which of
 * the last nineteen items repeat the previous color on purpose.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination

import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class MultiplayerColorCoordinationLevel35GeneratorImpl : BaseTrueFalseLevelGenerator {

    private val images = listOf(RColor.RED, RColor.BLUE, RColor.YELLOW, RColor.GREEN)

    override fun getTotal() = 20

    override fun isForceLtr(): Boolean
        = false

    override fun generate(): MutableList<TrueFalseItem> {
        val items = mutableListOf<TrueFalseItem>()

        items += TrueFalseItem(RStringUtils.getString(R.string.cc30_ask_1), images[RRandom.randInt(images.size)], true)

        val trueFalseList = mutableListOf<Boolean>()
        repeat(9) { trueFalseList += true }
        repeat(10) { trueFalseList += false }
        trueFalseList.shuffle()

        var image = images[RRandom.randInt(images.size)]

        items += TrueFalseItem(RStringUtils.getString(R.string.cc30_ask_2), image, image == items[items.lastIndex].image)

        trueFalseList.forEach {
            // A false entry draws a random color that can still equal the previous one, so the
            // answer below comes from comparing the two colors rather than from the list entry.
            image = if (it) items[items.lastIndex].image else images[RRandom.randInt(images.size)]

            items += TrueFalseItem(RStringUtils.getString(R.string.cc30_ask_2), image, image == items[items.lastIndex].image)
        }

        return items
    }
}
