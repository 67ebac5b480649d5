/*
 * Extends the base level presenter with an image-click callback and an animation-ended callback.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MultitaskingLevel10Presenter : BaseLevelPresenter{
    fun onImageClicked(imageIndex : Int)
    fun onAnimationEnded()
}
