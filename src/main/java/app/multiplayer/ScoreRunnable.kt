package app.multiplayer

import net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails.MultiplayerAttentionToDetailsLevel20Fragment

/**
 * Runs one UI step on a multiplayer level fragment, chosen by [kind], on the main thread.
 * Kind 0: the options-lock timer of level 20 ended (or failed), so its switches are enabled again.
 */
class ScoreRunnable(val fragment: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (fragment as MultiplayerAttentionToDetailsLevel20Fragment).enableSwitches()
        }
    }
}
