/*
 * Produces multiple-choice questions for a sum game from two fixed pools of number pairs. Each
 * question draws four distinct pairs from a freshly shuffled pool and sorts them with a comparator
 * whose argument depends on the level. Pair 0 is used to build both the question text and the
 * correct option, and pairs 1 to 3 are used to build three wrong options. A separate coin flip per
 * pair decides which number is passed to EquationFormatter and which half of its result is kept.
 * Levels 1 to 3 draw from easyPairs, and every other level goes through createHardQuestion using
 * hardPairs.
 */
package app.quiz
import net.selvovex.smarter.R

import app.game.levels.QuestionSource
import app.quiz.IntPair
import app.ui.util.FontUtils
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import app.dispatch.SortComparator as ChoiceComparator
import core.model.StringKeyEntry
import formatting.EquationFormatter
import java.util.Collections

class SumGameModel : QuestionSource {
    /**
     * Does nothing. The only state carried between calls is the order the pools were last shuffled
     * into.
     */
    override fun reset() {}
    /**
     * Resolved once, when the model is constructed, and reused for every question.
     */
    val title: String = StringResources.getString(R.string.game_title_sum)

    /**
     * Every question reads indexes 0 to 3 of one pool, so each pool needs at least four entries.
     */
    val easyPairs = ArrayList<IntPair>() // easy
    val hardPairs = ArrayList<IntPair>() // hard

    init {
        StringResources.getString(R.string.game_desc_sum)

        // Each easy pair adds up to between 4 and 10. Several pairs share a sum, for example (2,
        // 4) and (3, 3) both give 6, so the four pairs drawn can share a sum.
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
        easyPairs.add(IntPair(4, 6))

        // Each hard pair adds up to between 11 and 16, above every easy sum. Sums repeat here too,
        // for example (4, 7) and (5, 6) both give 11.
        hardPairs.add(IntPair(4, 7))
        hardPairs.add(IntPair(5, 6))
        hardPairs.add(IntPair(4, 8))
        hardPairs.add(IntPair(3, 11))
        hardPairs.add(IntPair(5, 7))
        hardPairs.add(IntPair(4, 9))
        hardPairs.add(IntPair(3, 13))
        hardPairs.add(IntPair(5, 8))
        hardPairs.add(IntPair(6, 7))
        hardPairs.add(IntPair(5, 9))
        hardPairs.add(IntPair(6, 8))
        hardPairs.add(IntPair(7, 7))
        hardPairs.add(IntPair(5, 10))
        hardPairs.add(IntPair(6, 9))
        hardPairs.add(IntPair(7, 8))
        hardPairs.add(IntPair(7, 9))
        hardPairs.add(IntPair(8, 8))
    }

    /**
     * Levels 1 and 2 use comparator 11 and level 3 uses comparator 12, both on easyPairs. Every
     * other level, including 0 and negative values, falls through to createHardQuestion.
     */
    override fun getQuestion(level: Int): StringKeyEntry {
        if (level == 1 || level == 2) {
            // The new list starts empty. also only shuffles easyPairs in place, and that field's
            // new order persists into later calls. Taking indexes 0 to 3 then gives four different
            // pool entries.
            val pairs: ArrayList<IntPair> = ArrayList<IntPair>().also { Collections.shuffle(easyPairs) }
            pairs.add(easyPairs[0])
            pairs.add(easyPairs[1])
            pairs.add(easyPairs[2])
            pairs.add(easyPairs[3])
            // Only the order of the four picked pairs changes here. Pair 0 after sorting becomes
            // the source of both the question and the correct option.
            Collections.sort(pairs, ChoiceComparator(11))
            val random = RandomUtils.random
            // One flag per pair, drawn independently, so each option can choose its side of the
            // pair differently.
            val aFirst = random.nextBoolean()
            val bFirst = random.nextBoolean()
            val cFirst = random.nextBoolean()
            val dFirst = random.nextBoolean()

            val questionBuilder = StringBuilder()
            // The flag chooses both which number of the pair is passed in and which component of
            // the returned pair is handed to finish.
            val a = if (aFirst) {
                EquationFormatter.appendTerm(questionBuilder, pairs[0].first, " x ", pairs, 0).second
            } else {
                EquationFormatter.appendTerm(questionBuilder, pairs[0].second, " x ", pairs, 0).first
            }
            val question = EquationFormatter.finish(questionBuilder, a)
            // These are the same calls with the same flag and pair as the question, so correctVal
            // is built from exactly the inputs the question used.
            val correctBuilder = StringBuilder()
            val a2 = if (aFirst) {
                EquationFormatter.appendTerm(correctBuilder, pairs[0].first, " x ", pairs, 0).second
            } else {
                EquationFormatter.appendTerm(correctBuilder, pairs[0].second, " x ", pairs, 0).first
            }
            val correctVal = EquationFormatter.finish(correctBuilder, a2)
            // The wrong options come from pairs 1, 2 and 3 in sorted order, each using its own
            // flag.
            val wrong1Builder = StringBuilder()
            val b = if (bFirst) {
                EquationFormatter.appendTerm(wrong1Builder, pairs[1].first, " x ", pairs, 1).second
            } else {
                EquationFormatter.appendTerm(wrong1Builder, pairs[1].second, " x ", pairs, 1).first
            }
            val wrong1 = EquationFormatter.finish(wrong1Builder, b)
            val wrong2Builder = StringBuilder()
            val c = if (cFirst) {
                EquationFormatter.appendTerm(wrong2Builder, pairs[2].first, " x ", pairs, 2).second
            } else {
                EquationFormatter.appendTerm(wrong2Builder, pairs[2].second, " x ", pairs, 2).first
            }
            val wrong2 = EquationFormatter.finish(wrong2Builder, c)
            val wrong3Builder = StringBuilder()
            val d = if (dFirst) {
                EquationFormatter.appendTerm(wrong3Builder, pairs[3].first, " x ", pairs, 3).second
            } else {
                EquationFormatter.appendTerm(wrong3Builder, pairs[3].second, " x ", pairs, 3).first
            }
            val wrong3 = EquationFormatter.finish(wrong3Builder, d)

            // correctVal is placed first among the four options, followed by the three wrong ones,
            // and 0 is passed with them.
            return StringKeyEntry(
                title,
                0,
                question,
                *arrayOf(correctVal, wrong1, wrong2, wrong3)
            )
        } else if (level == 3) {
            // Identical to the level 1 and 2 path except that the comparator is built with 12.
            val pairs: ArrayList<IntPair> = ArrayList<IntPair>().also { Collections.shuffle(easyPairs) }
            pairs.add(easyPairs[0])
            pairs.add(easyPairs[1])
            pairs.add(easyPairs[2])
            pairs.add(easyPairs[3])
            Collections.sort(pairs, ChoiceComparator(12))
            val random = RandomUtils.random
            val aFirst = random.nextBoolean()
            val bFirst = random.nextBoolean()
            val cFirst = random.nextBoolean()
            val dFirst = random.nextBoolean()

            val questionBuilder = StringBuilder()
            val a = if (aFirst) {
                EquationFormatter.appendTerm(questionBuilder, pairs[0].first, " x ", pairs, 0).second
            } else {
                EquationFormatter.appendTerm(questionBuilder, pairs[0].second, " x ", pairs, 0).first
            }
            val question = EquationFormatter.finish(questionBuilder, a)
            val correctBuilder = StringBuilder()
            val a2 = if (aFirst) {
                EquationFormatter.appendTerm(correctBuilder, pairs[0].first, " x ", pairs, 0).second
            } else {
                EquationFormatter.appendTerm(correctBuilder, pairs[0].second, " x ", pairs, 0).first
            }
            val correctVal = EquationFormatter.finish(correctBuilder, a2)
            val wrong1Builder = StringBuilder()
            val b = if (bFirst) {
                EquationFormatter.appendTerm(wrong1Builder, pairs[1].first, " x ", pairs, 1).second
            } else {
                EquationFormatter.appendTerm(wrong1Builder, pairs[1].second, " x ", pairs, 1).first
            }
            val wrong1 = EquationFormatter.finish(wrong1Builder, b)
            val wrong2Builder = StringBuilder()
            val c = if (cFirst) {
                EquationFormatter.appendTerm(wrong2Builder, pairs[2].first, " x ", pairs, 2).second
            } else {
                EquationFormatter.appendTerm(wrong2Builder, pairs[2].second, " x ", pairs, 2).first
            }
            val wrong2 = EquationFormatter.finish(wrong2Builder, c)
            val wrong3Builder = StringBuilder()
            val d = if (dFirst) {
                EquationFormatter.appendTerm(wrong3Builder, pairs[3].first, " x ", pairs, 3).second
            } else {
                EquationFormatter.appendTerm(wrong3Builder, pairs[3].second, " x ", pairs, 3).first
            }
            val wrong3 = EquationFormatter.finish(wrong3Builder, d)
            return StringKeyEntry(
                title,
                0,
                question,
                *arrayOf(correctVal, wrong1, wrong2, wrong3)
            )
        } else if (level == 4 || level == 5 || level == 6 || level == 7) {
            // Both this branch and the final else call the same method, so any level from 4 upward
            // behaves the same.
            return createHardQuestion()
        } else {
            return createHardQuestion()
        }
    }

    /**
     * Same construction as the easy paths, but it shuffles and draws from hardPairs and sorts with
     * comparator 13. It is public, so it can be called without going through getQuestion.
     */
    fun createHardQuestion(): StringKeyEntry {
        // Shuffles the hardPairs field in place. The new list only receives the first four entries
        // that follow.
        val pairs: ArrayList<IntPair> = ArrayList<IntPair>().also { Collections.shuffle(hardPairs) }
        pairs.add(hardPairs[0])
        pairs.add(hardPairs[1])
        pairs.add(hardPairs[2])
        pairs.add(hardPairs[3])
        Collections.sort(pairs, ChoiceComparator(13))
        val random = RandomUtils.random
        val aFirst = random.nextBoolean()
        val bFirst = random.nextBoolean()
        val cFirst = random.nextBoolean()
        val dFirst = random.nextBoolean()

        val questionBuilder = StringBuilder()
        val a = if (aFirst) {
            EquationFormatter.appendTerm(questionBuilder, pairs[0].first, " x ", pairs, 0).second
        } else {
            EquationFormatter.appendTerm(questionBuilder, pairs[0].second, " x ", pairs, 0).first
        }
        val question = EquationFormatter.finish(questionBuilder, a)
        val correctBuilder = StringBuilder()
        val a2 = if (aFirst) {
            EquationFormatter.appendTerm(correctBuilder, pairs[0].first, " x ", pairs, 0).second
        } else {
            EquationFormatter.appendTerm(correctBuilder, pairs[0].second, " x ", pairs, 0).first
        }
        val correctVal = EquationFormatter.finish(correctBuilder, a2)
        val wrong1Builder = StringBuilder()
        val b = if (bFirst) {
            EquationFormatter.appendTerm(wrong1Builder, pairs[1].first, " x ", pairs, 1).second
        } else {
            EquationFormatter.appendTerm(wrong1Builder, pairs[1].second, " x ", pairs, 1).first
        }
        val wrong1 = EquationFormatter.finish(wrong1Builder, b)
        val wrong2Builder = StringBuilder()
        val c = if (cFirst) {
            EquationFormatter.appendTerm(wrong2Builder, pairs[2].first, " x ", pairs, 2).second
        } else {
            EquationFormatter.appendTerm(wrong2Builder, pairs[2].second, " x ", pairs, 2).first
        }
        val wrong2 = EquationFormatter.finish(wrong2Builder, c)
        val wrong3Builder = StringBuilder()
        val d = if (dFirst) {
            EquationFormatter.appendTerm(wrong3Builder, pairs[3].first, " x ", pairs, 3).second
        } else {
            EquationFormatter.appendTerm(wrong3Builder, pairs[3].second, " x ", pairs, 3).first
        }
        val wrong3 = EquationFormatter.finish(wrong3Builder, d)

        return StringKeyEntry(
            title,
            0,
            question,
            *arrayOf(correctVal, wrong1, wrong2, wrong3)
        )
    }

    /**
     * Reports FontUtils.isRtl, so the answer follows the current text direction rather than
     * anything in this model.
     */
    override fun isLocalized(): Boolean {
        return FontUtils.isRtl
    }
}
