/*
 * Operations the multiplayer final-screen presenter calls to show the outcome, names, photos, room
 * and total scores, the level title, a time or accuracy pair, the banner and the rematch
 * countdown; the presenter passes the current user's value first in each pair.
 */
package net.selvovex.presenters.game.multiplayer.finalscreen

import net.selvovex.presenters.View

interface MultiplayerFinalScreenFragmentView : View {

    fun showBanner()

    fun hideBanner()

    fun currentUserWon()

    fun currentUserFailed()

    fun setDraw()

    fun setUsersName(userName: String, opponentUserName: String)

    fun setPhotos(user1PhotoUrl: String?, user2PhotoUrl: String?)

    fun setScore(user1Wins: Int, user2Wins: Int)

    fun enableRematch()

    fun setRematchSeconds(secondsRematch: Int)

    /**
     * The presenter passes false right after a rematch request and true when the countdown runs
     * out.
     */
    fun disableRematch(disable: Boolean)

    fun finishActivity()

    fun shareView()

    fun animateFadeIn()

    fun setTotalVictories(user1Wins: Int, user2Wins: Int)

    fun setLevelTitle(category: Int, levelId: Int)

    fun setTimestampValues(value1: Long, value2: Long)

    fun setAccuracyValues(value1: Double, value2: Double)
}
