/*
 * Supplies a fixed set of twenty color pairs, each held as two ARGB ints parsed from hex strings,
 * and hands them back in random order.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import android.graphics.Color

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel22Generator

class ColorCoordinationLevel22GeneratorImpl : ColorCoordinationLevel22Generator {

    /**
     * Builds a new list on every call, so each caller gets its own shuffle and no state carries
     * over between calls.
     */
    override fun generate(): List<RPairDouble<Int, Int>> {
        val choices: MutableList<RPairDouble<Int, Int>> = ArrayList()

        // Color.parseColor reads a six-digit hex string as fully opaque, so every value here is an
        // opaque color.
        choices.add(RPairDouble(Color.parseColor("#AED581"), Color.parseColor("#9ec473")))
        choices.add(RPairDouble(Color.parseColor("#3e5921"), Color.parseColor("#38511e")))
        choices.add(RPairDouble(Color.parseColor("#0277BD"), Color.parseColor("#01579B")))
        choices.add(RPairDouble(Color.parseColor("#00ACC1"), Color.parseColor("#006064")))
        choices.add(RPairDouble(Color.parseColor("#64c16f"), Color.parseColor("#004D40")))
        choices.add(RPairDouble(Color.parseColor("#A5D6A7"), Color.parseColor("#4CAF50")))
        choices.add(RPairDouble(Color.parseColor("#9CCC65"), Color.parseColor("#7CB342")))
        choices.add(RPairDouble(Color.parseColor("#DCE775"), Color.parseColor("#C0CA33")))
        choices.add(RPairDouble(Color.parseColor("#FFF59D"), Color.parseColor("#FFEE58")))
        choices.add(RPairDouble(Color.parseColor("#8da300"), Color.parseColor("#8ba001")))
        choices.add(RPairDouble(Color.parseColor("#bcc968"), Color.parseColor("#b7c462")))
        choices.add(RPairDouble(Color.parseColor("#7c5965"), Color.parseColor("#775661")))
        choices.add(RPairDouble(Color.parseColor("#b7a1a8"), Color.parseColor("#ad989f")))
        choices.add(RPairDouble(Color.parseColor("#db95aa"), Color.parseColor("#d68da3")))
        choices.add(RPairDouble(Color.parseColor("#a80065"), Color.parseColor("#a00161")))
        choices.add(RPairDouble(Color.parseColor("#30a568"), Color.parseColor("#2b9b60")))
        choices.add(RPairDouble(Color.parseColor("#3e6abc"), Color.parseColor("#3862af")))
        choices.add(RPairDouble(Color.parseColor("#9dcbea"), Color.parseColor("#8ebcdb")))
        choices.add(RPairDouble(Color.parseColor("#58725f"), Color.parseColor("#4f6856")))
        choices.add(RPairDouble(Color.parseColor("#195e2b"), Color.parseColor("#175b29")))


        // Shuffles whole pairs, not the colors inside them, so each pair keeps its own first and
        // second.
        choices.shuffle()

        return choices
    }

}
