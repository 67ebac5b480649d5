/*
 * Display calls for the guessing level: clear input, set the progress bar, show a round score or
 * hint range.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

interface MultiplayerAccuracyLevel36View : MultiplayerBaseLevelView {

    fun clearText()

    fun setProgressBarValue(value: Int)

    fun showRoundPercentage(value: Int)

    fun showHint(from: Int, to: Int)


}
