/*
 * Builds a MultitaskingLevel14LevelData round in which one of five numbered icons is the target to
 * find among the other four. generate picks an index into the parallel labels and iconIds lists,
 * then fills five image columns with distractors plus a few target copies and shuffles each
 * column. selectedIndex is kept between calls so that consecutive rounds tend to differ.
 */
package multitasking

import app.ui.grid.ValueUtils
import java.util.Collections
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGenerateLevelGenerator as LevelGenerator
import net.selvovex.smarter.R
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel14LevelData as GeneratedLevel
import app.ui.util.RandomUtils
import app.ui.util.StringResources

class LevelDataProvider : LevelGenerator<GeneratedLevel> {
    override fun generate(difficulty: Int): GeneratedLevel {
        // Pick a random index; if it repeats the previous one, pick once more
        val pick = pool.shuffled().first()
        // The second draw is used as is, so a repeat is still possible. Because selectedIndex
        // starts at -1, the first call never redraws.
        selectedIndex = if (selectedIndex == pick) pool.shuffled().first() else pick

        val level = GeneratedLevel()
        level.title = (labels[selectedIndex])
        level.correctImages = ArrayList()
        level.correctImages!!.add(iconIds[selectedIndex])
        level.images = ArrayList()

        val diff = ArrayList<Int>()
        // diff holds every icon except the target, kept in iconIds order.
        for (o in iconIds) if (level.correctImages?.contains(o) == true) continue
        else diff.add(o)

        val boxes: Int
        val tapCount: Int
        // Any difficulty other than 1 or 2, including 0, gets the largest setting of 21 boxes and
        // 4 taps.
        when (difficulty) {
            1 -> {
                boxes = 12
                tapCount = 2
            }

            2 -> {
                boxes = 16
                tapCount = 3
            }

            else -> {
                boxes = 21
                tapCount = 4
            }
        }

        level.images?.add(ArrayList())
        level.images?.add(ArrayList())
        level.images?.add(ArrayList())
        level.images?.add(ArrayList())
        level.images?.add(ArrayList())

        // Each column gets boxes distractors cycling through diff. With difficulty 2 and four
        // distractor icons, each icon appears 16 / 4 = 4 times, followed by tapCount plus
        // randomInt(2) targets.
        for (list in level.images ?: emptyList()) {
            for (i in 0..<boxes) {
                (list!!).add(diff!![i % diff.size])
            }

            // winningCount sums the target copies across all five columns, not per column.
            val n = tapCount + RandomUtils.randomInt(2)
            for (i in 0..<n) {
                list!!.add((level.correctImages)!![0])
            }
            level.winningCount += (n)


            Collections.shuffle(list)
        }
        return level
    }

    var selectedIndex = -1
    val pool = ArrayList<Int>()

    val labels: List<String> = listOf(
        StringResources.getString(R.string.one_with_score), StringResources.getString(R.string.two_with_score),
        StringResources.getString(R.string.three_with_score), StringResources.getString(R.string.four_with_score),
        StringResources.getString(R.string.five_with_score)
    )
    val iconIds: List<Int> = listOf(
        R.drawable.ic_one, R.drawable.ic_two,
        R.drawable.ic_three, R.drawable.ic_four,
        R.drawable.ic_five
    )

    init {
        ValueUtils.addFourInts(0, 1, 2, 3, pool)
        pool.add(4)
    }
}
