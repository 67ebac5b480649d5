/*
 * Builds a round from eight theme colors. Each call shuffles them, puts the first four into one
 * list and the first plus three others into a second list, and reports the single color both lists
 * share.
 */
package app.palette

import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel36Generator as ImageLevelSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.entities.levels.memory.Memory36Entity
import app.ui.util.ThemeResources
import java.util.Arrays

class ImagePairGenerator : ImageLevelSource {
    val images: MutableList<Int>

    init {
        images = Arrays.asList(
            ThemeResources.colorButton,
            ThemeResources.colorButtonText,
            ThemeResources.colorShadow,
            ThemeResources.colorTextPrimary,
            ThemeResources.colorDivider,
            ThemeResources.colorBackground,
            ThemeResources.colorCardBack,
            ThemeResources.colorOverlay
        )
    }

    override fun generate(i: Int): Memory36Entity {
        // The shared list is shuffled in place, so each call also reorders it for the next. For
        // example, after a shuffle to c5,c2,c7,c0,c1,c3,c6,c4, shown holds c5,c2,c7,c0, presented
        // holds c5,c1,c3,c6, and c5 is the shared color; index 7 is never used.
        images.shuffle()
        val shownImages = ArrayList<IntPair<Int, Int>>()
        shownImages.add(IntPair(images[0], images[0]))
        shownImages.add(IntPair(images[1], images[1]))
        shownImages.add(IntPair(images[2], images[2]))
        shownImages.add(IntPair(images[3], images[3]))
        shownImages.shuffle()

        val presentedImages = ArrayList<IntPair<Int, Int>>()
        presentedImages.add(IntPair(images[0], images[0]))
        presentedImages.add(IntPair(images[4], images[4]))
        presentedImages.add(IntPair(images[5], images[5]))
        presentedImages.add(IntPair(images[6], images[6]))
        presentedImages.shuffle()

        return Memory36Entity(shownImages, presentedImages, 2, 2, images[0])
    }
}
