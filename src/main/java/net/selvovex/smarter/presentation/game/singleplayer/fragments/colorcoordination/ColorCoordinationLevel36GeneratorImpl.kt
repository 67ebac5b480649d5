/*
 * Builds a memory round from eight colors. Four colors are shown to memorize, and four are offered
 * afterwards, of which only one also appeared in the first set. The palette is shuffled on every
 * generate, so images[0] is a random color, and it is passed as the shared color. The level
 * argument is not used.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import java.util.Collections

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.memory.Memory36Entity
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel36Generator
import net.selvovex.smarter.utils.RColor

class ColorCoordinationLevel36GeneratorImpl : MemoryLevel36Generator {

    private val images = listOf(RColor.BLUE, RColor.PURPLE, RColor.BROWN, RColor.DARK_GREEN,
            RColor.GREY, RColor.ORANGE, RColor.YELLOW, RColor.PINK)

    override fun generate(level: Int): Memory36Entity {
        Collections.shuffle(images)
        return generateRound1()
    }

    /**
     * Each pair carries the same color twice. After the shuffle, images[0] is the only color in
     * both lists, images[1..3] appear only in the first, images[4..6] only in the second, and
     * images[7] in neither.
     */
    private fun generateRound1(): Memory36Entity {
        val memoryPictures = ArrayList<RPairDouble<Int, Int>>().apply {
            add(RPairDouble(images[0], images[0]))
            add(RPairDouble(images[1], images[1]))
            add(RPairDouble(images[2], images[2]))
            add(RPairDouble(images[3], images[3]))
        }
        memoryPictures.shuffle()

        val pictures = ArrayList<RPairDouble<Int, Int>>().apply {
            add(RPairDouble(images[0], images[0]))
            add(RPairDouble(images[4], images[4]))
            add(RPairDouble(images[5], images[5]))
            add(RPairDouble(images[6], images[6]))
        }
        pictures.shuffle()

        // The same value is passed to both count parameters.
        val correctItems = 2
        return Memory36Entity(memoryPictures, pictures, correctItems, correctItems, images[0])
    }

}
