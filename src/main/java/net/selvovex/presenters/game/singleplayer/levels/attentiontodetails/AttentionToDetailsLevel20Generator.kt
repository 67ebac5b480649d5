/*
 * Builds each round's triple of images and correct switch number; the presenter calls reGenerate
 * on restart or reload.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.entities.levels.RPairTriple

interface AttentionToDetailsLevel20Generator {

    fun generate(round: Int): RPairTriple<Int, Int, Int>
    fun reGenerate()
}
