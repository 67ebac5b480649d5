package app.game.level

import io.reactivex.functions.Action

/**
 * Runs one presenter step, chosen by [kind], when a delay completes.
 * Kind 0: DexterityLevel22Fragment's hit (the ball stopped in the target row) counts as a correct answer.
 */
class PresenterAction(val presenter: Any, val kind: Int) : Action {

    override fun run() {
        when (kind) {
            0 -> (presenter as Dexterity22Presenter).onCorrectAnswer()
        }
    }
}
