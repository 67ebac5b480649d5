/*
 * Builds two-choice questions from two fixed pools of factor pairs: levels 1 to 3 draw from the
 * pool with products 2 to 21, and every other level draws from the pool with products 21 to 36.
 * Each question shuffles its pool in place, copies the first four pairs, and orders the copy with
 * a comparator whose argument depends on the level. The first pair is formatted as the left side
 * and as the first choice, and the second pair as the second choice. A random flag sets the factor
 * order of each pair. The separator has spaces or not depending on the right-to-left setting read
 * at construction.
 */
package app.quiz
import net.selvovex.smarter.R

import app.game.levels.QuestionSource
import app.quiz.IntPair
import app.dispatch.SortComparator as ChoiceComparator
import formatting.EquationFormatter
import app.ui.util.FontUtils
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import core.model.StringKeyEntry

/**
 * The only lasting state is the two pools, and every question leaves its pool in a new order.
 */
class QuestionProvider : QuestionSource {

    /**
     * Products rise as listed, from 2 (1 x 2) to 21 (3 x 7); a question reads indices 0 to 3, so
     * the pool must keep at least four entries.
     */
    private val easyPairs = ArrayList<IntPair>()
    /**
     * Products rise as listed, from 21 (3 x 7, the one pair shared with easyPairs) to 36 (4 x 9).
     */
    private val hardPairs = ArrayList<IntPair>()

    /**
     * Read once when the provider is created, so a later change to FontUtils.isRtl leaves this
     * instance's separator unchanged, while isLocalized reads the flag on every call.
     */
    private val compactSymbols = FontUtils.isRtl
    /**
     * Resolved once and reused as the heading of every question this instance returns.
     */
    private val title = StringResources.getString(R.string.solve)

    /**
     * After this block the pools are only ever shuffled, never added to or removed from, so their
     * contents stay fixed for the life of the provider.
     */
    init {
        // Factor pairs used for levels 1 to 3
        easyPairs.add(IntPair(1, 2))
        easyPairs.add(IntPair(1, 3))
        easyPairs.add(IntPair(2, 2))
        easyPairs.add(IntPair(2, 3))
        easyPairs.add(IntPair(2, 4))
        easyPairs.add(IntPair(3, 3))
        easyPairs.add(IntPair(2, 5))
        easyPairs.add(IntPair(3, 4))
        easyPairs.add(IntPair(2, 7))
        easyPairs.add(IntPair(3, 5))
        easyPairs.add(IntPair(4, 4))
        easyPairs.add(IntPair(3, 6))
        easyPairs.add(IntPair(4, 5))
        easyPairs.add(IntPair(3, 7))

        // Factor pairs used for all other levels
        hardPairs.add(IntPair(3, 7))
        hardPairs.add(IntPair(2, 11))
        hardPairs.add(IntPair(3, 8))
        hardPairs.add(IntPair(5, 5))
        hardPairs.add(IntPair(3, 9))
        hardPairs.add(IntPair(4, 7))
        hardPairs.add(IntPair(5, 6))
        hardPairs.add(IntPair(4, 8))
        hardPairs.add(IntPair(3, 11))
        hardPairs.add(IntPair(5, 7))
        hardPairs.add(IntPair(4, 9))
    }

    /**
     * Levels 1, 2 and 3 have their own branches with comparator arguments 3, 4 and 5; any other
     * value, including 0 or a negative level, goes to buildHardQuestion.
     */
    override fun getQuestion(level: Int): StringKeyEntry {
        when (level) {
            1 -> {
                // The also block shuffles the shared easyPairs field, not the new list, which
                // starts empty. Collections.shuffle uses its own random source rather than
                // RandomUtils.random, and the new pool order stays for the next call. The four
                // adds then copy four different pairs.
                val list: ArrayList<IntPair> = ArrayList<IntPair>().also { java.util.Collections.shuffle(easyPairs) }
                list.add(easyPairs[0])
                list.add(easyPairs[1])
                list.add(easyPairs[2])
                list.add(easyPairs[3])

                // Only the copy is sorted, so easyPairs keeps its shuffled order; after sorting,
                // only list[0] and list[1] are read directly, though the whole list goes to the
                // formatter.
                list.sortWith(ChoiceComparator(3))

                // Each flag decides in which order the factors of its pair are shown
                val random = RandomUtils.random
                val flipFirst = random.nextBoolean()
                val flipSecond = random.nextBoolean()
                // Both flags are drawn from RandomUtils.random before these two advance calls run.
                RandomUtils.advance()
                RandomUtils.advance()

                // The two branches differ only in the separator: "x" when compactSymbols is set, "
                // x " otherwise.
                return if (compactSymbols) {
                    val leftBuilder = StringBuilder()
                    // appendAndGet receives the builder, the factor chosen by the flag, the
                    // separator, the list and the pair's index; its result must be an IntPair or
                    // the cast throws, and the field opposite the one passed in is read, so
                    // passing a reads b.
                    val leftLast = if (flipFirst) {
                        (EquationFormatter.appendAndGet(leftBuilder, list[0].a, "x", list, 0) as IntPair).b
                    } else {
                        (EquationFormatter.appendAndGet(leftBuilder, list[0].b, "x", list, 0) as IntPair).a
                    }
                    // appendAndBuild completes the left-side text from the builder and the factor
                    // read just above.
                    val left = EquationFormatter.appendAndBuild(leftBuilder, leftLast)
                    val firstBuilder = StringBuilder()
                    // The first choice repeats the left side's inputs (the same pair, flag and
                    // separator) in a fresh builder.
                    val firstLast = if (flipFirst) {
                        (EquationFormatter.appendAndGet(firstBuilder, list[0].a, "x", list, 0) as IntPair).b
                    } else {
                        (EquationFormatter.appendAndGet(firstBuilder, list[0].b, "x", list, 0) as IntPair).a
                    }
                    val firstChoice = EquationFormatter.appendAndBuild(firstBuilder, firstLast)
                    val secondBuilder = StringBuilder()
                    // The second choice formats list[1] under its own flag, which does not depend
                    // on flipFirst.
                    val secondLast = if (flipSecond) {
                        (EquationFormatter.appendAndGet(secondBuilder, list[1].a, "x", list, 1) as IntPair).b
                    } else {
                        (EquationFormatter.appendAndGet(secondBuilder, list[1].b, "x", list, 1) as IntPair).a
                    }
                    val choices = arrayOf(firstChoice, EquationFormatter.appendAndBuild(secondBuilder, secondLast))

                    // Passes the title, the literal 0, the left side, and then the two choices
                    // spread as trailing arguments.
                    StringKeyEntry(title, 0, left, *choices)
                } else {
                    // The same three builds as the compact branch, using the spaced separator.
                    val leftBuilder = StringBuilder()
                    val leftLast = if (flipFirst) {
                        (EquationFormatter.appendAndGet(leftBuilder, list[0].a, " x ", list, 0) as IntPair).b
                    } else {
                        (EquationFormatter.appendAndGet(leftBuilder, list[0].b, " x ", list, 0) as IntPair).a
                    }
                    val left = EquationFormatter.appendAndBuild(leftBuilder, leftLast)
                    val firstBuilder = StringBuilder()
                    val firstLast = if (flipFirst) {
                        (EquationFormatter.appendAndGet(firstBuilder, list[0].a, " x ", list, 0) as IntPair).b
                    } else {
                        (EquationFormatter.appendAndGet(firstBuilder, list[0].b, " x ", list, 0) as IntPair).a
                    }
                    val firstChoice = EquationFormatter.appendAndBuild(firstBuilder, firstLast)
                    val secondBuilder = StringBuilder()
                    val secondLast = if (flipSecond) {
                        (EquationFormatter.appendAndGet(secondBuilder, list[1].a, " x ", list, 1) as IntPair).b
                    } else {
                        (EquationFormatter.appendAndGet(secondBuilder, list[1].b, " x ", list, 1) as IntPair).a
                    }
                    val choices = arrayOf(firstChoice, EquationFormatter.appendAndBuild(secondBuilder, secondLast))

                    StringKeyEntry(title, 0, left, *choices)
                }
            }
            2 -> {
                // Level 2 repeats level 1 step for step; only the comparator argument changes, to
                // 4.
                val list: ArrayList<IntPair> = ArrayList<IntPair>().also { java.util.Collections.shuffle(easyPairs) }
                list.add(easyPairs[0])
                list.add(easyPairs[1])
                list.add(easyPairs[2])
                list.add(easyPairs[3])

                // Argument 4 is the only difference from level 1, so any change to the formatting
                // steps must be made in every branch.
                list.sortWith(ChoiceComparator(4))

                // Each flag decides in which order the factors of its pair are shown
                val random = RandomUtils.random
                val flipFirst = random.nextBoolean()
                val flipSecond = random.nextBoolean()
                RandomUtils.advance()
                RandomUtils.advance()

                return if (compactSymbols) {
                    val leftBuilder = StringBuilder()
                    val leftLast = if (flipFirst) {
                        (EquationFormatter.appendAndGet(leftBuilder, list[0].a, "x", list, 0) as IntPair).b
                    } else {
                        (EquationFormatter.appendAndGet(leftBuilder, list[0].b, "x", list, 0) as IntPair).a
                    }
                    val left = EquationFormatter.appendAndBuild(leftBuilder, leftLast)
                    val firstBuilder = StringBuilder()
                    val firstLast = if (flipFirst) {
                        (EquationFormatter.appendAndGet(firstBuilder, list[0].a, "x", list, 0) as IntPair).b
                    } else {
                        (EquationFormatter.appendAndGet(firstBuilder, list[0].b, "x", list, 0) as IntPair).a
                    }
                    val firstChoice = EquationFormatter.appendAndBuild(firstBuilder, firstLast)
                    val secondBuilder = StringBuilder()
                    val secondLast = if (flipSecond) {
                        (EquationFormatter.appendAndGet(secondBuilder, list[1].a, "x", list, 1) as IntPair).b
                    } else {
                        (EquationFormatter.appendAndGet(secondBuilder, list[1].b, "x", list, 1) as IntPair).a
                    }
                    val choices = arrayOf(firstChoice, EquationFormatter.appendAndBuild(secondBuilder, secondLast))

                    StringKeyEntry(title, 0, left, *choices)
                } else {
                    val leftBuilder = StringBuilder()
                    val leftLast = if (flipFirst) {
                        (EquationFormatter.appendAndGet(leftBuilder, list[0].a, " x ", list, 0) as IntPair).b
                    } else {
                        (EquationFormatter.appendAndGet(leftBuilder, list[0].b, " x ", list, 0) as IntPair).a
                    }
                    val left = EquationFormatter.appendAndBuild(leftBuilder, leftLast)
                    val firstBuilder = StringBuilder()
                    val firstLast = if (flipFirst) {
                        (EquationFormatter.appendAndGet(firstBuilder, list[0].a, " x ", list, 0) as IntPair).b
                    } else {
                        (EquationFormatter.appendAndGet(firstBuilder, list[0].b, " x ", list, 0) as IntPair).a
                    }
                    val firstChoice = EquationFormatter.appendAndBuild(firstBuilder, firstLast)
                    val secondBuilder = StringBuilder()
                    val secondLast = if (flipSecond) {
                        (EquationFormatter.appendAndGet(secondBuilder, list[1].a, " x ", list, 1) as IntPair).b
                    } else {
                        (EquationFormatter.appendAndGet(secondBuilder, list[1].b, " x ", list, 1) as IntPair).a
                    }
                    val choices = arrayOf(firstChoice, EquationFormatter.appendAndBuild(secondBuilder, secondLast))

                    StringKeyEntry(title, 0, left, *choices)
                }
            }
            3 -> {
                // Level 3 repeats the same steps with comparator argument 5.
                val list: ArrayList<IntPair> = ArrayList<IntPair>().also { java.util.Collections.shuffle(easyPairs) }
                list.add(easyPairs[0])
                list.add(easyPairs[1])
                list.add(easyPairs[2])
                list.add(easyPairs[3])

                list.sortWith(ChoiceComparator(5))

                // Each flag decides in which order the factors of its pair are shown
                val random = RandomUtils.random
                val flipFirst = random.nextBoolean()
                val flipSecond = random.nextBoolean()
                RandomUtils.advance()
                RandomUtils.advance()

                return if (compactSymbols) {
                    val leftBuilder = StringBuilder()
                    val leftLast = if (flipFirst) {
                        (EquationFormatter.appendAndGet(leftBuilder, list[0].a, "x", list, 0) as IntPair).b
                    } else {
                        (EquationFormatter.appendAndGet(leftBuilder, list[0].b, "x", list, 0) as IntPair).a
                    }
                    val left = EquationFormatter.appendAndBuild(leftBuilder, leftLast)
                    val firstBuilder = StringBuilder()
                    val firstLast = if (flipFirst) {
                        (EquationFormatter.appendAndGet(firstBuilder, list[0].a, "x", list, 0) as IntPair).b
                    } else {
                        (EquationFormatter.appendAndGet(firstBuilder, list[0].b, "x", list, 0) as IntPair).a
                    }
                    val firstChoice = EquationFormatter.appendAndBuild(firstBuilder, firstLast)
                    val secondBuilder = StringBuilder()
                    val secondLast = if (flipSecond) {
                        (EquationFormatter.appendAndGet(secondBuilder, list[1].a, "x", list, 1) as IntPair).b
                    } else {
                        (EquationFormatter.appendAndGet(secondBuilder, list[1].b, "x", list, 1) as IntPair).a
                    }
                    val choices = arrayOf(firstChoice, EquationFormatter.appendAndBuild(secondBuilder, secondLast))

                    StringKeyEntry(title, 0, left, *choices)
                } else {
                    val leftBuilder = StringBuilder()
                    val leftLast = if (flipFirst) {
                        (EquationFormatter.appendAndGet(leftBuilder, list[0].a, " x ", list, 0) as IntPair).b
                    } else {
                        (EquationFormatter.appendAndGet(leftBuilder, list[0].b, " x ", list, 0) as IntPair).a
                    }
                    val left = EquationFormatter.appendAndBuild(leftBuilder, leftLast)
                    val firstBuilder = StringBuilder()
                    val firstLast = if (flipFirst) {
                        (EquationFormatter.appendAndGet(firstBuilder, list[0].a, " x ", list, 0) as IntPair).b
                    } else {
                        (EquationFormatter.appendAndGet(firstBuilder, list[0].b, " x ", list, 0) as IntPair).a
                    }
                    val firstChoice = EquationFormatter.appendAndBuild(firstBuilder, firstLast)
                    val secondBuilder = StringBuilder()
                    val secondLast = if (flipSecond) {
                        (EquationFormatter.appendAndGet(secondBuilder, list[1].a, " x ", list, 1) as IntPair).b
                    } else {
                        (EquationFormatter.appendAndGet(secondBuilder, list[1].b, " x ", list, 1) as IntPair).a
                    }
                    val choices = arrayOf(firstChoice, EquationFormatter.appendAndBuild(secondBuilder, secondLast))

                    StringKeyEntry(title, 0, left, *choices)
                }
            }
            // Levels 4 to 7 and the else branch both return buildHardQuestion, so every level
            // above 3 gets the same kind of question.
            4, 5, 6, 7 -> return buildHardQuestion()
            else -> return buildHardQuestion()
        }
    }

    /**
     * Nothing is restored here, so both pools keep the order left by their last shuffle.
     */
    override fun reset() {

    }

    /**
     * Public, so it can also be called directly. It follows the steps of the level branches but
     * draws from hardPairs.
     */
    fun buildHardQuestion(): StringKeyEntry {
        // Shuffles hardPairs in place, as the easy branches do with easyPairs; the pool holds 11
        // distinct pairs, so the four copied below always differ.
        val list: ArrayList<IntPair> = ArrayList<IntPair>().also { java.util.Collections.shuffle(hardPairs) }
        list.add(hardPairs[0])
        list.add(hardPairs[1])
        list.add(hardPairs[2])
        list.add(hardPairs[3])

        // Argument 6 is used for every level above 3, so the ordering here does not change with
        // the level.
        list.sortWith(ChoiceComparator(6))

        // Each flag decides in which order the factors of its pair are shown
        val random = RandomUtils.random
        val flipFirst = random.nextBoolean()
        val flipSecond = random.nextBoolean()
        RandomUtils.advance()
        RandomUtils.advance()

        // Example: if the sorted list starts with (4, 7) and flipFirst is true, 4 is passed to
        // appendAndGet and b is read from the IntPair it returns.
        return if (compactSymbols) {
            val leftBuilder = StringBuilder()
            val leftLast = if (flipFirst) {
                (EquationFormatter.appendAndGet(leftBuilder, list[0].a, "x", list, 0) as IntPair).b
            } else {
                (EquationFormatter.appendAndGet(leftBuilder, list[0].b, "x", list, 0) as IntPair).a
            }
            val left = EquationFormatter.appendAndBuild(leftBuilder, leftLast)
            val firstBuilder = StringBuilder()
            val firstLast = if (flipFirst) {
                (EquationFormatter.appendAndGet(firstBuilder, list[0].a, "x", list, 0) as IntPair).b
            } else {
                (EquationFormatter.appendAndGet(firstBuilder, list[0].b, "x", list, 0) as IntPair).a
            }
            val firstChoice = EquationFormatter.appendAndBuild(firstBuilder, firstLast)
            val secondBuilder = StringBuilder()
            val secondLast = if (flipSecond) {
                (EquationFormatter.appendAndGet(secondBuilder, list[1].a, "x", list, 1) as IntPair).b
            } else {
                (EquationFormatter.appendAndGet(secondBuilder, list[1].b, "x", list, 1) as IntPair).a
            }
            // The choices array holds exactly two strings, one for the pair at index 0 and one for
            // the pair at index 1.
            val choices = arrayOf(firstChoice, EquationFormatter.appendAndBuild(secondBuilder, secondLast))

            StringKeyEntry(title, 0, left, *choices)
        } else {
            // The spaced-separator variant, otherwise the same as the branch above.
            val leftBuilder = StringBuilder()
            val leftLast = if (flipFirst) {
                (EquationFormatter.appendAndGet(leftBuilder, list[0].a, " x ", list, 0) as IntPair).b
            } else {
                (EquationFormatter.appendAndGet(leftBuilder, list[0].b, " x ", list, 0) as IntPair).a
            }
            val left = EquationFormatter.appendAndBuild(leftBuilder, leftLast)
            val firstBuilder = StringBuilder()
            val firstLast = if (flipFirst) {
                (EquationFormatter.appendAndGet(firstBuilder, list[0].a, " x ", list, 0) as IntPair).b
            } else {
                (EquationFormatter.appendAndGet(firstBuilder, list[0].b, " x ", list, 0) as IntPair).a
            }
            val firstChoice = EquationFormatter.appendAndBuild(firstBuilder, firstLast)
            val secondBuilder = StringBuilder()
            val secondLast = if (flipSecond) {
                (EquationFormatter.appendAndGet(secondBuilder, list[1].a, " x ", list, 1) as IntPair).b
            } else {
                (EquationFormatter.appendAndGet(secondBuilder, list[1].b, " x ", list, 1) as IntPair).a
            }
            val choices = arrayOf(firstChoice, EquationFormatter.appendAndBuild(secondBuilder, secondLast))

            // The same constructor call as in getQuestion, with the same literal 0 and the same
            // argument order.
            StringKeyEntry(title, 0, left, *choices)
        }
    }

    /**
     * Reads FontUtils.isRtl on each call, so it can disagree with compactSymbols if the flag
     * changes after construction.
     */
    override fun isLocalized(): Boolean {
        return FontUtils.isRtl
    }
}
