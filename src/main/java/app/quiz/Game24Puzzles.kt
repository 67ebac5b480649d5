/*
 * Builds number-pair puzzle entries for a QuestionSource. Each call shuffles one of two shared
 * pair lists in place, copies its first four entries, sorts them with a ChoiceComparator code, and
 * turns each pair into a formatted string through EquationFormatter. The result is a
 * StringKeyEntry holding the title, one question string and four solution strings. Levels 1 to 3
 * use easyPairs with codes 7, 8 and 9, and every other level goes through generateHard with
 * hardPairs and code 10. The separator is fixed when the object is built: "x" when isCompact is
 * true, " x " otherwise.
 */
package app.quiz
import net.selvovex.smarter.R

import app.dispatch.SortComparator as ChoiceComparator
import formatting.EquationFormatter
import app.game.levels.QuestionSource
import app.ui.util.FontUtils
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import core.model.StringKeyEntry
import java.util.Collections

/**
 * Each getQuestion call reorders easyPairs or hardPairs in place, and nothing restores that order.
 * Two callers sharing one instance therefore affect each other's draws.
 */
class Game24Puzzles : QuestionSource {

    /**
     * Twelve pairs, filled by init. Levels 1 to 3 read indexes 0 to 3 after shuffling, so the list
     * must keep at least four entries or those reads throw IndexOutOfBoundsException.
     */
    val easyPairs = ArrayList<IntPair>()
    /**
     * Eleven pairs, filled by init and used only by generateHard. Like easyPairs, it needs at
     * least four entries because indexes 0 to 3 are read after each shuffle.
     */
    val hardPairs = ArrayList<IntPair>()

    /**
     * This is read once, when the object is built. A later change to FontUtils.isRtl does not
     * reach puzzles made by this instance.
     */
    val isCompact = FontUtils.isRtl

    /** The compact (no-space) signs, as QuestionSource asks it (the built twin QuestionProvider's isLocalized). */
    override fun isLocalized(): Boolean = isCompact
    /**
     * Resolved once when the object is built, and passed unchanged as the first argument of every
     * StringKeyEntry this instance returns.
     */
    val title = StringResources.getString(R.string.game_24_puzzles_title)

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This block must stay
     * below the easyPairs and hardPairs declarations so both lists exist before entries are added.
     */
    init {
        // The order written here is only the starting order. The first getQuestion call for levels
        // 1 to 3 reshuffles the list, so no code may rely on these positions.
        easyPairs.add(IntPair(2, 2)); easyPairs.add(IntPair(2, 3)); easyPairs.add(IntPair(2, 4))
        easyPairs.add(IntPair(3, 3)); easyPairs.add(IntPair(2, 5)); easyPairs.add(IntPair(3, 4))
        easyPairs.add(IntPair(2, 7)); easyPairs.add(IntPair(3, 5)); easyPairs.add(IntPair(4, 4))
        easyPairs.add(IntPair(3, 6)); easyPairs.add(IntPair(4, 5)); easyPairs.add(IntPair(3, 7))
        // IntPair(3, 7) is also the last easy pair, so the same pair can turn up in an easy puzzle
        // and in a hard one.
        hardPairs.add(IntPair(3, 7)); hardPairs.add(IntPair(2, 11)); hardPairs.add(IntPair(3, 8))
        hardPairs.add(IntPair(5, 5)); hardPairs.add(IntPair(3, 9)); hardPairs.add(IntPair(4, 7))
        hardPairs.add(IntPair(5, 6)); hardPairs.add(IntPair(4, 8)); hardPairs.add(IntPair(3, 11))
        // This brings hardPairs to eleven entries. Each hard puzzle uses only four of them, chosen
        // by the shuffle in generateHard.
        hardPairs.add(IntPair(5, 7)); hardPairs.add(IntPair(4, 9))
    }

    /**
     * Clears nothing. Both lists keep whatever shuffled order the last call left, and isCompact
     * and title keep their construction-time values.
     */
    override fun reset() {
    }

    /**
     * Levels 1, 2 and 3 each get their own easy block. Every other Int, including 0, negative
     * numbers and anything above 7, falls through to generateHard, so no level is rejected.
     */
    override fun getQuestion(level: Int): StringKeyEntry {
        when (level) {
            1 -> {
                // Comparator code for level 1. It is assigned once and only passed to
                // ChoiceComparator; levels 2, 3 and hard use 8, 9 and 10.
                var op = 7
                val n2 = easyPairs
                // n2 is the same list object as easyPairs, so the shuffle inside also reorders the
                // field itself. n starts as a new, empty list and is filled on the next lines.
                val n: ArrayList<IntPair> = ArrayList<IntPair>().also { java.util.Collections.shuffle(n2) }
                // After the shuffle, indexes 0 to 3 hold four of the twelve entries in random
                // order. For example, if the shuffle left [(3,5), (2,2), (4,5), (2,7), ...], n
                // receives exactly those four. Copying into n lets the sort below leave easyPairs
                // untouched.
                n.add(easyPairs[0])
                n.add(easyPairs[1])
                n.add(easyPairs[2])
                n.add(easyPairs[3])
                // puzzle names the same list as n. From here on, indexes 0 to 3 mean positions
                // after sorting, not after shuffling.
                val puzzle = n
                // Collections.sort is stable, so pairs the comparator ranks as equal keep their
                // shuffled order. The sort happens before any string is built, so step order
                // follows sorted order.
                Collections.sort(puzzle, ChoiceComparator(op))
                var p0Val = false
                var p1Val = false; var p2Val = false; var p3Val = false
                // Shared random source from RandomUtils. Its four draws below are the only other
                // randomness in a puzzle besides the shuffle.
                var face = RandomUtils.random
                // One draw per sorted pair, in the order pair 0, 1, 2, 3. A true value sends that
                // pair's first number to appendAndGet; false sends its second.
                p0Val = face.nextBoolean(); p1Val = face.nextBoolean(); p2Val = face.nextBoolean(); p3Val = face.nextBoolean()
                var question: String
                var step1: String
                var step2: String
                var step3: String
                var solution: Array<String>
                // isCompact was read at construction. The two branches differ only in the
                // separator: "x" here and " x " in the else branch.
                if (isCompact) {
                    var exprHolder = StringBuilder()
                    // index is typed Any? because it carries an IntPair component into
                    // appendAndBuild. Every path assigns it before use, so the initial null is
                    // never passed on.
                    var index: Any? = null
                    var item: Any
                    // The same p0Val decides this block and the step1 block below, so the question
                    // and step1 use the same side of pair 0.
                    if (p0Val) {
                        exprHolder = StringBuilder()
                        // Passes the fresh builder, the chosen number, the separator, the whole
                        // sorted list and the position 0. The result must be an IntPair, or the
                        // cast on the next line throws ClassCastException.
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].first, "x", puzzle, 0)
                        // The side taken from the returned pair is the opposite of the one sent
                        // in. For puzzle[0] = (3, 4) and p0Val true, 3 goes to appendAndGet, and
                        // the second component of the returned pair goes to appendAndBuild.
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        // When p0Val is false, the second number goes in, and the first component
                        // of the returned pair is kept for appendAndBuild.
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].second, "x", puzzle, 0)
                        index = (item as IntPair).first
                    }
                    // The question string is built from pair 0 alone, using the builder that
                    // appendAndGet just wrote into.
                    question = EquationFormatter.appendAndBuild(exprHolder, index)
                    exprHolder = StringBuilder()
                    // This repeats the question's inputs, namely pair 0, p0Val and "x", with a new
                    // builder. step1 therefore gets the same arguments as the question.
                    if (p0Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].first, "x", puzzle, 0)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].second, "x", puzzle, 0)
                        index = (item as IntPair).first
                    }
                    // The first solution string. It ends up at index 0 of solution, after the
                    // question in the StringKeyEntry.
                    step1 = EquationFormatter.appendAndBuild(exprHolder, index)
                    exprHolder = StringBuilder()
                    // Pair 1 and its own draw p1Val follow the same first-or-second rule with
                    // position 1.
                    if (p1Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[1].first, "x", puzzle, 1)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[1].second, "x", puzzle, 1)
                        index = (item as IntPair).first
                    }
                    // step2 comes from the second sorted pair, so its place in the solution
                    // depends on the comparator's order.
                    step2 = EquationFormatter.appendAndBuild(exprHolder, index)
                    exprHolder = StringBuilder()
                    // Pair 2 is driven by p2Val, independently of the draws for pairs 0, 1 and 3.
                    if (p2Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[2].first, "x", puzzle, 2)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[2].second, "x", puzzle, 2)
                        index = (item as IntPair).first
                    }
                    // step3 is the third solution string, built from sorted position 2.
                    step3 = EquationFormatter.appendAndBuild(exprHolder, index)
                    exprHolder = StringBuilder()
                    // Pair 3 uses p3Val. Its string is built directly inside the arrayOf call
                    // below rather than stored in a named variable.
                    if (p3Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[3].first, "x", puzzle, 3)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[3].second, "x", puzzle, 3)
                        index = (item as IntPair).first
                    }
                    // Four strings in sorted pair order 0, 1, 2, 3. This length of four relies on
                    // puzzle holding exactly the four entries added above.
                    solution = arrayOf(step1, step2, step3, EquationFormatter.appendAndBuild(exprHolder, index))
                } else {
                    // The same pipeline as the compact branch, but every appendAndGet call gets
                    // the spaced separator " x ".
                    var exprHolder = StringBuilder()
                    var index: Any? = null
                    var item: Any
                    if (p0Val) {
                        exprHolder = StringBuilder()
                        // The spaced separator " x " replaces the bare "x"; the numbers, positions
                        // and side choices stay the same as in the compact branch.
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].first, " x ", puzzle, 0)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].second, " x ", puzzle, 0)
                        index = (item as IntPair).first
                    }
                    // Question from pair 0 with spacing. Its inputs again equal those of step1
                    // below.
                    question = EquationFormatter.appendAndBuild(exprHolder, index)
                    exprHolder = StringBuilder()
                    // Again driven by p0Val, so step1 and the question take the same side of pair
                    // 0.
                    if (p0Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].first, " x ", puzzle, 0)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].second, " x ", puzzle, 0)
                        index = (item as IntPair).first
                    }
                    step1 = EquationFormatter.appendAndBuild(exprHolder, index)
                    exprHolder = StringBuilder()
                    if (p1Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[1].first, " x ", puzzle, 1)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[1].second, " x ", puzzle, 1)
                        index = (item as IntPair).first
                    }
                    step2 = EquationFormatter.appendAndBuild(exprHolder, index)
                    exprHolder = StringBuilder()
                    if (p2Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[2].first, " x ", puzzle, 2)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[2].second, " x ", puzzle, 2)
                        index = (item as IntPair).first
                    }
                    step3 = EquationFormatter.appendAndBuild(exprHolder, index)
                    exprHolder = StringBuilder()
                    if (p3Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[3].first, " x ", puzzle, 3)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[3].second, " x ", puzzle, 3)
                        index = (item as IntPair).first
                    }
                    // Solution array in sorted order, as in the compact branch.
                    solution = arrayOf(step1, step2, step3, EquationFormatter.appendAndBuild(exprHolder, index))
                }
                // The four solution strings are spread as varargs after the title, the literal 0
                // and the question.
                return StringKeyEntry(title, 0, question, *solution)
            }
            // Level 2 follows the level 1 pipeline step for step; only the comparator code
            // changes, to 8.
            2 -> {
                // The only value that sets level 2 apart from level 1.
                var op = 8
                val n2 = easyPairs
                // This shuffles easyPairs in place again, starting from whatever order the
                // previous call left behind.
                val n: ArrayList<IntPair> = ArrayList<IntPair>().also { java.util.Collections.shuffle(n2) }
                // Reads the first four shuffled entries into the new list, so the sort below
                // cannot reorder easyPairs.
                n.add(easyPairs[0])
                n.add(easyPairs[1])
                n.add(easyPairs[2])
                n.add(easyPairs[3])
                val puzzle = n
                // Code 8 is handed to ChoiceComparator; how it ranks pairs is decided by that
                // class.
                Collections.sort(puzzle, ChoiceComparator(op))
                var p0Val = false
                var p1Val = false; var p2Val = false; var p3Val = false
                var face = RandomUtils.random
                // Four fresh draws, one for each sorted pair, taken in position order.
                p0Val = face.nextBoolean(); p1Val = face.nextBoolean(); p2Val = face.nextBoolean(); p3Val = face.nextBoolean()
                var question: String
                var step1: String
                var step2: String
                var step3: String
                var solution: Array<String>
                // Compact branch for level 2, using the bare "x" separator.
                if (isCompact) {
                    var exprHolder = StringBuilder()
                    var index: Any? = null
                    var item: Any
                    if (p0Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].first, "x", puzzle, 0)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].second, "x", puzzle, 0)
                        index = (item as IntPair).first
                    }
                    // Level 2 question from sorted pair 0, built with the same inputs as step1
                    // below.
                    question = EquationFormatter.appendAndBuild(exprHolder, index)
                    exprHolder = StringBuilder()
                    if (p0Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].first, "x", puzzle, 0)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].second, "x", puzzle, 0)
                        index = (item as IntPair).first
                    }
                    step1 = EquationFormatter.appendAndBuild(exprHolder, index)
                    exprHolder = StringBuilder()
                    if (p1Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[1].first, "x", puzzle, 1)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[1].second, "x", puzzle, 1)
                        index = (item as IntPair).first
                    }
                    step2 = EquationFormatter.appendAndBuild(exprHolder, index)
                    exprHolder = StringBuilder()
                    if (p2Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[2].first, "x", puzzle, 2)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[2].second, "x", puzzle, 2)
                        index = (item as IntPair).first
                    }
                    step3 = EquationFormatter.appendAndBuild(exprHolder, index)
                    exprHolder = StringBuilder()
                    if (p3Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[3].first, "x", puzzle, 3)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[3].second, "x", puzzle, 3)
                        index = (item as IntPair).first
                    }
                    // Four compact solution strings for level 2, in sorted order.
                    solution = arrayOf(step1, step2, step3, EquationFormatter.appendAndBuild(exprHolder, index))
                } else {
                    // Spaced branch for level 2; it is identical apart from the " x " separator.
                    var exprHolder = StringBuilder()
                    var index: Any? = null
                    var item: Any
                    if (p0Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].first, " x ", puzzle, 0)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].second, " x ", puzzle, 0)
                        index = (item as IntPair).first
                    }
                    question = EquationFormatter.appendAndBuild(exprHolder, index)
                    exprHolder = StringBuilder()
                    if (p0Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].first, " x ", puzzle, 0)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].second, " x ", puzzle, 0)
                        index = (item as IntPair).first
                    }
                    step1 = EquationFormatter.appendAndBuild(exprHolder, index)
                    exprHolder = StringBuilder()
                    if (p1Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[1].first, " x ", puzzle, 1)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[1].second, " x ", puzzle, 1)
                        index = (item as IntPair).first
                    }
                    step2 = EquationFormatter.appendAndBuild(exprHolder, index)
                    exprHolder = StringBuilder()
                    if (p2Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[2].first, " x ", puzzle, 2)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[2].second, " x ", puzzle, 2)
                        index = (item as IntPair).first
                    }
                    step3 = EquationFormatter.appendAndBuild(exprHolder, index)
                    exprHolder = StringBuilder()
                    if (p3Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[3].first, " x ", puzzle, 3)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[3].second, " x ", puzzle, 3)
                        index = (item as IntPair).first
                    }
                    solution = arrayOf(step1, step2, step3, EquationFormatter.appendAndBuild(exprHolder, index))
                }
                // Same entry shape as level 1: title, 0, question, then four strings.
                return StringKeyEntry(title, 0, question, *solution)
            }
            // Level 3 reuses the easy list with comparator code 9; everything else matches levels
            // 1 and 2.
            3 -> {
                // Code 9 is the only value that sets level 3 apart from levels 1 and 2.
                var op = 9
                val n2 = easyPairs
                // Same aliasing as in the other easy levels: n2 is easyPairs, so the field itself
                // is reshuffled.
                val n: ArrayList<IntPair> = ArrayList<IntPair>().also { java.util.Collections.shuffle(n2) }
                n.add(easyPairs[0])
                n.add(easyPairs[1])
                n.add(easyPairs[2])
                n.add(easyPairs[3])
                val puzzle = n
                // Stable sort with code 9, applied to the four copied pairs only.
                Collections.sort(puzzle, ChoiceComparator(op))
                var p0Val = false
                var p1Val = false; var p2Val = false; var p3Val = false
                var face = RandomUtils.random
                // Four draws in position order; true means the first number of that pair is sent
                // to appendAndGet.
                p0Val = face.nextBoolean(); p1Val = face.nextBoolean(); p2Val = face.nextBoolean(); p3Val = face.nextBoolean()
                var question: String
                var step1: String
                var step2: String
                var step3: String
                var solution: Array<String>
                if (isCompact) {
                    var exprHolder = StringBuilder()
                    var index: Any? = null
                    var item: Any
                    if (p0Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].first, "x", puzzle, 0)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].second, "x", puzzle, 0)
                        index = (item as IntPair).first
                    }
                    // Level 3 compact question from pair 0; step1 below receives the same
                    // arguments.
                    question = EquationFormatter.appendAndBuild(exprHolder, index)
                    exprHolder = StringBuilder()
                    if (p0Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].first, "x", puzzle, 0)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].second, "x", puzzle, 0)
                        index = (item as IntPair).first
                    }
                    step1 = EquationFormatter.appendAndBuild(exprHolder, index)
                    exprHolder = StringBuilder()
                    if (p1Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[1].first, "x", puzzle, 1)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[1].second, "x", puzzle, 1)
                        index = (item as IntPair).first
                    }
                    step2 = EquationFormatter.appendAndBuild(exprHolder, index)
                    exprHolder = StringBuilder()
                    if (p2Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[2].first, "x", puzzle, 2)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[2].second, "x", puzzle, 2)
                        index = (item as IntPair).first
                    }
                    step3 = EquationFormatter.appendAndBuild(exprHolder, index)
                    exprHolder = StringBuilder()
                    if (p3Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[3].first, "x", puzzle, 3)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[3].second, "x", puzzle, 3)
                        index = (item as IntPair).first
                    }
                    // Compact level 3 solution strings, in sorted order.
                    solution = arrayOf(step1, step2, step3, EquationFormatter.appendAndBuild(exprHolder, index))
                } else {
                    // Spaced branch for level 3, chosen when isCompact was false at construction.
                    var exprHolder = StringBuilder()
                    var index: Any? = null
                    var item: Any
                    if (p0Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].first, " x ", puzzle, 0)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].second, " x ", puzzle, 0)
                        index = (item as IntPair).first
                    }
                    question = EquationFormatter.appendAndBuild(exprHolder, index)
                    exprHolder = StringBuilder()
                    if (p0Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].first, " x ", puzzle, 0)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].second, " x ", puzzle, 0)
                        index = (item as IntPair).first
                    }
                    step1 = EquationFormatter.appendAndBuild(exprHolder, index)
                    exprHolder = StringBuilder()
                    if (p1Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[1].first, " x ", puzzle, 1)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[1].second, " x ", puzzle, 1)
                        index = (item as IntPair).first
                    }
                    step2 = EquationFormatter.appendAndBuild(exprHolder, index)
                    exprHolder = StringBuilder()
                    if (p2Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[2].first, " x ", puzzle, 2)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[2].second, " x ", puzzle, 2)
                        index = (item as IntPair).first
                    }
                    step3 = EquationFormatter.appendAndBuild(exprHolder, index)
                    exprHolder = StringBuilder()
                    if (p3Val) {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[3].first, " x ", puzzle, 3)
                        index = (item as IntPair).second
                    } else {
                        exprHolder = StringBuilder()
                        item = EquationFormatter.appendAndGet(exprHolder, puzzle[3].second, " x ", puzzle, 3)
                        index = (item as IntPair).first
                    }
                    // Spaced level 3 solution strings, in sorted order.
                    solution = arrayOf(step1, step2, step3, EquationFormatter.appendAndBuild(exprHolder, index))
                }
                // Returns the level 3 entry in the same shape as the other easy levels.
                return StringKeyEntry(title, 0, question, *solution)
            }
            // Levels 4 to 7 and the else case call the same method, so these levels do not differ
            // from one another.
            4, 5, 6, 7 -> return generateHard()
            else -> return generateHard()
        }
    }

    /**
     * Builds a hard puzzle with the same pipeline as the easy levels, but from hardPairs and with
     * code 10. It is public, so it can be called without going through getQuestion.
     */
    fun generateHard(): StringKeyEntry {
        // Comparator code for hard puzzles, used by every level outside 1 to 3.
        var op = 10
        val n2 = hardPairs
        // n2 is hardPairs itself, so this shuffle reorders the field, and that order persists into
        // the next hard call.
        val n: ArrayList<IntPair> = ArrayList<IntPair>().also { java.util.Collections.shuffle(n2) }
        // Copies four of the eleven shuffled hard pairs into the new list, leaving hardPairs as
        // the shuffle left it.
        n.add(hardPairs[0])
        n.add(hardPairs[1])
        n.add(hardPairs[2])
        n.add(hardPairs[3])
        val puzzle = n
        // Stable sort with code 10; the indexes below refer to the sorted order.
        Collections.sort(puzzle, ChoiceComparator(op))

        var p0Val = false; var p1Val = false; var p2Val = false; var p3Val = false
        var face = RandomUtils.random
        // Four draws in position order, one per sorted hard pair.
        p0Val = face.nextBoolean(); p1Val = face.nextBoolean(); p2Val = face.nextBoolean(); p3Val = face.nextBoolean()

        // compact is a local copy of isCompact, so it too reflects the value read at construction.
        var compact = isCompact
        var question: String
        var step1: String
        var step2: String
        var step3: String
        var solution: Array<String>

        // The compact branch uses the bare "x" separator; the else branch uses " x ".
        if (compact) {
            var exprHolder = StringBuilder()
            var index: Any? = null
            var item: Any
            if (p0Val) {
                exprHolder = StringBuilder()
                item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].first, "x", puzzle, 0)
                index = (item as IntPair).second
            } else {
                exprHolder = StringBuilder()
                item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].second, "x", puzzle, 0)
                index = (item as IntPair).first
            }
            // Hard question from sorted pair 0; step1 is built next from the same pair, side and
            // separator.
            question = EquationFormatter.appendAndBuild(exprHolder, index)
            exprHolder = StringBuilder()
            // Again decided by p0Val, so the question and step1 agree on which side of pair 0 goes
            // in.
            if (p0Val) {
                exprHolder = StringBuilder()
                item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].first, "x", puzzle, 0)
                index = (item as IntPair).second
            } else {
                exprHolder = StringBuilder()
                item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].second, "x", puzzle, 0)
                index = (item as IntPair).first
            }
            step1 = EquationFormatter.appendAndBuild(exprHolder, index)

            exprHolder = StringBuilder()
            // Second hard pair, driven by p1Val at position 1.
            if (p1Val) {
                exprHolder = StringBuilder()
                item = EquationFormatter.appendAndGet(exprHolder, puzzle[1].first, "x", puzzle, 1)
                index = (item as IntPair).second
            } else {
                exprHolder = StringBuilder()
                item = EquationFormatter.appendAndGet(exprHolder, puzzle[1].second, "x", puzzle, 1)
                index = (item as IntPair).first
            }
            step2 = EquationFormatter.appendAndBuild(exprHolder, index)

            exprHolder = StringBuilder()
            if (p2Val) {
                exprHolder = StringBuilder()
                item = EquationFormatter.appendAndGet(exprHolder, puzzle[2].first, "x", puzzle, 2)
                index = (item as IntPair).second
            } else {
                exprHolder = StringBuilder()
                item = EquationFormatter.appendAndGet(exprHolder, puzzle[2].second, "x", puzzle, 2)
                index = (item as IntPair).first
            }
            step3 = EquationFormatter.appendAndBuild(exprHolder, index)

            exprHolder = StringBuilder()
            if (p3Val) {
                exprHolder = StringBuilder()
                item = EquationFormatter.appendAndGet(exprHolder, puzzle[3].first, "x", puzzle, 3)
                index = (item as IntPair).second
            } else {
                exprHolder = StringBuilder()
                item = EquationFormatter.appendAndGet(exprHolder, puzzle[3].second, "x", puzzle, 3)
                index = (item as IntPair).first
            }
            // Four compact hard solution strings, in sorted order.
            solution = arrayOf(step1, step2, step3, EquationFormatter.appendAndBuild(exprHolder, index))
        } else {
            // Spaced branch for hard puzzles, built the same way with " x ".
            var exprHolder = StringBuilder()
            var index: Any? = null
            var item: Any
            if (p0Val) {
                exprHolder = StringBuilder()
                item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].first, " x ", puzzle, 0)
                index = (item as IntPair).second
            } else {
                exprHolder = StringBuilder()
                item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].second, " x ", puzzle, 0)
                index = (item as IntPair).first
            }
            // Spaced hard question from pair 0, built with the same inputs as step1.
            question = EquationFormatter.appendAndBuild(exprHolder, index)
            exprHolder = StringBuilder()
            if (p0Val) {
                exprHolder = StringBuilder()
                item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].first, " x ", puzzle, 0)
                index = (item as IntPair).second
            } else {
                exprHolder = StringBuilder()
                item = EquationFormatter.appendAndGet(exprHolder, puzzle[0].second, " x ", puzzle, 0)
                index = (item as IntPair).first
            }
            step1 = EquationFormatter.appendAndBuild(exprHolder, index)

            exprHolder = StringBuilder()
            if (p1Val) {
                exprHolder = StringBuilder()
                item = EquationFormatter.appendAndGet(exprHolder, puzzle[1].first, " x ", puzzle, 1)
                index = (item as IntPair).second
            } else {
                exprHolder = StringBuilder()
                item = EquationFormatter.appendAndGet(exprHolder, puzzle[1].second, " x ", puzzle, 1)
                index = (item as IntPair).first
            }
            step2 = EquationFormatter.appendAndBuild(exprHolder, index)

            exprHolder = StringBuilder()
            if (p2Val) {
                exprHolder = StringBuilder()
                item = EquationFormatter.appendAndGet(exprHolder, puzzle[2].first, " x ", puzzle, 2)
                index = (item as IntPair).second
            } else {
                exprHolder = StringBuilder()
                item = EquationFormatter.appendAndGet(exprHolder, puzzle[2].second, " x ", puzzle, 2)
                index = (item as IntPair).first
            }
            step3 = EquationFormatter.appendAndBuild(exprHolder, index)

            exprHolder = StringBuilder()
            if (p3Val) {
                exprHolder = StringBuilder()
                item = EquationFormatter.appendAndGet(exprHolder, puzzle[3].first, " x ", puzzle, 3)
                index = (item as IntPair).second
            } else {
                exprHolder = StringBuilder()
                item = EquationFormatter.appendAndGet(exprHolder, puzzle[3].second, " x ", puzzle, 3)
                index = (item as IntPair).first
            }
            // Four spaced hard solution strings, in sorted order.
            solution = arrayOf(step1, step2, step3, EquationFormatter.appendAndBuild(exprHolder, index))
        }
        // Same entry shape as the easy levels: title, 0, question and four solution strings.
        return StringKeyEntry(title, 0, question, *solution)
    }
}
