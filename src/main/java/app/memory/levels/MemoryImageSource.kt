/*
 * Builds the image sets for a memory round: a set of pictures to memorize and a set to tap, both
 * drawn from a fixed list of drawable ids and sharing exactly one picture, which is named the
 * winning image. generate shuffles the shared id list in place and then picks consecutive slots
 * from it. The pictures therefore vary between calls, and the shuffled order carries over to the
 * next call. Levels 3 to 5 use six pictures per set; every other level uses four.
 */
package app.memory.levels

import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel36Generator as ImageLevelSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.entities.levels.memory.Memory36Entity

class MemoryImageSource : ImageLevelSource {
    // drawable resource ids
    private val imageIds: MutableList<Int> =
            mutableListOf(
                    2131166349,
                    2131166351,
                    2131166353,
                    2131166357,
                    2131166363,
                    2131166367,
                    2131166369,
                    2131166373,
                    2131166377,
                    2131166382,
                    2131166381,
                    2131166386,
                    2131166390,
                    2131166392,
                    2131166394,
                    2131166396,
                    2131166398
             )

    /**
     * Reads the first seven slots of imageIds without shuffling them itself; generate shuffles
     * before calling, while a direct call reuses whatever order the list last had.
     */
    fun createDefaultLevel(): Memory36Entity {
        val map1 = mutableListOf<IntPair<Int, Int>>()
        // Both halves of each pair carry the same resource id.
        map1.add(IntPair(imageIds[0], imageIds[0]))
        map1.add(IntPair(imageIds[1], imageIds[1]))
        map1.add(IntPair(imageIds[2], imageIds[2]))
        map1.add(IntPair(imageIds[3], imageIds[3]))
        // Shuffling the set hides which slot holds the shared picture, which would otherwise
        // always be last here and first in the tap set.
        map1.shuffle()

        val map2 = mutableListOf<IntPair<Int, Int>>()

        // Slot 3 opens the tap set as well. With a shuffled list a,b,c,d,e,f,g the sets are
        // {a,b,c,d} and {d,e,f,g}, and d is the winning image. The 17 ids are distinct, so no
        // other picture sits in both sets.
        map2.add(IntPair(imageIds[3], imageIds[3]))
        map2.add(IntPair(imageIds[4], imageIds[4]))
        map2.add(IntPair(imageIds[5], imageIds[5]))
        map2.add(IntPair(imageIds[6], imageIds[6]))

        map2.shuffle()
        return Memory36Entity(
                imagesToMemorize = map1,
                imagesToTap = map2,
                columnsToMemorize = 2, columnsToTap = 2, winningImage = imageIds[3]
        )
    }

    override fun generate(level: Int): Memory36Entity {
        imageIds.shuffle()
        // Levels 1 and 2 get the four-picture default, as does any level outside 1–5, zero and
        // negatives included.
        return when (level) {
            1 -> createDefaultLevel()
            2 -> createDefaultLevel()
            // Six-picture sets come from slots 0–5 and 5–10, sharing slot 5; eleven of the 17 ids
            // are used, so the indexes stay in range.
            3 -> {
                val seq1 = mutableListOf<IntPair<Int, Int>>()
                seq1.add(IntPair(imageIds[0], imageIds[0]))
                seq1.add(IntPair(imageIds[1], imageIds[1]))
                seq1.add(IntPair(imageIds[2], imageIds[2]))
                seq1.add(IntPair(imageIds[3], imageIds[3]))
                seq1.add(IntPair(imageIds[4], imageIds[4]))
                seq1.add(IntPair(imageIds[5], imageIds[5]))
                seq1.shuffle()

                val seq2 = mutableListOf<IntPair<Int, Int>>()
                seq2.add(IntPair(imageIds[5], imageIds[5]))
                seq2.add(IntPair(imageIds[6], imageIds[6]))
                seq2.add(IntPair(imageIds[7], imageIds[7]))
                seq2.add(IntPair(imageIds[8], imageIds[8]))
                seq2.add(IntPair(imageIds[9], imageIds[9]))
                seq2.add(IntPair(imageIds[10], imageIds[10]))
                seq2.shuffle()
                // The winning image is slot 5, the only id in both six-picture sets.
                Memory36Entity(
                        imagesToMemorize = seq1,
                        imagesToTap = seq2,
                        columnsToMemorize = 2, columnsToTap = 2, winningImage = imageIds[5]
                )
            }
            // Same construction as level 3; only the shuffle makes the rounds differ.
            4 -> {
                val seq1 = mutableListOf<IntPair<Int, Int>>()
                seq1.add(IntPair(imageIds[0], imageIds[0]))
                seq1.add(IntPair(imageIds[1], imageIds[1]))
                seq1.add(IntPair(imageIds[2], imageIds[2]))
                seq1.add(IntPair(imageIds[3], imageIds[3]))
                seq1.add(IntPair(imageIds[4], imageIds[4]))
                seq1.add(IntPair(imageIds[5], imageIds[5]))
                seq1.shuffle()

                val seq2 = mutableListOf<IntPair<Int, Int>>()
                seq2.add(IntPair(imageIds[5], imageIds[5]))
                seq2.add(IntPair(imageIds[6], imageIds[6]))
                seq2.add(IntPair(imageIds[7], imageIds[7]))
                seq2.add(IntPair(imageIds[8], imageIds[8]))
                seq2.add(IntPair(imageIds[9], imageIds[9]))
                seq2.add(IntPair(imageIds[10], imageIds[10]))
                seq2.shuffle()
                Memory36Entity(
                        imagesToMemorize = seq1,
                        imagesToTap = seq2,
                        columnsToMemorize = 2, columnsToTap = 2, winningImage = imageIds[5]
                )
            }
            5 -> {
                val seq1 = mutableListOf<IntPair<Int, Int>>()
                seq1.add(IntPair(imageIds[0], imageIds[0]))
                seq1.add(IntPair(imageIds[1], imageIds[1]))
                seq1.add(IntPair(imageIds[2], imageIds[2]))
                seq1.add(IntPair(imageIds[3], imageIds[3]))
                seq1.add(IntPair(imageIds[4], imageIds[4]))
                seq1.add(IntPair(imageIds[5], imageIds[5]))
                seq1.shuffle()

                val seq2 = mutableListOf<IntPair<Int, Int>>()
                seq2.add(IntPair(imageIds[5], imageIds[5]))
                seq2.add(IntPair(imageIds[6], imageIds[6]))
                seq2.add(IntPair(imageIds[7], imageIds[7]))
                seq2.add(IntPair(imageIds[8], imageIds[8]))
                seq2.add(IntPair(imageIds[9], imageIds[9]))
                seq2.add(IntPair(imageIds[10], imageIds[10]))
                seq2.shuffle()
                Memory36Entity(
                        imagesToMemorize = seq1,
                        imagesToTap = seq2,
                        columnsToMemorize = 2, columnsToTap = 2, winningImage = imageIds[5]
                )
            }
            else -> createDefaultLevel()
        }
    }
}
