/*
 * Builds one randomized round per generate call. It takes an unused challenge index, uses it to
 * pick a title from labels and target and distractor images from groups, then fills three shuffled
 * image groups. pendingIndices carries over between calls, so the seven challenges appear in
 * random order without repeats until all are used, and then the cycle restarts.
 */
package multitasking

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGenerateLevelGenerator as LevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel14LevelData as GeneratedLevel
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import net.selvovex.smarter.R

class SimpleRoundFactory : LevelGenerator<GeneratedLevel> {

    /**
     * Resolved once, when the factory is built; entry i pairs with groups[i], so both lists must
     * stay seven long to match pendingIndices.
     */
    private val labels       = listOf(StringResources.text(R.string.multitasking_celestial_object_1),
                                StringResources.text(R.string.multitasking_celestial_object_2),
                                StringResources.text(R.string.multitasking_celestial_object_3),
                                StringResources.text(R.string.multitasking_celestial_object_4),
                                StringResources.text(R.string.multitasking_celestial_object_5),
                                StringResources.text(R.string.multitasking_celestial_object_6),
                                StringResources.text(R.string.multitasking_celestial_object_7))
    /**
     * In each pair, first holds two targets and second holds six distractors; no entry shares an
     * image between them, so every target placed is a counted win.
     */
    private val groups       = listOf(IntPair(listOf(R.drawable.multi_naked_eye_planets, R.drawable.multi_constellations),
                         listOf(R.drawable.mercury, R.drawable.venus, R.drawable.earth,
                                R.drawable.mars, R.drawable.jupiter, R.drawable.saturn)),
            IntPair(listOf(R.drawable.mercury, R.drawable.jupiter),
                    listOf(R.drawable.venus, R.drawable.multi_constellations, R.drawable.earth,
                    R.drawable.mars, R.drawable.multi_naked_eye_planets, R.drawable.saturn)),
            IntPair(listOf(R.drawable.earth, R.drawable.mars),
                    listOf(R.drawable.mercury, R.drawable.venus, R.drawable.multi_constellations,
                    R.drawable.multi_naked_eye_planets, R.drawable.jupiter, R.drawable.saturn)),
            IntPair(listOf(R.drawable.jupiter, R.drawable.earth),
                    listOf(R.drawable.mercury, R.drawable.venus, R.drawable.multi_constellations,
                    R.drawable.mars, R.drawable.multi_naked_eye_planets, R.drawable.saturn)),
            IntPair(listOf(R.drawable.multi_constellations, R.drawable.saturn),
                    listOf(R.drawable.mercury, R.drawable.venus, R.drawable.earth,
                    R.drawable.mars, R.drawable.multi_naked_eye_planets,  R.drawable.jupiter)),
            IntPair(listOf(R.drawable.mars, R.drawable.venus),
                    listOf(R.drawable.mercury, R.drawable.multi_constellations, R.drawable.earth,
                    R.drawable.multi_naked_eye_planets, R.drawable.jupiter, R.drawable.saturn)),
            IntPair(listOf(R.drawable.mercury, R.drawable.saturn),
                    listOf(R.drawable.venus, R.drawable.multi_constellations, R.drawable.earth,
                    R.drawable.mars, R.drawable.multi_naked_eye_planets, R.drawable.jupiter)))
    private var pendingIndices: MutableList<Int> = mutableListOf(0, 1, 2, 3, 4, 5, 6)

    override fun generate(difficulty: Int): GeneratedLevel {
        // Refilled only after all seven indices are consumed; shuffling and then removing the head
        // picks a random unused challenge.
        if(pendingIndices.isEmpty()) {
            pendingIndices = mutableListOf(0, 1, 2, 3, 4, 5, 6)
        }
        pendingIndices.shuffle()

        val challengeIndex = pendingIndices.removeAt(0)

        val level = GeneratedLevel()
        level.title = labels[challengeIndex]
        level.correctImages = mutableListOf()
        level.correctImages!!.addAll(groups[challengeIndex].first)
        level.images = mutableListOf()

        val all = groups[challengeIndex].second
        var rowSize = 20
        var numberOfRules = 6

        // Difficulties other than 1 and 2 keep 20 distractors and 6 targets per group.
        when(difficulty) {
            1 -> {
                rowSize = 12
                numberOfRules = 2
            }
            2 -> {
                rowSize = 16
                numberOfRules = 5
            }
        }

        level.images?.add(mutableListOf())
        level.images?.add(mutableListOf())
        level.images?.add(mutableListOf())

        level.images?.forEach {group ->
            for(i in 0 until rowSize) {
                // Cycles through the six distractors; with rowSize 12, each one appears exactly
                // twice.
                group.add(all[i % all.size])
            }
            // numberOfRules plus a nextInt(2) draw, alternating the two targets; at difficulty 1 a
            // draw of 1 inserts first, second, first. Each group adds its own count, so draws of
            // 0, 1 and 0 add 2 + 3 + 2 = 7 to winningCount.
            val toInsert = numberOfRules + RandomUtils.nextInt(2)
            for(i in 0 until toInsert) {
                group.add(level.correctImages!![i % level.correctImages!!.size])
            }
            level.winningCount += toInsert
            // Mixes the appended targets in among the distractors, which were added in fixed
            // order.
            group.shuffle()
        }

        return level
    }
}
