/*
 * Declares the level-12 callbacks: play tap, end of each shown image, and the submitted answer.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MemoryLevel12Presenter : BaseLevelPresenter {
    fun playClicked()
    fun onImageFinished(imageId: Int)

    fun onOkClicked(optionId: Int)

}
