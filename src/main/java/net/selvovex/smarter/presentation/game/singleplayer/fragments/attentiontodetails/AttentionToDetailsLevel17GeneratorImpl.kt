/*
 * Builds a five-question text quiz over two picture sets and hands it out one question per round.
 * reGenerate draws six candidate questions for the i1 pictures and six for the i2 pictures. It
 * keeps three of the first set and two of the second, then shuffles those five into generatedList,
 * which generate reads by 1-based round number. Most candidate builders pick one of two or three
 * picture variants at random, and the expected answer changes with the variant.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.entities.levels.generalknowledge.QuizzTextItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils.getString

class AttentionToDetailsLevel17GeneratorImpl : BaseQuizzTextGenerator {

    override val isForceLtr = false

    /**
     * Holds the five items of the current session in play order, so index 0 serves round 1; every
     * reGenerate call replaces the whole content.
     */
    private val generatedList = ArrayList<QuizzTextItem>()

    /**
     * Fills the list at construction so generate works before any explicit reGenerate. This block
     * must stay below the generatedList declaration: Kotlin runs property initializers and init
     * blocks in source order, so above it reGenerate would reach a list that is still null.
     */
    init {
        reGenerate()
    }

    override fun reGenerate() {
        // Clearing first keeps the size at exactly five; without it each call would append five
        // more and generate would keep returning the earlier items.
        generatedList.clear()
        // Both pools come back already shuffled, so taking their first elements picks a random
        // subset: three of the six i1 questions and two of the six i2 questions.
        val round1Items = generateRound1()
        val round2Items = generateRound2()
        generatedList.add(round1Items[0])
        generatedList.add(round1Items[1])
        generatedList.add(round1Items[2])
        generatedList.add(round2Items[0])
        generatedList.add(round2Items[1])
        // The final shuffle mixes the two sets, so the i2 questions are not fixed to rounds 4 and
        // 5.
        generatedList.shuffle()
    }

    override fun generate(roundNumber: Int): QuizzTextItem {
        // roundNumber is 1-based: round 1 reads index 0 and round 5 reads index 4. Any value below
        // 1 or above 5 throws IndexOutOfBoundsException.
        return generatedList[roundNumber-1]
    }

    /**
     * All six builders run, and each draws its own random variant, even though reGenerate keeps
     * only three of the results.
     */
    private fun generateRound1(): List<QuizzTextItem> {
        val list  = ArrayList<QuizzTextItem>()
        list.add(generateRound1_1())
        list.add(generateRound1_2())
        list.add(generateRound1_3())
        list.add(generateRound1_4())
        list.add(generateRound1_5())
        list.add(generateRound1_6())
        return list.shuffled()
    }

    private fun generateRound2(): List<QuizzTextItem> {
        val list  = ArrayList<QuizzTextItem>()
        list.add(generateRound2_1())
        list.add(generateRound2_2())
        list.add(generateRound2_3())
        list.add(generateRound2_4())
        list.add(generateRound2_5())
        list.add(generateRound2_6())
        return list.shuffled()
    }

    /**
     * Each QuizzTextItem gets the question text, a drawable, the expected answer and then the
     * options spread from an array with *. In every builder here the expected answer is also the
     * first option. A true randBool shows the base i1 picture with yes expected, and a false one
     * shows chars_different with no expected.
     */
    private fun generateRound1_1(): QuizzTextItem {
        val boolean = RRandom.randBool()
        return if(boolean) {
            QuizzTextItem(getString(R.string.atd17_ask_q1_1), R.drawable.ic_attention_details17_i1, getString(R.string.yes), *arrayOf(getString(R.string.yes), getString(R.string.no)))
        } else {
            QuizzTextItem(getString(R.string.atd17_ask_q1_1), R.drawable.ic_attention_details17_i1_chars_different, getString(R.string.no), *arrayOf(getString(R.string.no), getString(R.string.yes)))
        }
    }

    /**
     * Same pattern with the laptop pictures: same_laptops expects yes, different_laptops expects
     * no.
     */
    private fun generateRound1_2(): QuizzTextItem {
        val boolean = RRandom.randBool()
        return if(boolean) {
            QuizzTextItem(getString(R.string.atd17_ask_q1_2), R.drawable.ic_attention_details17_i1_same_laptops, getString(R.string.yes), *arrayOf(getString(R.string.yes), getString(R.string.no)))
        } else {
            QuizzTextItem(getString(R.string.atd17_ask_q1_2), R.drawable.ic_attention_details17_i1_different_laptops, getString(R.string.no), *arrayOf(getString(R.string.no), getString(R.string.yes)))
        }
    }

    /**
     * Both branches ask the same question. The same_laptops picture expects r1 and the no_flower
     * picture expects r3, and the four options are the same strings with r1 and r3 swapped so the
     * expected one leads.
     */
    private fun generateRound1_3(): QuizzTextItem {
        val boolean = RRandom.randBool()
        return if(boolean) {
            QuizzTextItem(getString(R.string.atd17_ask_q1_3), R.drawable.ic_attention_details17_i1_same_laptops, getString(R.string.atd17_ask_q1_3_r1), *arrayOf(getString(R.string.atd17_ask_q1_3_r1),getString(R.string.atd17_ask_q1_3_r2), getString(R.string.atd17_ask_q1_3_r3), getString(R.string.atd17_ask_q1_3_r4)))
        } else {
            QuizzTextItem(getString(R.string.atd17_ask_q1_3), R.drawable.ic_attention_details17_i1_no_flower, getString(R.string.atd17_ask_q1_3_r3), *arrayOf(getString(R.string.atd17_ask_q1_3_r3),getString(R.string.atd17_ask_q1_3_r2), getString(R.string.atd17_ask_q1_3_r1), getString(R.string.atd17_ask_q1_3_r4)))
        }
    }

    private fun generateRound1_4(): QuizzTextItem {
        // A result of 0 takes the first branch and any other value falls to else. Here
        // chars_different expects r1 and the base i1 picture expects r3.
        val random = RRandom.randInt(2)
        return when (random) {
            0 -> {
                QuizzTextItem(getString(R.string.atd17_ask_q1_4), R.drawable.ic_attention_details17_i1_chars_different, getString(R.string.atd17_ask_q1_4_r1), *arrayOf(getString(R.string.atd17_ask_q1_4_r1),getString(R.string.atd17_ask_q1_4_r2), getString(R.string.atd17_ask_q1_4_r3), getString(R.string.atd17_ask_q1_4_r4)))
            }
            else -> {
                QuizzTextItem(getString(R.string.atd17_ask_q1_4), R.drawable.ic_attention_details17_i1, getString(R.string.atd17_ask_q1_4_r3), *arrayOf(getString(R.string.atd17_ask_q1_4_r3),getString(R.string.atd17_ask_q1_4_r2), getString(R.string.atd17_ask_q1_4_r1), getString(R.string.atd17_ask_q1_4_r4)))
            }
        }
    }

    private fun generateRound1_5(): QuizzTextItem {
        // 0 selects chars_different with r1 expected; any other value selects different_laptops
        // with r4 expected.
        val random = RRandom.randInt(2)
        return when (random) {
            0 -> {
                QuizzTextItem(getString(R.string.atd17_ask_q1_5), R.drawable.ic_attention_details17_i1_chars_different, getString(R.string.atd17_ask_q1_5_r1), *arrayOf(getString(R.string.atd17_ask_q1_5_r1),getString(R.string.atd17_ask_q1_5_r2), getString(R.string.atd17_ask_q1_5_r3), getString(R.string.atd17_ask_q1_5_r4)))
            }
            else -> {
                QuizzTextItem(getString(R.string.atd17_ask_q1_5), R.drawable.ic_attention_details17_i1_different_laptops, getString(R.string.atd17_ask_q1_5_r4), *arrayOf(getString(R.string.atd17_ask_q1_5_r4),getString(R.string.atd17_ask_q1_5_r2), getString(R.string.atd17_ask_q1_5_r3), getString(R.string.atd17_ask_q1_5_r1)))
            }
        }
    }
    private fun generateRound1_6(): QuizzTextItem {
        // Three-way pick: 0 gives the base picture and r1, 1 gives no_flower and r4, and every
        // other value gives chars_different and r3.
        val  random = RRandom.randInt(3)
        return when (random) {
            0 -> {
                QuizzTextItem(getString(R.string.atd17_ask_q1_6), R.drawable.ic_attention_details17_i1, getString(R.string.atd17_ask_q1_6_r1), *arrayOf(getString(R.string.atd17_ask_q1_6_r1),getString(R.string.atd17_ask_q1_6_r2), getString(R.string.atd17_ask_q1_6_r3), getString(R.string.atd17_ask_q1_6_r4)))
            }
            1 -> {
                QuizzTextItem(getString(R.string.atd17_ask_q1_6), R.drawable.ic_attention_details17_i1_no_flower, getString(R.string.atd17_ask_q1_6_r4), *arrayOf(getString(R.string.atd17_ask_q1_6_r4),getString(R.string.atd17_ask_q1_6_r2), getString(R.string.atd17_ask_q1_6_r3), getString(R.string.atd17_ask_q1_6_r1)))
            }
            else -> {
                QuizzTextItem(getString(R.string.atd17_ask_q1_6), R.drawable.ic_attention_details17_i1_chars_different, getString(R.string.atd17_ask_q1_6_r3), *arrayOf(getString(R.string.atd17_ask_q1_6_r3),getString(R.string.atd17_ask_q1_6_r2), getString(R.string.atd17_ask_q1_6_r1), getString(R.string.atd17_ask_q1_6_r4)))
            }
        }
    }

    /**
     * No random choice: this question always uses the base i2 picture and expects r1.
     */
    private fun generateRound2_1(): QuizzTextItem {
        return QuizzTextItem(getString(R.string.atd17_ask_q2_1), R.drawable.ic_attention_details17_i2, getString(R.string.atd17_ask_q2_1_r1), *arrayOf(getString(R.string.atd17_ask_q2_1_r1),getString(R.string.atd17_ask_q2_1_r2), getString(R.string.atd17_ask_q2_1_r3), getString(R.string.atd17_ask_q2_1_r4)))
    }

    private fun generateRound2_2(): QuizzTextItem {
        val random = RRandom.randInt(2)
        return when (random) {
            0 -> {
                QuizzTextItem(getString(R.string.atd17_ask_q2_2), R.drawable.ic_attention_details17_i2, getString(R.string.atd17_ask_q2_2_r1), *arrayOf(getString(R.string.atd17_ask_q2_2_r1),getString(R.string.atd17_ask_q2_2_r2), getString(R.string.atd17_ask_q2_2_r3), getString(R.string.atd17_ask_q2_2_r4)))
            }
            else -> {
                QuizzTextItem(getString(R.string.atd17_ask_q2_2), R.drawable.ic_attention_details17_i2_no_handle, getString(R.string.atd17_ask_q2_2_r3), *arrayOf(getString(R.string.atd17_ask_q2_2_r3),getString(R.string.atd17_ask_q2_2_r1), getString(R.string.atd17_ask_q2_2_r2), getString(R.string.atd17_ask_q2_2_r4)))
            }
        }
    }

    /**
     * Fixed like generateRound2_1, with the base i2 picture and r1 expected.
     */
    private fun generateRound2_3(): QuizzTextItem {
        return QuizzTextItem(getString(R.string.atd17_ask_q2_3), R.drawable.ic_attention_details17_i2, getString(R.string.atd17_ask_q2_3_r1), *arrayOf(getString(R.string.atd17_ask_q2_3_r1),getString(R.string.atd17_ask_q2_3_r2), getString(R.string.atd17_ask_q2_3_r3), getString(R.string.atd17_ask_q2_3_r4)))
    }

    private fun generateRound2_4(): QuizzTextItem {
        // 0 shows same_pants and expects yes; any other value shows the base i2 picture and
        // expects no.
        val random = RRandom.randInt(2)
        return when (random) {
            0 -> {
                QuizzTextItem(getString(R.string.atd17_ask_q2_4), R.drawable.ic_attention_details17_i2_same_pants, getString(R.string.yes), *arrayOf(getString(R.string.yes), getString(R.string.no)))
            }
            else -> {
                QuizzTextItem(getString(R.string.atd17_ask_q2_4), R.drawable.ic_attention_details17_i2, getString(R.string.no), *arrayOf(getString(R.string.no), getString(R.string.yes)))
            }
        }
    }

    private fun generateRound2_5(): QuizzTextItem {
        // 0 gives the base i2 picture and r1, 1 gives same_pants and r2, and any other value gives
        // no_handle and r4.
        val  random = RRandom.randInt(3)
        return when (random) {
            0 -> {
                QuizzTextItem(getString(R.string.atd17_ask_q2_5), R.drawable.ic_attention_details17_i2, getString(R.string.atd17_ask_q2_5_r1), *arrayOf(getString(R.string.atd17_ask_q2_5_r1),getString(R.string.atd17_ask_q2_5_r2), getString(R.string.atd17_ask_q2_5_r3), getString(R.string.atd17_ask_q2_5_r4)))
            }
            1 -> {
                QuizzTextItem(getString(R.string.atd17_ask_q2_5), R.drawable.ic_attention_details17_i2_same_pants, getString(R.string.atd17_ask_q2_5_r2), *arrayOf(getString(R.string.atd17_ask_q2_5_r2),getString(R.string.atd17_ask_q2_5_r1), getString(R.string.atd17_ask_q2_5_r3), getString(R.string.atd17_ask_q2_5_r4)))
            }
            else -> {
                QuizzTextItem(getString(R.string.atd17_ask_q2_5), R.drawable.ic_attention_details17_i2_no_handle, getString(R.string.atd17_ask_q2_5_r4), *arrayOf(getString(R.string.atd17_ask_q2_5_r4),getString(R.string.atd17_ask_q2_5_r1), getString(R.string.atd17_ask_q2_5_r3), getString(R.string.atd17_ask_q2_5_r2)))
            }
        }
    }

    private fun generateRound2_6(): QuizzTextItem {
        // Uses the atd17_ask_q1_4 question and answer strings over the i2 pictures. 0 gives
        // no_handle and r1, 1 gives the base picture and r3, and any other value gives same_pants
        // and r2.
        val  random = RRandom.randInt(3)
        return when (random) {
            0 -> {
                QuizzTextItem(getString(R.string.atd17_ask_q1_4), R.drawable.ic_attention_details17_i2_no_handle, getString(R.string.atd17_ask_q1_4_r1), *arrayOf(getString(R.string.atd17_ask_q1_4_r1),getString(R.string.atd17_ask_q1_4_r2), getString(R.string.atd17_ask_q1_4_r3), getString(R.string.atd17_ask_q1_4_r4)))
            }
            1 -> {
                QuizzTextItem(getString(R.string.atd17_ask_q1_4), R.drawable.ic_attention_details17_i2, getString(R.string.atd17_ask_q1_4_r3), *arrayOf(getString(R.string.atd17_ask_q1_4_r3),getString(R.string.atd17_ask_q1_4_r2), getString(R.string.atd17_ask_q1_4_r1), getString(R.string.atd17_ask_q1_4_r4)))
            }
            else -> {
                QuizzTextItem(getString(R.string.atd17_ask_q1_4), R.drawable.ic_attention_details17_i2_same_pants, getString(R.string.atd17_ask_q1_4_r2), *arrayOf(getString(R.string.atd17_ask_q1_4_r2),getString(R.string.atd17_ask_q1_4_r3), getString(R.string.atd17_ask_q1_4_r1), getString(R.string.atd17_ask_q1_4_r4)))
            }
        }
    }
}
