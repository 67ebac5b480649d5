package selvolix

import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel30Fragment

/**
 * Posted on the car when its park animation ends (Level30AnimationListener): kind 0 the car fits the
 * garage (a correct answer), any other kind it missed (a wrong one), as EmptyAction does for level 22.
 */
class AdShowCallback(val fragment: MultiplayerAccuracyLevel30Fragment, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> fragment.presenter.onCorrectAnswer()
            else -> fragment.presenter.onWrongAnswer()
        }
    }
}
