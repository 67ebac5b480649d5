/*
 * Works like AttentionToDetailsLevel1GeneratorImpl but with its own four off/on switch entries,
 * each with an integer. generate(round) indexes round − 1, so only rounds 1 to 4 avoid
 * IndexOutOfBoundsException. reGenerate shuffles the same list in place, so it reorders the rounds
 * after it.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.entities.levels.RPairTriple
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel20Generator
import net.selvovex.smarter.R

class AttentionToDetailsLevel20GeneratorImpl : AttentionToDetailsLevel20Generator {

    private val images: MutableList<RPairTriple<Int, Int, Int>>

    init {
        images = ArrayList()
        images.add(RPairTriple(R.drawable.ic_switch_off_r4_1, R.drawable.ic_switch_on_r4_1, 1))
        images.add(RPairTriple(R.drawable.ic_switch_off_r5_3, R.drawable.ic_switch_on_r5_3, 3))
        images.add(RPairTriple(R.drawable.ic_switch_off_r6_2, R.drawable.ic_switch_on_r6_2, 2))
        images.add(RPairTriple(R.drawable.ic_switch_off_r7_1, R.drawable.ic_switch_on_r7_1, 1))

    }

    override fun generate(round: Int): RPairTriple<Int, Int, Int> {
        return images[round - 1]
    }

    override fun reGenerate() {
        images.shuffle()
    }

}
