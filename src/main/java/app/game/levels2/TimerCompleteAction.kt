package app.game.levels2

import io.reactivex.functions.Action

/**
 * The delayed steps of MemoryLevelPresenter's rounds, run when their timer completes.
 * kind 0: the last target card was found, so the round is won (net postSuccess -> onGameCorrect).
 */
class TimerCompleteAction(private val presenter: MemoryLevelPresenter, private val kind: Int) : Action {

    override fun run() {
        when (kind) {
            0 -> presenter.onCorrectAnswer()
        }
    }
}
