package net.selvovex.presenters.game.multiplayer.base

interface MultiplayerBaseMemorizeImageLevelView : MultiplayerBaseGridLayoutLevelView {

    /**
     * The presenter reads its round count from here.
     */
    val totalRounds: Int
    /**
     * Shown while the single target image is on screen.
     */
    fun setMemorizeNextImageText()
    fun setTapPictureMemorized()
}
