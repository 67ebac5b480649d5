package app.game.levels

import android.view.View
import app.presenter.ScreenPresenter

/**
 * What a single-player level screen (BaseLevelFragment) asks of its presenter: start the level,
 * resume it after a save-me, hint or pass-round was bought, restart it, react to its buttons and
 * tear it down. AbstractLevelPresenter implements it for every level.
 */
interface LevelPresenter : ScreenPresenter {

    fun start()

    fun isTapToStart(): Boolean

    fun onButtonClicked(view: View)

    fun onSaveMeConsumed()

    fun onRestartLevel()

    fun onHintConsumed()

    fun onPassRoundConsumed()

    fun onDestroy()

    fun restart()

    fun levelError()

    fun onPauseLevel()

    fun onHelpClosed()

    fun onNext()

    fun onContinue()

    fun prepareLevel()

    fun hasUnlocked(): Boolean

    fun onHelp()

    fun onRetry()

    fun onWrong()
}
