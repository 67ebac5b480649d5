/*
 * Declares what a level presenter must offer: round queries, pause-reading settings, button and
 * lifecycle callbacks, the callbacks run after a hint, power-up or save-me is consumed, mini-timer
 * events and game-state checks. The extension properties below give property syntax. Writes to the
 * reading rounds go through setPauseReadTextRounds, but reads cast the receiver to
 * BaseLevelPresenterImpl, so reading works only on that class and throws ClassCastException on any
 * other implementation.
 */
package net.selvovex.presenters.game.base

import net.selvovex.presenters.Presenter
import app.game.levels.LevelPresenter

interface BaseLevelPresenter : Presenter, LevelPresenter {

    fun isFirstRound(): Boolean
    val currentRound: Int
    fun isPauseReadTextThisRound(): Boolean

    fun onDestroyedActivity()

    fun updateViewGeneratedGame()

    fun onRestartFabClicked()
    fun onPauseClicked()
    fun onSaveMeClicked()
    fun onUndoLastActionClicked()
    fun onViewCreatedSuccessfully()
    fun getTotalRounds(): Int

    fun onLayoutAnimatedIn()
    fun onLayoutAnimatedOut()

    fun playClickIfNeeded()
    fun vibrateClickIfNeeded()

    fun onHelpHintsClicked()
    fun onHelpHintSuccessConsumed()

    fun onHintStopTimerSuccessConsumed()
    fun onHintPassRoundSuccessConsumed()
    fun onHintPassLevelSuccessConsumed()
    fun onSaveMeSuccessConsumed()

    fun setPauseReadMilliseconds(milliseconds: Long)
    fun setPauseReadTextRounds(rounds: Int)
    fun onAttach()
    fun onDetach()

    fun onTutorialFailedClosed()

    fun is590dp(): Boolean
    fun is720do(): Boolean

    fun onMiniTimerStart()
    fun onMiniTimerEnd()

    fun isAllowGameClick(): Boolean

    fun checkIsGameOver(): Boolean
    fun checkIsGameStarted(): Boolean
}

/**
 * The reading rounds and round count as the level fragments write them on their presenter
 * (`presenter.pauseReadTextRounds = 1`, `presenter.totalRounds`); import them from this package.
 */
var BaseLevelPresenter.pauseReadTextRounds: Int
    get() = (this as BaseLevelPresenterImpl<*>).pauseReadTextRounds
    set(value) = setPauseReadTextRounds(value)

/**
 * Has no backing field: each read calls getTotalRounds() again, so it always reports the
 * implementation's current answer.
 */
val BaseLevelPresenter.totalRounds: Int
    get() = getTotalRounds()
