/*
 * Adds match details to the level view: both usernames, room wins, and the undo countdown seconds.
 */
package net.selvovex.presenters.game.multiplayer.base

import net.selvovex.presenters.game.base.BaseLevelView

interface MultiplayerBaseLevelView : BaseLevelView {
    fun updateUserNames(userName: String, opponentUserName: String)
    fun setScore(userWins: Int, opponentWins: Int)
    fun setSnackbarSeconds(seconds: Int)
}
