/*
 * Quiz view that also shows a memorize image and sets the mini timer length per round.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

interface BaseQuizzAfterShowingImageLevelView : BaseQuizzLevelView {
    fun setMemorizeImage()
    fun getMiniTimerDuration(round: Int): Long
}
