/*
 * View contract for the colour-memorize round's two prompt texts.
 */
package net.selvovex.presenters.game.multiplayer.base

interface MultiplayerBaseMemorizeColorLevelView : MultiplayerBaseGridLayoutLevelView {

    fun setMemorizeNextColorText()
    fun setTapPictureMemorized()
}
