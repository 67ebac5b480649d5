/*
 * Produces the shuffled card stream for multitasking level 20. Three left-hand shape/colour items
 * are flagged false and three right-hand items are flagged true. Each call always yields 42 cards:
 * every fixed item twice, then 15 random left/right pairs, so exactly 21 cards of each flag.
 * buildProblemList maps that same stream into ConnecterHeader rows.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel26Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils
import app.game.level2.CardSource
import connecter.ConnecterHeader

class MultitaskingLevel20GeneratorImpl : MathLevel26Generator, CardSource {

    private val leftColors = listOf(
        TrueFalseItem(RStringUtils.getString(R.string.multitasking_19_red_square), R.drawable.ic_square_red, false),
        TrueFalseItem(RStringUtils.getString(R.string.multitasking_19_brown_circle), R.drawable.ic_circle_brown, false),
        TrueFalseItem(RStringUtils.getString(R.string.multitasking_19_blue_circle), R.drawable.ic_circle_blue, false)
    )

    private val rightColors = listOf(
        TrueFalseItem(RStringUtils.getString(R.string.multitasking_19_red_circle), R.drawable.ic_circle_red, true),
        TrueFalseItem(RStringUtils.getString(R.string.multitasking_19_brown_square), R.drawable.ic_square_brown, true),
        TrueFalseItem(RStringUtils.getString(R.string.multitasking_19_blue_square), R.drawable.ic_square_blue, true)
    )

    override fun generate(): List<TrueFalseItem> {
        val sequence = ArrayList<TrueFalseItem>()
        // Adding each list twice guarantees every one of the six items shows up at least twice,
        // whatever the random draws below pick.
        sequence.addAll(leftColors)
        sequence.addAll(leftColors)
        sequence.addAll(rightColors)
        sequence.addAll(rightColors)

        // Fifteen iterations add one left and one right card each: 12 fixed plus 30 random gives
        // 42 cards, split evenly between false and true.
        for(i in 0 until 15) {
            sequence.add(leftColors.random())
            sequence.add(rightColors.random())
        }
        // Shuffling in place breaks up the fixed block at the front, so the guaranteed copies are
        // spread through the stream.
        sequence.shuffle()
        return sequence
    }

    /** The same stream as OptionLevelPresenter's cards (title, drawable, right-hand flag). */
    override fun buildProblemList(): ArrayList<ConnecterHeader> =
        ArrayList(generate().map { ConnecterHeader(it.title, it.image, it.isPositive) })

}
