/*
 * Gives one entry per round from a fixed list of four. Each entry pairs an off switch drawable and
 * an on switch drawable with an integer. generate(round) is 1-based, so only rounds 1 to 4 are
 * valid and any other round throws IndexOutOfBoundsException. reGenerate shuffles the list in
 * place, which changes which entry each later round gets.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.entities.levels.RPairTriple
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel20Generator
import net.selvovex.smarter.R

class AttentionToDetailsLevel1GeneratorImpl : AttentionToDetailsLevel20Generator {

    private val images: MutableList<RPairTriple<Int, Int, Int>>

    init {
        images = ArrayList()
        images.add(RPairTriple(R.drawable.ic_switch_off_r1_2, R.drawable.ic_switch_on_r1_2, 2))
        images.add(RPairTriple(R.drawable.ic_switch_off_r2_1, R.drawable.ic_switch_on_r2_1, 1))
        images.add(RPairTriple(R.drawable.ic_switch_off_r3_3, R.drawable.ic_switch_on_r3_3, 3))
        images.add(RPairTriple(R.drawable.ic_switch_off_r4_1, R.drawable.ic_switch_on_r4_1, 1))

    }

    override fun generate(round: Int): RPairTriple<Int, Int, Int> {
        return images[round - 1]
    }

    override fun reGenerate() {
        images.shuffle()
    }

}
