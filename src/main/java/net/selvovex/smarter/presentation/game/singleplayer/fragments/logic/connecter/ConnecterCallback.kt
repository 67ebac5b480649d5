/*
 * Callback a grid piece uses to report a click and to ask whether play is still going.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.connecter

interface ConnecterCallback {

    fun onNewClicked()

    fun isStillPlaying(): Boolean
}
