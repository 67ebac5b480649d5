/*
 * Contract for image quiz screens. The presenter reads the round count and lock seconds, and
 * identifies choices, images and answer marks by Int ids.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.presenters.game.base.BaseLevelView

interface BaseQuizzImagesLevelView : BaseLevelView {

    val totalRounds: Int
    val disableSeconds: Long

    fun setImage(eImage: Int)
    fun initViews()
    fun setValues(anInt: List<Int>)
    fun setCorrect(eOption: Int)
    fun setFityFifty(eOption: Int)
    fun setFailed(eOption: Int)
    fun disableOptions()
    fun enableOptions()
}
