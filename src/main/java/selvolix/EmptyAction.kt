package selvolix

import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel22Fragment

/**
 * Posted on the car when its park animation ends: kind 0 the car fits the garage (a correct answer),
 * any other kind it missed (a wrong one). The round is reported only now, not on the click.
 */
class EmptyAction(val fragment: MultiplayerAccuracyLevel22Fragment, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> fragment.presenter.onCorrectAnswer()
            else -> fragment.presenter.onWrongAnswer()
        }
    }
}
