/*
 * Contract between the memory view and its presenter for playback, image callbacks and answers.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MemoryLevel6Presenter: BaseLevelPresenter {

    fun playClicked()

    fun onImageFinished(index: Int)

    fun onOkClicked(digit: Int)
}
