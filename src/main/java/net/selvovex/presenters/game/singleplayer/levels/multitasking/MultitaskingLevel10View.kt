/*
 * Lets the presenter show a list of images with a text and animate to one image by index.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.presenters.game.base.BaseLevelView

interface MultitaskingLevel10View : BaseLevelView{

    fun setImages(images : List<Int>, centerTextResId : String)
    fun animateToImage(imageIndex: Int)
}
