/*
 * Builds the two picture rows of an image memory level from a pool of 18 drawables. generate
 * shuffles the pool in place and then picks one of two layouts. Each builder takes consecutive
 * images and shuffles each row, and the last image of the first row is also the first image of the
 * second. So exactly one picture appears in both rows, and it is returned as winImage.
 */
package app.memory.levels

import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel36Generator as ImageLevelSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.entities.levels.memory.Memory36Entity
import net.selvovex.smarter.R

class ImageLevelProvider : ImageLevelSource {

    private companion object {
        private const val LEVEL5 = 5
    }

    val images = mutableListOf(
            R.drawable.beard,
            R.drawable.academia,
            R.drawable.accessory,
            R.drawable.airbus,
            R.drawable.akhmadulina,
            R.drawable.alcatel,
            R.drawable.album,
            R.drawable.apparatus,
            R.drawable.apple,
            R.drawable.apriori,
            R.drawable.archipelago,
            R.drawable.areas,
            R.drawable.aurora,
            R.drawable.avatar,
            R.drawable.avtovo,
            R.drawable.audi,
            R.drawable.banditka,
            R.drawable.basilica
    )

    override fun generate(level: Int): Memory36Entity {
        images.shuffle()
        // Levels 3 to 5 use six pictures per row; levels 1, 2 and any other level use four.
        return when (level) {
            1 -> createDefaultLevelData()
            2 -> createDefaultLevelData()

            3, 4, LEVEL5 -> createLevel5Data()
            else -> createDefaultLevelData()
        }
    }

    /**
     * Reads the pool as last shuffled, so calling it directly without generate reuses the previous
     * order. Rows are images 0..3 and 3..6, sharing only images[3]; every pair holds the same
     * drawable twice.
     */
    fun createDefaultLevelData(): Memory36Entity {
        val pairs0 = arrayListOf<IntPair<Int, Int>>().apply {
            add(IntPair(images[0], images[0]))
            add(IntPair(images[1], images[1]))
            add(IntPair(images[2], images[2]))
            add(IntPair(images[3], images[3]))
            shuffle()
        }
        val pairs1 = arrayListOf<IntPair<Int, Int>>().apply {
            add(IntPair(images[3], images[3]))
            add(IntPair(images[4], images[4]))
            add(IntPair(images[5], images[5]))
            add(IntPair(images[6], images[6]))
            shuffle()
        }
        val winImage = images[3]
        return Memory36Entity(pairs0, pairs1, 2, 2, winImage)
    }

    /**
     * Rows are images 0..5 and 5..10, sharing only images[5]; 11 of the 18 pictures are used.
     */
    private fun createLevel5Data(): Memory36Entity {
        val pairs0 = arrayListOf<IntPair<Int, Int>>().apply {
            add(IntPair(images[0], images[0]))
            add(IntPair(images[1], images[1]))
            add(IntPair(images[2], images[2]))
            add(IntPair(images[3], images[3]))
            add(IntPair(images[4], images[4]))
            add(IntPair(images[5], images[5]))
            shuffle()
        }
        val pairs1 = arrayListOf<IntPair<Int, Int>>().apply {
            add(IntPair(images[5], images[5]))
            add(IntPair(images[6], images[6]))
            add(IntPair(images[7], images[7]))
            add(IntPair(images[8], images[8]))
            add(IntPair(images[9], images[9]))
            add(IntPair(images[10], images[10]))
            shuffle()
        }
        val winImage = images[5]
        return Memory36Entity(pairs0, pairs1, 2, 2, winImage)
    }
}
