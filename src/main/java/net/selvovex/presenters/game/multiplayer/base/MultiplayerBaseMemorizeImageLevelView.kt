/*
 * View contract for the image-memorize round: prompt texts and total rounds.
 */
package net.selvovex.presenters.game.multiplayer.base

interface MultiplayerBaseMemorizeImageLevelView : MultiplayerBaseGridLayoutLevelView {

    fun getTotalRounds(): Int
    fun setMemorizeNextImageText()
    fun setTapPictureMemorized()
}
