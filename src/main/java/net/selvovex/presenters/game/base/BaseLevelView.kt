/*
 * Declares what a level screen must do for its presenter: report level identity, elapsed time and
 * animation state, and drive the round label, main timer, mini timer, snackbars, loading
 * indicator, layout animations and the success, failure, pause, power-up and not-enough-bulbs
 * screens. The presenter decides and calls these, and the view only displays the result. The
 * extension properties at the end wrap the getter functions so presenters can use property syntax.
 */
package net.selvovex.presenters.game.base

import net.selvovex.entities.levels.LevelProgressData
import net.selvovex.presenters.View

interface BaseLevelView : View {
    fun getFailedText(): String
    val currentMilliseconds: Long
    fun getLevelId(): Int
    val dailyId: Int

    fun isDaily(): Boolean
    fun isForcedPauseForSeconds(): Boolean
    fun isAnimatingMiniTimer(): Boolean
    fun isAnimatingInMiniTimer(): Boolean
    fun isAnimaingGameView(): Boolean

    fun updateRoundText(currentRound: Int, totalRounds: Int)

    fun setLevelFragment()
    fun showGameView()
    /**
     * The type picks the power-up, and the five flags say which power-ups are ready, so the screen
     * can show every one in its correct state.
     */
    fun setUsePowerUp(type: Int, isNextItemToTapReady: Boolean, isFiftyFiftyReady: Boolean, isPassRoundReady: Boolean, isReadyPauseTimer: Boolean, isReadyPassLevel: Boolean)
    fun setSuccessLevel(progressmade: LevelProgressData, milliTime: Long, score: Double, stars: Int)

    fun showFailedView(failedText: String)
    fun setNotEnoughBulbsFragment(milliTime: Int, updateProfile: Boolean, lastBulbsWonThisGame: Int, isHint: Boolean, isSaveMe: Boolean, isPowerUp: Boolean, isRestartLevel: Boolean)
    fun setPauseFragment(milliTime: Long)

    fun resetTimer()
    fun startTimer()
    fun pauseTimer()
    fun resumeTimer()
    fun stopTimer()

    fun clearAnimations()

    fun startLayoutAnimateToOut()
    fun startLayoutAnimateToIn()

    fun showLoading()
    fun hideLoading()

    fun isLayoutAnimating(): Boolean
    fun log(message: String)

    fun disableUseHelpHint()
    fun enableUseHelpHint()

    /**
     * Takes both the base time and the extra time, which the screen can show in the redo snackbar.
     */
    fun showRedoSnakbar(milliTime: Long, extraMilliTime: Long)
    fun dismissSnackbar()
    fun postDismissSnackbar()

    fun addTime(milliTime: Long)
    fun setMediumTime(extraMilliTime: Long)
    fun setBadTime(extraMilliTime: Long)

    fun setAskTitle()
    fun setAskTitle(title: String)

    fun startMiniTimer(milliseconds: Long)
    fun stopMiniTimer()
    fun forceStopMiniTimer()

    fun showFailedTutorial()
    fun pauseTimerFor5Seconds()
    fun pauseTimerForSeconds(seconds: Int)
    fun showSkipMemorizeHint()

    fun resetViewsToInitial()
}

/**
 * The level id, daily flag and failed text read as properties (`view.levelId`), as the presenters
 * read them; BaseLevelFragment gives them as getLevelId() / isDaily() / getFailedText().
 */
val BaseLevelView.levelId: Int
    get() = getLevelId()

/**
 * Like levelId and failedText, this is computed on each read by calling the view method, so a
 * changed daily flag or failed text shows up at once.
 */
val BaseLevelView.isDaily: Boolean
    get() = isDaily()

val BaseLevelView.failedText: String
    get() = getFailedText()
